/*
 * Maps the keyboard's done action to a programmatic click on the presenter's apply promo button.
 * Submitting from the keyboard therefore runs the same click handler as a tap.
 */
package app.checkout3;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Objects;

public final class EditorSubmitListener implements TextView.OnEditorActionListener {
    public final OrderSummaryPresenter host;

    public EditorSubmitListener(OrderSummaryPresenter orderSummaryPresenter) {
        this.host = orderSummaryPresenter;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        OrderSummaryPresenter orderSummaryPresenter = this.host;
        Objects.requireNonNull(orderSummaryPresenter);
        // Actions other than done return false so the default editor handling still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Returning true marks the action as consumed.
        orderSummaryPresenter.applyPromoButton.performClick();
        return true;
    }
}
