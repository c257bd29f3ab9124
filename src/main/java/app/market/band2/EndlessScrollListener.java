/*
 * Watches a RecyclerView's scroll state and, each time scrolling stops, checks whether the last
 * adapter item is visible. A counter kept in owner.position decides whether a Flag event goes to
 * the greenrobot EventBus, so repeated stops at the end post at most two events until the list
 * rests elsewhere.
 */
package app.market.band2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.v.m0.model.Flag;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final TopBandAdapter owner;
    public final TopBandAdapter.TopBandViewHolder loadMoreCallback;

    public EndlessScrollListener(TopBandAdapter owner, TopBandAdapter.TopBandViewHolder loadMoreCallback) {
        this.owner = owner;
        this.loadMoreCallback = loadMoreCallback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The layout manager comes from the holder's wines list while the item count comes
            // from owner.adapter, so both must describe the same list for the end check to hold;
            // the cast requires a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) loadMoreCallback.wines.getLayoutManager();
            // Post an event the first two times the list comes to rest on its last item
            if (layoutManager.findLastVisibleItemPosition() == owner.adapter.getItemCount() - 1) {
                // Trace: 0 posts Flag(false) and moves to 1, 1 posts Flag(true) and moves to 2, 2
                // posts nothing; any idle stop away from the last item resets it to 0.
                if (owner.position == 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Flag(false));
                    owner.position = 1;
                } else if (owner.position == 1) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Flag(true));
                    owner.position = 2;
                }
            } else {
                owner.position = 0;
            }
        }
    }
}
