/*
 * Once scrolling stops, passes the first and last visible adapter positions of a linear list to
 * ExploreResultsAdapter.prefetchPrices, so prices are requested for what is on screen.
 */
package app.market.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

public class VisibleRangeScrollListener extends RecyclerView.OnScrollListener {

    public final ExploreResultsAdapter presenter;

    public VisibleRangeScrollListener(ExploreResultsAdapter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Acting only at idle gives one prefetch per scroll gesture rather than one per frame.
        if (recyclerView.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Both positions can be RecyclerView.NO_POSITION when nothing is visible, and
                    // they are passed on as they are.
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    presenter.prefetchPrices(firstVisiblePosition, lastVisiblePosition);
                }
            } catch (Exception e) {
                // Any failure is reported and swallowed, so scrolling continues unaffected.
                CoreApplication.instance.reportError(e);
            }
        }
    }
}
