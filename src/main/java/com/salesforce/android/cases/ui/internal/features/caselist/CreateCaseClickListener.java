/*
 * Forwards create-button taps to the view's presenter. The presenter is looked up at click time,
 * so one set after this listener is still reached; with none set, the tap is ignored.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.view.View;

/**
 * The create-case button asks the presenter for a new case.
 */
public class CreateCaseClickListener implements View.OnClickListener {
    public final CaseListView view;

    public CreateCaseClickListener(CaseListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.presenter != null) {
            view.presenter.onCreateCaseClicked();
        }
    }
}
