package app.checkout3;

/**
 * Callback whose body only reads the tag; the reported values are ignored.
 */
public final class ShippingNameClickListener implements com.redmadrobot.inputmask.MaskedTextChangedListener.ValueListener {
    public static final ShippingNameClickListener INSTANCE = new ShippingNameClickListener();

    @Override
    public void onTextChanged(boolean z, String str, String str2) {
        String tag = AddressFormController.TAG;
    }
}
