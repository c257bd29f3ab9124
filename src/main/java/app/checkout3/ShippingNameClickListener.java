package app.checkout3;

/**
 * Callback whose body only reads the tag; the reported values are ignored.
 */
public final class ShippingNameClickListener implements d.o.a.a_2.a_3 {
    public static final ShippingNameClickListener INSTANCE = new ShippingNameClickListener();

    @Override
    public void a(boolean z, String str, String str2) {
        String tag = AddressFormController.TAG;
    }
}
