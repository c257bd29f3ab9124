/*
 * Replaces the taste profile adapter's items with a newly loaded list, tells the RecyclerView what
 * changed, then tells the fragment that loading has finished. LoadPagesTask posts it to the UI
 * thread.
 */
package app.market.tasteprofile;

import com.soltator.elbevik.fragments.BaseUPPFragment;

import app.market.adapters.TasteProfileAdapter;

import java.util.List;

public final class CacheUpdateTask implements Runnable {
    public final BaseUPPFragment fragment;
    public final List pages;

    @Override
    public final void run() {
        BaseUPPFragment baseUPPFragment = this.fragment;
        List list = this.pages;
        TasteProfileAdapter tasteProfileAdapter = baseUPPFragment.adapter;
        synchronized (tasteProfileAdapter) {
            // The diff is computed against the old items before they are replaced; with
            // detectMoves set to true, reordered entries are reported as moves rather than as
            // removals and inserts.
            androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(new TasteProfileAdapter.TasteProfileDiffCallback(list, tasteProfileAdapter.getItems()), true);
            synchronized (tasteProfileAdapter) {
                tasteProfileAdapter.items.clear();
                tasteProfileAdapter.items.addAll(list);
            }
            // Updates are dispatched only after items holds the new list, so the rebinds they
            // cause read the new data.
            diffResult.dispatchUpdatesTo(new androidx.recyclerview.widget.AdapterListUpdateCallback(tasteProfileAdapter));
        }
        baseUPPFragment.onItemsLoaded();
    }

    public CacheUpdateTask(BaseUPPFragment baseUPPFragment, List list) {
        this.fragment = baseUPPFragment;
        this.pages = list;
    }
}
