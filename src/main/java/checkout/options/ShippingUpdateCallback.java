package checkout.options;

import android.app.Activity;

import soltator.web.app.R;
import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.AnimationUtils;

import app.checkout.util.CheckoutUtils;
import app.core.checkout.OkButtonListener;
import app.checkout3.CarrierServices;
import app.vintage.CartManager;

import k.b.a.e.a_2;

import w.a0_2;
import w.d_2;
import w.f;

/**
 * Result of the shipping-option cart update: stores the new cart and marks the activity result OK,
 * or reverts the selection and shows an error dialog.
 */
public class ShippingUpdateCallback implements f<CartBackend> {

    public final ShippingOptionsAdapter adapter;

    public ShippingUpdateCallback(ShippingOptionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void w(d_2<CartBackend> call, a0_2<CartBackend> response) {
        if (response.a()) {
            CartManager.updateCart(response.b);
            ((ShippingOptionsActivity) adapter.host).setResult(Activity.RESULT_OK);
        } else {
            showError(response);
        }

        // The progress view is hidden after either branch.
        AnimationUtils.hideView(((ShippingOptionsActivity) adapter.host).progressContainer);
    }

    @Override
    public void k(d_2<CartBackend> call, Throwable t) {
        AnimationUtils.hideView(((ShippingOptionsActivity) adapter.host).progressContainer);
        showError(null);
    }

    /**
     * apiResponse is null for network failures; the message then falls back to the generic error
     * string, as it does when the body has no error message.
     */
    public final void showError(a0_2 apiResponse) {
        // Restore the selection stored in the cart
        CartBackend cart = CartManager.getCartById(adapter.cartId);
        // Undoes the optimistic selection made in ShippingOptionClickListener.
        adapter.selectedServiceId = cart.carrier_service_system_id;
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());

        ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(apiResponse);
        CarrierServices.CheckoutMarker callback = adapter.callback;
        String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : adapter.context.getString(R.string.oops_error);
        ShippingOptionsActivity activity = (ShippingOptionsActivity) callback;
        a_2 builder = new a_2(activity, R.style.MyAlertDialogStyle);
        builder.i(R.string.error);
        builder.a.g = message;
        builder.e(android.R.string.ok, OkButtonListener.INSTANCE);
        builder.k();
    }
}
