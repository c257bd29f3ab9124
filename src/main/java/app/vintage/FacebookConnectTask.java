/*
 * Asks the backend, asynchronously, to link a Facebook account using the access token and a second
 * token. A successful reply is silent. A network failure is only logged. An HTTP error response
 * shows the server's error message to the user, or a generic error text when none can be parsed.
 */
package app.vintage;

import android.util.Log;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
public class FacebookConnectTask {
    public static final String TAG = "w2";

    public void connect(String access_token, String token) {
        ApiClient.getInstance().getApi().connectToSocialNetwork(SocialNetwork.facebook, access_token, token).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                Log.e(FacebookConnectTask.TAG, "connectToSocialNetwork failure");
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                response.isSuccessful();
                if (!response.isSuccessful()) {
                    Log.w(FacebookConnectTask.TAG, "message: " + response.code());
                    ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
                    // Falls back to the generic oops text when the error body cannot be parsed or
                    // holds no error object.
                    MyApplication.showMessage((errorResponse == null || errorResponse.getError() == null) ? CoreApplication.instance.getString(R.string.oops_error) : errorResponse.getError().getMessage());
                }
            }
        });
    }
}
