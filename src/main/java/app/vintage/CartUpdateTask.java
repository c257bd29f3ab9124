/*
 * Background job that sends shipping country, state and an optional zip, together with the cart's
 * coupon code and ice-pack flag, to the server-side cart, then reports the outcome on the UI
 * thread. It first fetches the country's address format to decide whether to send the zip, then
 * makes a blocking update call. Both calls use execute(), so run() must not run on the main
 * thread. A successful update is stored through CartManager.updateCart. An HTTP error posts
 * CartUpdateFailureTask and returns early. Every other path posts AddressSelectionRunnable while
 * the activity is alive and not finishing.
 */
package app.vintage;

import android.app.Activity;

import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;

import java.io.IOException;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import retrofit2.Response;

public final class CartUpdateTask implements Runnable {
    public final CartBackend cart;
    public final String shippingCountry;
    public final String shippingState;
    public final String shippingZip;
    public final Activity activity;
    public final CartManager.CartCallbackMarker callback;

    public CartUpdateTask(CartBackend cart, String shippingCountry, String shippingState, String shippingZip, Activity activity, CartManager.CartCallbackMarker callback) {
        super();
        this.cart = cart;
        this.shippingCountry = shippingCountry;
        this.shippingState = shippingState;
        this.shippingZip = shippingZip;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CartBackend cart = this.cart;
        String shippingCountry = this.shippingCountry;
        String shippingState = this.shippingState;
        String shippingZip = this.shippingZip;
        Activity activity = this.activity;
        CartManager.CartCallbackMarker callback = this.callback;
        // success stays false when offline or when the update call throws, so the callback sees a
        // failure; errorMessage is only set in the offline branch.
        boolean success = false;
        ErrorResponse errorResponse = null;
        String errorMessage = null;
        if (CheckoutUtils.isOnline()) {
            Response<AddressFormat> addressFormatResponse = null;
            try {
                // The zip code is sent only if the address format for the shipping country being sent
                // has a zip field; a failed lookup drops the zip.
                addressFormatResponse = ApiClient.getInstance().getApi().getAddressFormat(shippingCountry).execute();
            } catch (IOException e) {
                // Handled as a missing response.
            }

            AddressFormat addressFormat;
            boolean hasZipField = addressFormatResponse != null && addressFormatResponse.isSuccessful()
                    && (addressFormat = addressFormatResponse.body()) != null && ShipToHelper.hasZipField(addressFormat.ship_to);

            // The current coupon code is re-sent with the new address; a cart without a coupon
            // sends a null code.
            Coupon coupon = cart.coupon_discount;
            PutCartBody body = new PutCartBody(coupon != null ? coupon.code : null, shippingCountry, shippingState, cart.ice_pack,
                    hasZipField ? shippingZip : null, null);

            Response<CartBackend> cartResponse = null;
            try {
                cartResponse = ApiClient.getInstance().getApi().updateCart(cart.id, body).execute();
            } catch (IOException e) {
                // Handled as a missing response.
            }

            // A null response means the update threw an IOException, so no message is built and
            // control falls through to report success as false.
            if (cartResponse != null) {
                if (!cartResponse.isSuccessful()) {
                    // With no activity or a finishing one, nothing is posted, and the method still
                    // returns without storing the cart.
                    if (activity != null && !activity.isFinishing()) {
                        if (cartResponse.errorBody() != null) {
                            errorResponse = CheckoutUtils.parseErrorResponse(cartResponse);
                        }

                        String message;
                        // Prefers the parsed server error message; when the error body is missing
                        // or has no error object, it uses the HTTP status message instead.
                        if (errorResponse != null && errorResponse.getError() != null) {
                            message = errorResponse.getError().getMessage();
                        } else {
                            message = cartResponse.raw().message();
                        }

                        activity.runOnUiThread(new CartUpdateFailureTask(callback, message));
                    }
                    return;
                }
                // Only a successful response replaces the shared cart in CartManager, and this
                // happens before the UI is notified.
                CartManager.updateCart(cartResponse.body());
                success = true;
            }
        } else {
            errorMessage = activity != null ? activity.getString(R.string.no_internet_connection) : null;
        }

        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new AddressSelectionRunnable(success, callback, errorMessage, errorMessage));
        }
    }
}
