/*
 * Toggles the create button from the vertical scroll delta of each scroll event.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hides the create button while the list scrolls down and shows it again when it scrolls up.
 */
public class CaseListScrollListener extends RecyclerView.OnScrollListener {
    public final CaseListView view;

    public CaseListScrollListener(CaseListView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy is positive while scrolling down. A zero delta, such as a purely horizontal scroll,
        // leaves the button as it is.
        if (dy > 0) {
            view.hideCreateButton();
        } else if (dy < 0) {
            view.showCreateButton();
        }
    }
}
