/*
 * Shows a fixed toast message on click. The shared INSTANCE holds no state, so one object can
 * serve every view it is set on.
 */
package app.checkout.handlers;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.CheckoutLandingpage;

public final class DemoToastClickListener implements View.OnClickListener {
    public static final DemoToastClickListener INSTANCE = new DemoToastClickListener();

    @Override
    public final void onClick(View view) {
        String str = CheckoutLandingpage.TAG;
        CoreApplication.showToast("Hello Sam - I did it !");
    }
}
