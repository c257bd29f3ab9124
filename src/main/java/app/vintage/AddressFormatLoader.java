/*
 * Fetches the address format for a country with a blocking Retrofit call and reports the result to
 * a CartManager.AddressCallback on the activity's UI thread, wrapped in an
 * AddressCallbackRunnable. Because execute() blocks, run belongs on a background thread. No
 * callback is delivered when the activity is null or finishing.
 */
package app.vintage;

import android.app.Activity;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.views.R;

import retrofit2.Response;
public final class AddressFormatLoader implements Runnable {
    public final Activity activity;
    public final CartManager.AddressCallback callback;
    public final String countryCode;

    public AddressFormatLoader(String countryCode, Activity activity, CartManager.AddressCallback callback) {
        this.countryCode = countryCode;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean online = CheckoutUtils.isOnline();
        ErrorResponse errorResponse = null;
        boolean success = false;
        String errorMessage;
        AddressFormat addressFormat;
        if (online) {
            Response response;
            // A null country code skips the request; like a thrown exception, it ends as a failure
            // with a null format and a null message.
            if (countryCode != null) {
                try {
                    response = ApiClient.getInstance().getApi().getAddressFormat(countryCode).execute();
                } catch (Exception e) {
                    response = null;
                }
            } else {
                response = null;
            }
            if (response != null) {
                if (!response.isSuccessful()) {
                    if (activity != null && !activity.isFinishing()) {
                        if (response.errorBody() != null) {
                            errorResponse = CheckoutUtils.parseErrorResponse(response);
                        }
                        // The message prefers the parsed error body's text and falls back to the
                        // HTTP status, e.g. a 404 with no parsable body gives "404".
                        String message = errorResponse != null && errorResponse.getError() != null
                                ? errorResponse.getError().getMessage()
                                : String.valueOf(response.code());
                        activity.runOnUiThread(new AddressCallbackRunnable(false, callback, null, "fetch address format failed", message));
                    }
                    // Returning here skips the delivery at the end, so an HTTP error produces
                    // exactly one callback.
                    return;
                }
                addressFormat = (AddressFormat) response.body();
                success = true;
            } else {
                addressFormat = null;
            }
            errorMessage = null;
        } else {
            errorMessage = activity.getString(R.string.no_internet_connection);
            addressFormat = null;
            success = false;
        }
        if (activity != null && !activity.isFinishing()) {
            // errorMessage fills both the title and the message; it holds the no-connection text
            // when offline and null otherwise.
            activity.runOnUiThread(new AddressCallbackRunnable(success, callback, addressFormat, errorMessage, errorMessage));
        }
    }
}
