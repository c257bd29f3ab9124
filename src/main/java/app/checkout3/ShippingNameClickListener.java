/*
 * Single shared instance of a stateless masked-input value listener, usable wherever a listener is
 * required but no reaction is needed.
 */
package app.checkout3;

/**
 * Callback that ignores the reported values.
 */
public final class ShippingNameClickListener implements com.redmadrobot.inputmask.MaskedTextChangedListener.ValueListener {
    public static final ShippingNameClickListener INSTANCE = new ShippingNameClickListener();

    @Override
    public void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue) {
    }
}
