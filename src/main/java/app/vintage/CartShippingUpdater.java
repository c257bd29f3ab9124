/*
 * Pushes a new shipping state or zip to each stored cart whose shipping country matches
 * countryCode, using blocking Retrofit calls. It first fetches all carts and stores them in
 * CartManager. For each cart it then fetches the address format for countryCode and, if that
 * format has a state or zip field, sends an updated cart and stores the cart that comes back.
 * Per-cart outcomes, the last error code and message, and an overall success flag are handed to a
 * ResultDispatcher on the UI thread. Because execute() blocks, run() must be called off the main
 * thread.
 */
package app.vintage;

import android.app.Activity;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/** Task for updating the shipping state or zip of the carts. */
public final class CartShippingUpdater implements Runnable {

    public final String countryCode;
    /**
     * Only "state" or "zip" change a cart; any other name sends the cart's existing state and zip
     * back unchanged.
     */
    public final String fieldName;
    public final String value;
    /**
     * Source of the offline message and the thread on which the result is delivered.
     */
    public final Activity activity;
    public final CartManager.ItemSelectionCallback callback;

    public CartShippingUpdater(
            String countryCode, String fieldName, String value,
            Activity activity, CartManager.ItemSelectionCallback callback) {
        this.countryCode = countryCode;
        this.fieldName = fieldName;
        this.value = value;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stays false on every path that never reaches the cart loop; only a successful carts
        // fetch can set it true.
        boolean result = false;
        String errorMessage = null;
        String errorCode = null;
        // Keyed by cart id. Carts that are skipped get no entry: those shipping to another
        // country, those whose format lacks a state or zip field, and those whose request threw.
        HashMap<Long, Boolean> updateResults = new HashMap<>();

        if (CheckoutUtils.isOnline()) {
            Call<ArrayList<CartBackend>> callGetCarts = ApiClient.getInstance().getApi().getCarts();
            Response<ArrayList<CartBackend>> responseGetCarts = null;
            try {
                // An IOException leaves the response null, which the branch below reports as
                // "responseGetCarts is null".
                responseGetCarts = callGetCarts.execute();
            } catch (IOException e) {
                // ignore
            }

            if (responseGetCarts != null) {
                if (responseGetCarts.isSuccessful()) {
                    ArrayList<CartBackend> carts = responseGetCarts.body();
                    // The fetched list replaces the stored carts before any update, so CartManager
                    // reflects the server even if later calls fail.
                    CartManager.setCarts(carts);

                    // With no carts nothing happens below and result stays true
                    boolean anyFailed = false;
                    boolean anyCartUpdateFailed = false;
                    if (carts != null) {
                        for (CartBackend cart : carts) {
                            // The address format is requested for countryCode once per cart, not
                            // for each cart's own country.
                            Call<AddressFormat> callGetAddressFormat = ApiClient.getInstance().getApi().getAddressFormat(countryCode);
                            Response<AddressFormat> responseGetAddressFormat = null;
                            try {
                                // If this throws, the cart is skipped without setting anyFailed,
                                // so the run can still report success.
                                responseGetAddressFormat = callGetAddressFormat.execute();
                            } catch (IOException e) {
                                // ignore
                            }

                            if (responseGetAddressFormat != null) {
                                if (responseGetAddressFormat.isSuccessful()) {
                                    AddressFormat addressFormat = responseGetAddressFormat.body();
                                    ShipTo shipTo = addressFormat != null
                                            ? addressFormat.ship_to
                                            : null;

                                    // A cart is updated only when the country's format has a state
                                    // or zip field and the cart ships to that same country.
                                    if (ShipToHelper.hasStateField(shipTo) || ShipToHelper.hasZipField(shipTo)) {
                                        if (cart.shipping_country.equals(countryCode)) {
                                            // Only the field named by fieldName takes the new
                                            // value; the coupon code, country, ice pack and the
                                            // other field keep the cart's values. Example:
                                            // fieldName "zip" and value "94105" on a cart with
                                            // state "CA" and zip "10001" sends state "CA" and zip
                                            // "94105".
                                            PutCartBody bodyPutCart = new PutCartBody(
                                                    cart.coupon_discount != null
                                                            ? cart.coupon_discount.code
                                                            : null,
                                                    cart.shipping_country,
                                                    "state".equals(fieldName) ? value : cart.shipping_state,
                                                    cart.ice_pack,
                                                    "zip".equals(fieldName) ? value : cart.shipping_zip,
                                                    null);

                                            Call<CartBackend> callUpdateCart = ApiClient.getInstance().getApi().updateCart(cart.id, bodyPutCart);
                                            Response<CartBackend> responseUpdateCart = null;
                                            try {
                                                responseUpdateCart = callUpdateCart.execute();
                                            } catch (IOException e) {
                                                // ignore
                                            }

                                            // A thrown update leaves this null, so the cart gets
                                            // no entry in updateResults and no failure flag.
                                            if (responseUpdateCart != null) {
                                                if (responseUpdateCart.isSuccessful()) {
                                                    updateResults.put(cart.id, true);
                                                    CartBackend responseBody = responseUpdateCart.body();
                                                    // The cart the server returns replaces the stored
                                                    // one.
                                                    CartManager.updateCart(responseBody);
                                                } else {
                                                    updateResults.put(cart.id, false);
                                                    //Forward the error message
                                                    ErrorResponse errorResponse = responseUpdateCart.errorBody() != null
                                                            ? CheckoutUtils.parseErrorResponse(responseUpdateCart)
                                                            : null;
                                                    // The parsed backend message is preferred, with the
                                                    // HTTP status message as the fallback. A later
                                                    // failing cart overwrites these, so the last
                                                    // failure's text is what gets reported.
                                                    errorMessage = errorResponse != null && errorResponse.getError() != null
                                                            ? errorResponse.getError().getMessage()
                                                            : responseUpdateCart.raw().message();
                                                    errorCode = "update cart failed";
                                                    anyCartUpdateFailed = true;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The message is recorded only while the activity is alive,
                                    // but the failure flag below is set either way.
                                    if (activity != null && !activity.isFinishing()) {
                                        //Forward the error message
                                        ErrorResponse errorResponse = responseGetAddressFormat.errorBody() != null
                                                ? CheckoutUtils.parseErrorResponse(responseGetAddressFormat)
                                                : null;
                                        errorMessage = errorResponse != null && errorResponse.getError() != null
                                                ? errorResponse.getError().getMessage()
                                                : responseGetAddressFormat.raw().message();
                                        errorCode = "fetch ship to failed";
                                    }
                                    anyFailed = true;
                                }
                            }
                        }
                    }

                    // Example: two matching carts with one update rejected gives result false and
                    // updateResults {idA=true, idB=false}.
                    result = !anyFailed && !anyCartUpdateFailed;
                } else {
                    //Forward the error message
                    errorMessage = responseGetCarts.raw().message();
                    errorCode = "responseGetCarts was NOT successful";
                }
            } else {
                errorCode = "responseGetCarts is null";
                errorMessage = "responseGetCarts is null";
            }
        } else {
            // Reads the message from activity only when it is set, like the dispatch below.
            errorCode = activity != null ? activity.getString(R.string.no_internet_connection) : null;
            errorMessage = errorCode;
        }

        // Skipped when the activity is null or finishing, in which case the callback never hears
        // about the run.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ResultDispatcher(
                    result, callback, updateResults, errorCode, errorMessage));
        }
    }
}
