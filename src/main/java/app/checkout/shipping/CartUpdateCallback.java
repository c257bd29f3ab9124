/*
 * Handles the server's reply to the cart update sent when the user picks a carrier service. On
 * success it stores the new cart in CartManager, sets the adapter's cartUpdated flag and hands the
 * cart to the order summary activity to refresh. On an unsuccessful reply or a network failure it
 * calls handleFailure, which moves the adapter's selection back and shows an error dialog. The
 * activity is reached by casting the adapter's listener to OrderSummaryHost, so the listener must
 * be that type.
 */
package app.checkout.shipping;

import soltator.web.app.R;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.checkout.activities.OrderSummaryHost;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.checkout.util.CheckoutUtils;
import app.vintage.CartManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartUpdateCallback implements Callback<CartBackend> {

    public final ShippingOptionsAdapter adapter;

    public CartUpdateCallback(ShippingOptionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        if (response.isSuccessful()) {
            CartBackend newCart = response.body();
            CartManager.updateCart(newCart);
            adapter.cartUpdated.set(true);

            OrderSummaryActivity activity = ((OrderSummaryHost) adapter.listener).activity;
            // The activity gets the same cart object that was just stored in CartManager, so the
            // screen and the cache agree.
            activity.cart = newCart;
            activity.refreshCart2();
        } else {
            handleFailure(response);
        }
        ((OrderSummaryHost) adapter.listener).activity.onCartRefreshFailed();
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        handleFailure(null);
        ((OrderSummaryHost) adapter.listener).activity.onCartRefreshFailed();
    }

    public final void handleFailure(Response response) {
        CartBackend currentCart = CartManager.getCartById(adapter.cartId);
        // Undoes the selection that ShippingCarrierClickListener set before the reply arrived. It
        // restores the carrier still held by the cached cart, then redraws every row so the
        // selected state matches it.
        adapter.selectedCarrierServiceId = currentCart.carrier_service_system_id;
        int itemCount = adapter.getItemCount();
        adapter.observer.notifySectionItemRangeChanged(adapter, 0, itemCount);
        ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);

        String errorMessage;
        // Falls back to the generic oops_error text when no error object is available. This covers
        // onFailure, which passes a null response.
        if (errorResponse == null || errorResponse.getError() == null) {
            errorMessage = adapter.context.getString(R.string.oops_error);
        } else {
            errorMessage = errorResponse.getError().getMessage();
        }
        ((OrderSummaryHost) adapter.listener).activity.showErrorDialog(errorMessage);
    }
}
