/*
 * Tracks how often the user stops scrolling at the end of a super card's inner list. Each idle
 * state at the last item advances the band's scrollState from 0 to 1, posting Flag(false) on the
 * EventBus, then from 1 to 2, posting Flag(true); state 2 posts nothing more. Stopping anywhere
 * else resets it to 0.
 */
package app.market.bands;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.v.m0.model.Flag;

public class SuperCardScrollListener extends RecyclerView.OnScrollListener {
    public final SuperCardBand band;

    public final SuperCardBand.SuperCardViewHolder holder;

    public SuperCardScrollListener(SuperCardBand band, SuperCardBand.SuperCardViewHolder holder) {
        this.band = band;
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) holder.recyclerView.getLayoutManager());
            // Example: with 3 items, going idle with position 2 visible counts as reaching the
            // end. The layout manager must be a LinearLayoutManager.
            if (layoutManager.findLastVisibleItemPosition() == band.resultsAdapter.getItemCount() - 1) {
                if (band.scrollState == 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Flag(false));
                    band.scrollState = 1;
                } else if (band.scrollState == 1) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Flag(true));
                    band.scrollState = 2;
                }
            } else {
                band.scrollState = 0;
            }
        }
    }
}
