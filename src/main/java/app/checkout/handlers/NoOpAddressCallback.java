/*
 * A stateless ValueListener for masked input fields whose callback does nothing; the single
 * INSTANCE can be shared by any number of fields.
 */
package app.checkout.handlers;

public final class NoOpAddressCallback
        implements com.redmadrobot.inputmask.MaskedTextChangedListener.ValueListener {
    public static final NoOpAddressCallback INSTANCE = new NoOpAddressCallback();

    @Override
    public final void onTextChanged(boolean result, String message, String details) {
        // The result is intentionally ignored.
    }
}
