/*
 * Keeps the case list's visible state in step with the adapter. A full change, an insertion or a
 * removal each runs the same check, and that check shows either the empty view or the list.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.cases.ui.internal.utils.UiUtils;

/**
 * Shows the list or the empty view as the adapter's items change.
 */
public class CaseAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final CaseListView view;

    public CaseAdapterObserver(CaseListView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        update();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        update();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        update();
    }

    /**
     * Asks the view whether it holds any cases. With none, it hides the content and shows the
     * empty view. Otherwise it hides the empty view and shows both the swipe-refresh layout and
     * the recycler. Each call therefore settles on one of the two states.
     */
    public void update() {
        if (view.isEmpty()) {
            view.hideContent();
            view.showEmptyView();
        } else {
            UiUtils.hide(view.emptyView);
            UiUtils.show(view.swipeRefresh);
            UiUtils.show(view.caseRecycler);
        }
    }
}
