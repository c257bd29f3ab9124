/*
 * Moves the wine club option selection to the tapped row, redraws the old and new rows, reports
 * the position to the option listener, and scrolls the list to that row.
 */
package checkout.options;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ThrottledClickListener;
import app.checkout3.RecyclerAnimationCallback;
import app.checkout3.WineClubUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class ThrottledOptionClickListener extends ThrottledClickListener {

    public final WineClubOptionsAdapter adapter;
    public final WineClubOptionsAdapter.WineClubOptionViewHolder holder;

    public ThrottledOptionClickListener(WineClubOptionsAdapter adapter, long interval, WineClubOptionsAdapter.WineClubOptionViewHolder holder) {
        super(interval);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(View view) {
        // With a null listener, taps do nothing.
        if (adapter.listener != null) {
            int position = holder.getAdapterPosition();

            // Tapping the selected row does nothing; since selectedPosition starts at 0, the first
            // row counts as selected at first.
            if (adapter.selectedPosition != position) {
                if (position != adapter.selectedPosition) {
                    final int oldPosition = adapter.selectedPosition;
                    adapter.selectedPosition = position;
                    // Rebinding both rows lets onBindViewHolder hide the price on the old row and
                    // show it on the new one.
                    adapter.notifyItemChanged(oldPosition);
                    adapter.notifyItemChanged(position);
                }

                // The listener must be a RecyclerAnimationCallback, which carries the option
                // listener, the list, an anchor view and the scroll offset counter.
                RecyclerAnimationCallback callback = (RecyclerAnimationCallback) adapter.listener;
                WineClubUtils.OptionSelectedListener optionListener = callback.callback;
                RecyclerView recyclerView = callback.recyclerView;
                View anchorView = callback.view;
                AtomicInteger scrollOffset = callback.counter;
                optionListener.onOptionSelected(position);
                WineClubUtils.animateScrollToItem(recyclerView, anchorView, position, scrollOffset.get());
            }
        }
    }
}
