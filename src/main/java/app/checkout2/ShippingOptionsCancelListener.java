/*
 * Shared, stateless dialog button handler that cancels the dialog it belongs to, which also fires
 * that dialog's cancel listener if one is set.
 */
package app.checkout2;

import android.content.DialogInterface;

import com.soltator.checkout.ShippingOptionsActivity;

public final class ShippingOptionsCancelListener implements DialogInterface.OnClickListener {

    public static final ShippingOptionsCancelListener INSTANCE = new ShippingOptionsCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String unused = ShippingOptionsActivity.TAG;

        dialog.cancel();
    }
}
