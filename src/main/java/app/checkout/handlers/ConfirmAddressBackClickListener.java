/*
 * Click listener that sends a view click to the activity's own onBackPressed, so the on-screen
 * back control and system back share one path.
 */
package app.checkout.handlers;

import android.view.View;

import com.soltator.checkout.activities.ConfirmAddressActivity;

public final class ConfirmAddressBackClickListener implements View.OnClickListener {
    public final ConfirmAddressActivity activity;

    public ConfirmAddressBackClickListener(ConfirmAddressActivity confirmAddressActivity) {
        this.activity = confirmAddressActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
