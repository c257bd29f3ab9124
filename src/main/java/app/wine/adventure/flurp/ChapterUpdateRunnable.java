/*
 * Runnable that BandLoadRunnable posts to the UI thread after the band fetches, to refresh the
 * explore item of the chapter fragment's adapter.
 */
package app.wine.adventure.flurp;

import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

public final class ChapterUpdateRunnable implements Runnable {

    public final SelneNiaChapterFragment fragment;

    public ChapterUpdateRunnable(SelneNiaChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.adapter.exploreItem.refresh();
    }
}
