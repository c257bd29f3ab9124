/*
 * Runnable that makes the chapter fragment's recycler adapter rebind all its items; the recycler
 * must already have an adapter.
 */
package app.wine.adventure.flurp;

import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

public final class AdapterRefreshRunnable implements Runnable {

    public final SelneNiaChapterFragment fragment;

    public AdapterRefreshRunnable(SelneNiaChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
