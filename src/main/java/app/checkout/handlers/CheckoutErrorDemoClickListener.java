/*
 * On click, puts fixed error messages on three custom text fields of the checkout landing page, so
 * all three error states appear at once. No input is validated; the message texts are constants.
 */
package app.checkout.handlers;

import android.view.View;

import com.soltator.checkout.activities.CheckoutLandingpage;

public final class CheckoutErrorDemoClickListener implements View.OnClickListener {

    public final CheckoutLandingpage activity;

    public CheckoutErrorDemoClickListener(CheckoutLandingpage checkoutLandingpage) {
        this.activity = checkoutLandingpage;
    }

    @Override
    public final void onClick(View view) {
        CheckoutLandingpage checkoutLandingpage = this.activity;
        checkoutLandingpage.customEditText.setError("What a nice error...");
        checkoutLandingpage.customEditText2.setError("And we can write any error message...");
        checkoutLandingpage.customEditText3.setError("The sky is the limit...");
    }
}
