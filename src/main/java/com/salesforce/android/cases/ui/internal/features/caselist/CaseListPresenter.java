/*
 * The presenter side of the case list contract. The list's views and listeners forward taps,
 * swipes, undo, retries and close here, and CaseListActivity's ListPresenter implements each one.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import com.salesforce.android.cases.ui.internal.features.caselist.model.CaseItem;

/**
 * What the case list screen tells its presenter of the visitor's actions.
 */
public interface CaseListPresenter {
    void refresh();

    void onCaseSwiped(CaseItem caseItem);

    void undoRemoveCase(CaseItem caseItem);

    void retryAfterNetworkError();

    void retryAfterGenericError();

    void onCreateCaseClicked();

    void onCloseClicked();

    void onCaseClicked(CaseItem caseItem);
}
