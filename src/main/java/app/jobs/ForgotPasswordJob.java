/*
 * Asks the server to send a login link to the given email and reports the outcome as a
 * KeyValuePair on the EventBus. On success the pair holds a localized confirmation text and the
 * email. On failure it holds the server's error message, or a generic error text when none can be
 * parsed, with null as the value.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import app.checkout.util.CheckoutUtils;
import app.jobs.events.KeyValuePair;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import soltator.web.app.R;

public class ForgotPasswordJob extends AbstractQueueJob {

    public String email;

    public ForgotPasswordJob(String email) {
        super("queue1", 2);
        this.email = email;
    }

    @Override
    public void onRun() throws Throwable {
        Response<Void> response = getRestApi().requestLoginLink(email).execute();
        if (response.isSuccessful()) {
            EventBus.getDefault().post(new KeyValuePair(getResources().getString(R.string.newpasswrd_your_pwd_sent_email), email));
        } else {
            ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
            // Falls back to R.string.oops_error when the error body cannot be parsed or has no
            // error object.
            EventBus.getDefault().post(new KeyValuePair(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : CoreApplication.instance.getString(R.string.oops_error), null));
        }
    }
}
