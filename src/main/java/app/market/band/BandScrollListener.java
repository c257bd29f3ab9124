/*
 * When a band's horizontal list stops scrolling, works out which rows are on screen and asks the
 * owning BandAdapter to apply price availability to just that range, passing along the adapter,
 * item list and tracker this listener was built with. Exceptions are sent to the app's error
 * reporter instead of being thrown.
 */
package app.market.band;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.util.List;

public class BandScrollListener extends RecyclerView.OnScrollListener {

    public final BandAdapter owner;
    public final RecyclerView.Adapter adapter;
    public final List items;
    public final androidx.collection.LongSparseArray tracker;

    public BandScrollListener(BandAdapter owner, RecyclerView.Adapter adapter, List items, androidx.collection.LongSparseArray tracker) {
        this.owner = owner;
        this.adapter = adapter;
        this.items = items;
        this.tracker = tracker;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Acts only once the scroll settles to idle and an adapter is attached, so prices are not
        // requested for every frame of a fling.
        if (recyclerView.getAdapter() != null
                && newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Both positions can be RecyclerView.NO_POSITION (-1) when no row is visible;
                    // they are passed on unchanged.
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                    owner.applyPriceAvailability(firstVisiblePosition, lastVisiblePosition, adapter, items, tracker);
                }
            } catch (Exception e) {
                CoreApplication.instance.reportError(e);
            }
        }
    }
}
