/*
 * Lets quick compare rows be removed by swiping but not reordered. It reports the remaining count
 * to the fragment's callback and calls onEmpty once nothing is left.
 */
package app.fragment.listeners;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.fragments.QuickCompareFragment;

import app.capture.QuickCompareAdapter;

public class QuickCompareSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final QuickCompareFragment fragment;

    public QuickCompareSwipeCallback(final QuickCompareFragment fragment, final int dragDirs, final int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.fragment = fragment;
    }

    @Override
    public int getSwipeDirs(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        final int position = viewHolder.getLayoutPosition();
        final int lastPosition = this.fragment.adapter.getItemCount() - 1;
        // The last item cannot be swiped away
        if (position == lastPosition) {
            // Returning 0 as the allowed directions turns swiping off for that holder.
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        // Returning false rejects every move, so rows keep their order whatever dragDirs allows.
        return false;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        final int layoutPosition = viewHolder.getLayoutPosition();
        final QuickCompareAdapter adapter = this.fragment.adapter;
        adapter.removeItem(layoutPosition);
        // A full rebind of all rows follows 400 ms after the removal instead of at once.
        this.fragment.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                QuickCompareSwipeCallback.this.fragment.adapter.notifyDataSetChanged();
            }
        }, 400L);
        // The count reported excludes the trailing row: with 3 rows left, the callback hears 2.
        final int itemCount = this.fragment.adapter.getItemCount();
        if (itemCount > 1) {
            this.fragment.callback.onCountChanged(itemCount - 1);
        }
        else {
            // When only the trailing row remains, removeItem(0) drops it too, the callback hears
            // 0, and the check below then finds an empty adapter.
            final QuickCompareAdapter currentAdapter = this.fragment.adapter;
            currentAdapter.removeItem(0);
            this.fragment.callback.onCountChanged(0);
        }
        if (this.fragment.adapter.getItemCount() == 0) {
            final QuickCompareFragment fragment = this.fragment;
            // resultShown is cleared before onEmpty, so the callback already sees it false.
            fragment.resultShown = false;
            fragment.callback.onEmpty();
        }
    }
}
