/*
 * Sends a new password as a settings update for the current user and reports the outcome as a
 * sticky TextPair2. Success carries a localized completion text and the password. Failure carries
 * the server's error message, or a generic error text, with null in place of the password. Sticky
 * posting keeps the last result for subscribers that register after the job has finished.
 */
package app.jobs;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.jobs.events.TextPair2;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import soltator.web.app.R;

public class PasswordUpdateJob extends AbstractQueueJob {

    public String password;

    public PasswordUpdateJob(String password) {
        super("queue1", 2);
        this.password = password;
    }

    @Override
    public void onRun() throws Throwable {
        JsonObject userSettings = new JsonObject();
        // The body holds only the password property, so the update touches no other setting.
        userSettings.addProperty("password", password);

        Response<UserBackend> response = ApiClient.getInstance().getApi().updateUserSettings(ApiClient.getInstance().getUserId(), userSettings).execute();

        if (response.isSuccessful()) {
            EventBus.getDefault().postSticky(new TextPair2(getResources().getString(R.string.complete), password));
        } else {
            ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
            EventBus.getDefault().postSticky(new TextPair2(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : CoreApplication.instance.getString(R.string.oops_error), null));
        }
    }
}
