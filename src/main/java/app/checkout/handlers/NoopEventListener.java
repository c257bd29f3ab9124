/*
 * Receives text changes from an input mask and takes no action on them. The shared INSTANCE holds
 * no state, so one object can serve every masked field.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.BillingAddressActivity;

public final class NoopEventListener implements com.redmadrobot.inputmask.MaskedTextChangedListener.ValueListener {
    public static final NoopEventListener INSTANCE = new NoopEventListener();

    @Override
    public final void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue) {
        String tag = BillingAddressActivity.TAG;
    }
}
