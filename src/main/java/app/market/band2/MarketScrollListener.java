/*
 * Watches one top list's horizontal wines list. When scrolling stops, it saves the first visible
 * item under the band position in owner.scrollPositions and posts Flag events when the list end is
 * reached. The end-of-list state lives in owner.offset and is shared by every listener of that
 * band. While scrolling, the description group fades as horizontal distance builds up.
 */
package app.market.band2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.v.m0.model.Flag;
import org.greenrobot.eventbus.EventBus;

public class MarketScrollListener extends RecyclerView.OnScrollListener {
    public float scrolledDistance = 0;

    public final EditorialTopListsBand owner;
    public final EditorialTopListsBand.EditorialTopListViewHolder holder;
    public final int position;

    public MarketScrollListener(EditorialTopListsBand s, EditorialTopListsBand.EditorialTopListViewHolder holder, int position) {
        owner = s;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Without an adapter there is no item count to compare against, so nothing is recorded.
        if (holder.winesList.getAdapter() == null) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            // Remember the current scroll position.
            owner.scrollPositions.put(position, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());

            // Post an event when the end of the list is reached.
            if (((LinearLayoutManager) holder.winesList.getLayoutManager()).findLastVisibleItemPosition() == holder.winesList.getAdapter().getItemCount() - 1) {
                // Sequence while stopping at the end: the first time posts Flag(false) and sets
                // offset to 1. The next time posts Flag(true) and sets it to 2. After that nothing
                // is posted until a stop away from the end resets offset to 0.
                if (owner.offset == 0) {
                    EventBus.getDefault().post(new Flag(false));
                    owner.offset = 1;
                } else if (owner.offset == 1) {
                    EventBus.getDefault().post(new Flag(true));
                    owner.offset = 2;
                }
            } else {
                // Reset offset.
                owner.offset = 0;
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        scrolledDistance += dx;

        // Fade out the description while scrolling.
        float alpha = Math.min(scrolledDistance / holder.descriptionGroup.getWidth(), 1);
        holder.descriptionGroup.setAlpha(1 - alpha);

        holder.descriptionGroup.getWidth();
    }
}
