/*
 * Click handler for the add-promo-code button: it logs an analytics event with no payload, scrolls
 * to the promo section, swaps the add button for the code entry frame, raises the soft keyboard
 * and focuses the code field. Every view it touches comes from the presenter's public fields.
 */
package app.checkout3;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.NestedScrollView;

import com.soltator.CoreApplication;

import app.analytics.Analytics;

import java.io.Serializable;

public final class CouponButtonClickListener implements View.OnClickListener {
    public final OrderSummaryPresenter presenter;
    public final NestedScrollView scrollView;
    public final Context context;

    public CouponButtonClickListener(OrderSummaryPresenter orderSummaryPresenter,
                                     NestedScrollView nestedScrollView, Context context) {
        this.presenter = orderSummaryPresenter;
        this.scrollView = nestedScrollView;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Serializable[] payload = new Serializable[0];
        CoreApplication.instance.logEventWithPayload(Analytics.Event.CHECKOUT_FLOW_BUTTON_ADD_COUPON, payload);
        // Scroll the promo section into view, then open the code field with the keyboard
        int[] location = new int[2];
        presenter.promoFrame.getLocationOnScreen(location);
        // location[1] is the frame's vertical screen position, used as the scroll offset; a frame
        // at y 900 scrolls the view to 900.
        scrollView.scrollTo(0, location[1]);
        presenter.addPromoButton.setVisibility(View.GONE);
        presenter.enterPromoFrame.setVisibility(View.VISIBLE);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInputFromWindow(presenter.promoCodeInput.getApplicationWindowToken(), 2, 0);
        // Focus is requested after the frame is made visible, since a hidden view can't take
        // focus.
        presenter.promoCodeInput.requestFocus();
    }
}
