/*
 * Pages a list by the id of the last loaded item: loadNextPage hands lastActivityId to the
 * callbacks and marks a load as pending, and setAdded ends it, storing the new id and marking the
 * last page when a load added nothing.
 */
package com.soltator.views;

import android.os.Bundle;

public class IdPagingScrollHelper extends PagingScrollHelper {

    public static final int PAGE_SIZE = 50;

    private long lastActivityId;

    public IdPagingScrollHelper(Callbacks callbacks, Bundle savedInstanceState) {
        super(callbacks, savedInstanceState);
    }

    /**
     * @return true if requesting the next data from the model
     */
    @Override
    public boolean isLoadNextPage(int firstVisibleItem, int totalItemCount, int visibleItemCount) {
        // For example, 10 visible items starting at index 40 of 50 reach the end and trigger a
        // load.
        return !loading && !isLastPage && (firstVisibleItem + visibleItemCount >= totalItemCount)
                && visibleItemCount >= 0 && totalItemCount >= 1;
    }

    @Override
    public void loadNextPage() {
        callbacks.loadNextPage(lastActivityId);
        loading = true;
    }

    public void setAdded(int addedCount, long lastActivityId) {
        if (addedCount == 0) {
            isLastPage = true;
        }
        this.lastActivityId = lastActivityId;
        loading = false;
    }
}
