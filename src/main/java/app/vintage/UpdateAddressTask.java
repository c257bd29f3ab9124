/*
 * Changes one field of the user's address on the server and reports the outcome on the UI thread
 * through CartManager.ActionCallback. run makes a blocking request, so it belongs on a background
 * thread. It sends {"address": {key: value, "country": countryCode}} through updateUserSettings.
 * On success it saves the returned user, and when the key is "state" it also stores stateCode. A
 * server error goes to FailureLogTask. Success, a network failure and being offline go to
 * ResultCallbackTask.
 */
package app.vintage;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.R;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;

import java.io.IOException;

import retrofit2.Response;
public final class UpdateAddressTask
    implements Runnable {


    public final String key;
    public final String value;
    public final String countryCode;
    public final String stateCode;
    public final Activity activity;
    public final CartManager.ActionCallback callback;


    public UpdateAddressTask(
        String key,
        String value,
        String countryCode,
        String stateCode,
        Activity activity,
        CartManager.ActionCallback callback) {
        this.key = key;
        this.value = value;
        this.countryCode = countryCode;
        this.stateCode = stateCode;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        String errorMessage;
        boolean status = false;

        final String key = this.key;
        final String value = this.value;
        final String countryCode = this.countryCode;
        final String stateCode = this.stateCode;
        final Activity activity = this.activity;
        final CartManager.ActionCallback callback = this.callback;

        if (CheckoutUtils.isOnline()) {
            JsonObject payload = new JsonObject();
            JsonObject address = new JsonObject();
            address.addProperty(key, value);
            address.addProperty("country", countryCode);
            payload.add("address", address);

            Response response = null;

            try {
                // An IOException leaves response null. That case is reported as
                // "updateUserSettingsResponse is null" with status false.
                response = ApiClient.getInstance().getApi().updateUserSettings(ApiClient.getInstance().getUserId(), payload).execute();
            } catch (IOException ignored) {
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    // The stored state preference changes only after the server accepts the
                    // change, and only when the state field is the one being changed.
                    if ("state".equals(key)) {
                        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_state", stateCode).apply();
                    }
                    CheckoutUtils.saveUser((UserBackend) response.body());
                    status = true;
                    errorMessage = null;
                } else {
                    // The error path returns early, so a server error goes only through
                    // FailureLogTask, never through ResultCallbackTask. If the activity is null or
                    // finishing, nothing is sent.
                    if (activity != null && !activity.isFinishing()) {
                        ErrorResponse errorResponse = null;
                        if (response.errorBody() != null) {
                            errorResponse = CheckoutUtils.parseErrorResponse(response);
                        }

                        // Falls back to the HTTP status code as text, e.g. "500", when no error
                        // message can be parsed from the body.
                        errorMessage = (errorResponse != null && errorResponse.getError() != null) ? errorResponse.getError().getMessage()
                            : String.valueOf(response.code());
                        activity.runOnUiThread(new FailureLogTask(callback, errorMessage));
                    }
                    return;
                }
            } else {
                errorMessage = "updateUserSettingsResponse is null";
            }
        } else {
            // This offline branch reads activity before any null check, so activity must be
            // non-null here.
            errorMessage = activity.getString(R.string.no_internet_connection);
        }

        // Delivery is skipped when the activity is null or finishing, so the callback may never be
        // called.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ResultCallbackTask(status, callback, errorMessage, null));
        }
    }

}
