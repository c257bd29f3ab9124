/*
 * The view side of the contract: through these calls the presenter drives the spinner, the refresh
 * indicator, the rows, snackbars, and the error and empty states. CaseListActivity's presenter
 * makes these calls inside runOnUiThread. isEmpty is what both that presenter and
 * CaseAdapterObserver check before showing the empty view.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import com.salesforce.android.cases.ui.internal.features.caselist.model.CaseItem;
import com.salesforce.android.cases.ui.internal.features.caselist.model.CaseListResult;

/**
 * What the case list presenter asks of the case list screen.
 */
public interface CaseListScreen {
    void showCreateButton();

    void hideCreateButton();

    void showProgressSpinner();

    void hideProgressSpinner();

    void showRefreshing();

    void hideRefreshing();

    void showCases(CaseListResult result);

    /**
     * index is the list position to insert at; undo passes 0.
     */
    void insertCase(CaseItem caseItem, int index);

    void updateCase(CaseItem caseItem);

    void removeCase(CaseItem caseItem);

    void showOutOfDateSnackbar();

    void showItemRemovedSnackbar(CaseItem caseItem);

    void showEmptyView();

    void showNetworkError();

    void hideNetworkError();

    void showGenericError();

    void hideGenericError();

    void hideContent();

    boolean isEmpty();

    void setPresenter(CaseListPresenter presenter);

    void setTitle(String title);
}
