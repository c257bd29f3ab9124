/*
 * Starts checkout for the upselling fragment's activity and cart when the view is clicked.
 */
package app.market.bands;

import android.view.View;

import com.soltator.elbevik.UpsellingFragment;

import app.checkout.util.CheckoutUtils;
import app.market.bands.CartUpsellingBinder.CheckoutListener;

public final class UpsellingClickListener implements View.OnClickListener {
    public final CheckoutListener listener;

    @Override
    public final void onClick(View view) {
        // The listener is always the hosting upselling fragment
        UpsellingFragment upsellingFragment = (UpsellingFragment) this.listener;
        // Activity and cart are read from the fragment at click time, not when the listener is
        // built.
        CheckoutUtils.startCheckout(upsellingFragment.activity, upsellingFragment.cart);
    }

    public UpsellingClickListener(CheckoutListener checkoutListener) {
        this.listener = checkoutListener;
    }
}
