/*
 * Click handler that opens the case form with no order id and no cart id, casting the stored
 * view's context to Activity.
 */
package app.support;

import android.app.Activity;
import android.view.View;

public final class CaseClickListener implements View.OnClickListener {
    public final View view;

    public CaseClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        SupportUtils.openCaseForm(null, (Activity) view.getContext(), null);
    }
}
