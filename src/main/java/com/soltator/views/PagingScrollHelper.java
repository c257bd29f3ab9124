/*
 * Tracks page-based loading for either an AbsListView or a RecyclerView. Scroll events ask
 * isLoadNextPage whether the end is reached, and loadNextPage sets loading and asks the callbacks
 * for the current page. The caller must then report the outcome through setAdded, setDto or
 * setRetry, each of which clears loading. currentPage and isLastPage can be saved to and restored
 * from a Bundle.
 */
package com.soltator.views;

import android.os.Bundle;
import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PagingScrollHelper extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {
    private static final String ARG_CURRENT_PAGE = "arg_current_page";
    private static final String ARG_IS_LAST_PAGE = "arg_is_last_page";

    public static final int PAGE_SIZE = 20;

    private int currentPage;
    private int pageSize;

    public boolean loading;
    public boolean isLastPage;

    public final Callbacks callbacks;

    /**
     * Restores state only when a page key was saved; otherwise it starts at page 0, not on the
     * last page.
     */
    public PagingScrollHelper(Callbacks callbacks, Bundle bundle) {
        this.callbacks = callbacks;
        if (bundle != null && bundle.containsKey(ARG_CURRENT_PAGE)) {
            currentPage = bundle.getInt(ARG_CURRENT_PAGE);
            isLastPage = bundle.getBoolean(ARG_IS_LAST_PAGE);
        }
    }

    /**
     * An unset or zero page size falls back to 20.
     */
    public int getPageSize() {
        return pageSize == 0 ? PAGE_SIZE : pageSize;
    }

    /**
     * Example with a page size of 20: 5 items visible from position 15 of 20 gives 20 >= 20, so a
     * load starts unless one is already running or the last page was seen. A list shorter than one
     * page never loads more.
     */
    public boolean isLoadNextPage(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        return !loading && !isLastPage && (visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= getPageSize();
    }

    public void loadNextPage() {
        loading = true;
        callbacks.loadNextPage(currentPage);
    }

    /**
     * Nothing is written while on page 0, which matches the constructor keeping its defaults when
     * the key is absent.
     */
    public void onSaveInstanceState(Bundle bundle) {
        if (currentPage != 0) {
            bundle.putInt(ARG_CURRENT_PAGE, currentPage);
            bundle.putBoolean(ARG_IS_LAST_PAGE, isLastPage);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isLoadNextPage(visibleItemCount, totalItemCount, firstVisibleItem)) {
            loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing to do
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Layout managers other than LinearLayoutManager report the first visible position as 0,
        // so loading triggers only when the view shows every item.
        if (isLoadNextPage(layoutManager.getChildCount(), layoutManager.getItemCount(), (layoutManager instanceof LinearLayoutManager) ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : 0)) {
            loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Nothing to do
    }

    public void reset() {
        this.loading = false;
        this.isLastPage = false;
        this.currentPage = 0;
    }

    /**
     * pageSize here is the number of items just received; fewer than a full page marks the last
     * page, so 12 items at a page size of 20 ends paging.
     */
    public void setAdded(int pageSize) {
        if (pageSize < getPageSize()) {
            isLastPage = true;
        }

        currentPage++;
        loading = false;
    }

    /**
     * count is the total item count, and its page total is rounded up: 45 items at 20 per page
     * gives 3, so the response for page index 2 marks the last page. A count of 0 gives 0 pages
     * and never marks it.
     */
    public void setDto(int count) {
        int pageCount = count / getPageSize();
        if ((count % getPageSize()) > 0) {
            pageCount++;
        }

        if (pageCount == (currentPage + 1)) {
            isLastPage = true;
        }

        currentPage++;
        loading = false;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Clears loading without advancing the page, so the next qualifying scroll requests the same
     * page again.
     */
    public void setRetry() {
        loading = false;
    }

    public interface Callbacks {
        /**
         * Receives the index of the page to load, counting from 0.
         */
        void loadNextPage(long currentScore);
    }
}
