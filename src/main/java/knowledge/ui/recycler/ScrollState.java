package knowledge.ui.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * If the user is scrolling forward and reaches near the end of the given
 * {@link LinearLayoutManager}, notify the listener so the next page can be loaded.
 */
public class ScrollState extends InfiniteScrollListener {

    public LoadMoreListener loadMoreListener;

    public int prefetchOffset;

    /**
     * Cleared after firing. This class never sets it back, so the listener fires once per reset.
     */
    public boolean loadMorePending = true;

    public final LinearLayoutManager layoutManager;

    public ScrollState(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (loadMoreListener != null && loadMorePending) {
            // Only forward movement on the layout's scroll axis counts.
            boolean scrollingForward = layoutManager.canScrollVertically()
                    ? dy > 0 : dx > 0;
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            // This is an estimate: it adds the number of attached children, which can include
            // partly visible ones.
            int lastVisiblePosition = firstVisiblePosition + recyclerView.getChildCount();
            int finalPosition = layoutManager.getItemCount() - 1;
            // Example: 50 items and prefetchOffset 5 give threshold 44. With offset 0 it fires
            // only past the last index.
            int thresholdPosition = finalPosition - prefetchOffset; // Start prefetching some items before the end
            if (scrollingForward && lastVisiblePosition > thresholdPosition) {
                loadMoreListener.onLoadMore();
                loadMorePending = false;
            }
        }
    }


    public interface LoadMoreListener {
        void onLoadMore();
    }

}
