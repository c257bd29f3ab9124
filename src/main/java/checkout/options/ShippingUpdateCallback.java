/*
 * Handles the reply to a carrier service change sent from ShippingOptionClickListener. A
 * successful reply replaces the stored cart and sets the host activity's result to OK. A failed
 * call, or a reply that is not successful, restores the previous selection and shows an error
 * dialog. The progress view is hidden in every path.
 */
package checkout.options;

import android.app.Activity;

import soltator.web.app.R;
import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.AnimationUtils;

import app.checkout.util.CheckoutUtils;
import app.checkout3.DismissDialogListener;
import app.checkout3.CarrierServices;
import app.vintage.CartManager;

import androidx.appcompat.app.AlertDialog;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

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

        AnimationUtils.hideView(((ShippingOptionsActivity) adapter.host).progressContainer);
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        AnimationUtils.hideView(((ShippingOptionsActivity) adapter.host).progressContainer);
        showError(null);
    }

    public final void showError(Response<?> apiResponse) {
        // Restore the selection stored in the cart
        CartBackend cart = CartManager.getCartById(adapter.cartId);
        // Undoes the early selection made by the click listener, using the id still stored in the
        // cart.
        adapter.selectedServiceId = cart.carrier_service_system_id;
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());

        ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(apiResponse);
        CarrierServices.CheckoutMarker callback = adapter.callback;
        // Uses the server's error message when one can be parsed, and the generic oops text
        // otherwise; on a network failure the response passed in is null.
        String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : adapter.context.getString(R.string.oops_error);
        // The adapter's callback must be the ShippingOptionsActivity, because the dialog is built
        // on it.
        ShippingOptionsActivity activity = (ShippingOptionsActivity) callback;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setTitle(R.string.error);
        builder.setMessage(message);
        builder.setNegativeButton(android.R.string.ok, DismissDialogListener.INSTANCE);
        builder.show();
    }
}
