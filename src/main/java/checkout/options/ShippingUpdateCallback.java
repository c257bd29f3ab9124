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

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Result of the shipping-option cart update: stores the new cart and marks the activity result OK,
 * or reverts the selection and shows an error dialog.
 */
public class ShippingUpdateCallback implements Callback<CartBackend> {

    public final ShippingOptionsAdapter adapter;

    public ShippingUpdateCallback(ShippingOptionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        if (response.isSuccessful()) {
            CartManager.updateCart(response.body());
            ((ShippingOptionsActivity) adapter.host).setResult(Activity.RESULT_OK);
        } else {
            showError(response);
        }

        // The progress view is hidden after either branch.
        AnimationUtils.hideView(((ShippingOptionsActivity) adapter.host).progressContainer);
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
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
