/*
 * Runnable that updates the cart on the server and reports the outcome to a CartListenerMarker on
 * the activity's UI thread. It makes blocking execute calls, so it must not run on the main
 * thread. Without a shipTo, it first fetches the address format for the cart's shipping country.
 * It sends the cart update only when that format has a state or zip field, then stores the
 * returned cart through CartManager.updateCart. HTTP errors from either call go to their own
 * failure tasks. Otherwise the run ends by posting an OrderCompletionTask.
 */
package app.vintage;

import android.app.Activity;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;

import java.io.IOException;

import retrofit2.Response;
public final class UpdateCartTask implements Runnable {
    public final ShipTo shipTo;
    public final CartBackend cartBackend;
    public final Activity activity;
    public final CartManager.CartListenerMarker callback;
    public final ShipTo billingShipTo;
    public final String phone;
    public final String vatNumber;

    @Override
    public final void run() {
        // The fields are copied to locals because billingShipTo may be replaced by the fetched
        // format below.
        ShipTo shipTo = this.shipTo;
        CartBackend cartBackend = this.cartBackend;
        Activity activity = this.activity;
        CartManager.CartListenerMarker callback = this.callback;
        ShipTo billingShipTo = this.billingShipTo;
        String phone = this.phone;
        String vatNumber = this.vatNumber;
        boolean online = CheckoutUtils.isOnline();
        String message = null;
        ErrorResponse errorResponse = null;
        boolean success = false;
        if (online) {
            // A provided shipTo skips the fetch and keeps the billingShipTo passed in. Without
            // one, billingShipTo is overwritten either by the fetched format's ship_to or by null.
            if (shipTo == null) {
                Response addressFormatResponse = null;
                try {
                    // An IOException leaves the response null, which is then handled like a
                    // missing format.
                    addressFormatResponse = ApiClient.getInstance().getApi().getAddressFormat(cartBackend.shipping_country).execute();
                } catch (IOException e) {
                }
                if (addressFormatResponse != null) {
                    if (!addressFormatResponse.isSuccessful()) {
                        // When the activity is null or finishing, nothing is reported, but the run
                        // still stops at the return.
                        if (activity != null && !activity.isFinishing()) {
                            if (addressFormatResponse.errorBody() != null) {
                                errorResponse = CheckoutUtils.parseErrorResponse(addressFormatResponse);
                            }
                            // Shows the server's message when one can be parsed; otherwise it
                            // shows the HTTP status code as text, for example "422".
                            String error = errorResponse != null && errorResponse.getError() != null
                                    ? errorResponse.getError().getMessage() : String.valueOf(addressFormatResponse.code());
                            activity.runOnUiThread(new ShipToFailureTask(callback, error));
                        }
                        return;
                    }
                    AddressFormat addressFormat = (AddressFormat) addressFormatResponse.body();
                    if (addressFormat != null) {
                        billingShipTo = addressFormat.ship_to;
                    } else {
                        billingShipTo = null;
                    }
                } else {
                    billingShipTo = null;
                }
            }
            // When neither field is present, no update is sent and success stays false, so the
            // listener gets onFailure with a null code and message.
            if (ShipToHelper.hasStateField(billingShipTo) || ShipToHelper.hasZipField(billingShipTo)) {
                Coupon coupon = cartBackend.coupon_discount;
                String couponCode = coupon != null ? coupon.code : null;
                // The phone is sent only when a state field exists, and vatNumber only when a zip
                // field exists. The coupon code is sent only when the cart has a coupon discount,
                // and the last argument is always null.
                PutCartBody cartBody = new PutCartBody(couponCode, cartBackend.shipping_country,
                        ShipToHelper.hasStateField(billingShipTo) ? phone : null, cartBackend.ice_pack,
                        ShipToHelper.hasZipField(billingShipTo) ? vatNumber : null, null);
                Response putCartResponse = null;
                try {
                    putCartResponse = ApiClient.getInstance().getApi().updateCart(cartBackend.id, cartBody).execute();
                } catch (IOException e) {
                }
                // A null response after an IOException falls through with success false and ends
                // in onFailure with null values.
                if (putCartResponse != null) {
                    if (!putCartResponse.isSuccessful()) {
                        if (activity != null && !activity.isFinishing()) {
                            if (putCartResponse.errorBody() != null) {
                                errorResponse = CheckoutUtils.parseErrorResponse(putCartResponse);
                            }
                            String error = errorResponse != null && errorResponse.getError() != null
                                    ? errorResponse.getError().getMessage() : String.valueOf(putCartResponse.code());
                            activity.runOnUiThread(new CartUpdateFailedRunnable(callback, error));
                        }
                        return;
                    }
                    // The returned cart is stored before the completion task posts
                    // CartUpdatedEvent.
                    CartManager.updateCart((CartBackend) putCartResponse.body());
                    success = true;
                }
            }
        } else {
            // When offline, the no-connection text becomes both the error code and the message of
            // the failure.
            message = activity.getString(R.string.no_internet_connection);
        }
        // If the activity is null or finishing, the outcome is dropped and the callback is not
        // invoked.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new OrderCompletionTask(success, callback, message, message));
        }
    }

    public UpdateCartTask(ShipTo shipTo, CartBackend cartBackend, Activity activity, CartManager.CartListenerMarker callback, ShipTo billingShipTo, String phone, String vatNumber) {
        this.shipTo = shipTo;
        this.cartBackend = cartBackend;
        this.activity = activity;
        this.callback = callback;
        this.billingShipTo = billingShipTo;
        this.phone = phone;
        this.vatNumber = vatNumber;
    }
}
