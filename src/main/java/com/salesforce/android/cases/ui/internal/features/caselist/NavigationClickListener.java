/*
 * Forwards close taps to the view's presenter. The presenter is read at click time, and the tap is
 * ignored while none is set.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.view.View;

/**
 * The toolbar's close button tells the presenter.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final CaseListView view;

    public NavigationClickListener(CaseListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.presenter != null) {
            view.presenter.onCloseClicked();
        }
    }
}
