/*
 * Extends RecyclerView to call a load-more listener whenever a scroll leaves the last item
 * visible, until setLastPage stops it for good. The constructor attaches the scroll listener, and
 * it can be detached and reattached later.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PaginatedRecyclerView extends RecyclerView {


    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final String TAG = PaginatedRecyclerView.class.getSimpleName();

    private OnLoadMoreListener onLoadMoreListener;

    private boolean isLastPage = false;

    public PaginatedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaginatedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This works because field initializers, including onScrollListener, run before this
        // constructor body.
        enableOnScrollListener();
    }

    public void addOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Requires a LinearLayoutManager and a listener set through addOnLoadMoreListener, since both
     * are used without checks. The first-visible test skips the -1 reported when nothing is
     * visible. For example, 5 items visible from position 15 of 20 reach 20 and trigger a load;
     * every further scroll while at the end triggers again.
     */
    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if (!isLastPage && (visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= getAdapter().getItemCount()) {
                onLoadMoreListener.onLoadMore();
            }
        }
    };

    public void disableOnScrollListener() {
        this.removeOnScrollListener(onScrollListener);
    }

    public void enableOnScrollListener() {
        // Removing first keeps the listener from being registered twice, so repeated enables still
        // give one callback per scroll.
        this.disableOnScrollListener();
        this.addOnScrollListener(onScrollListener);
    }

    /**
     * No method clears this flag.
     */
    public void setLastPage() {
        this.isLastPage = true;
    }
}
