package app.vintage;

import android.util.Log;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import soltator.web.app.R;

public class FacebookConnectTask {
    public static final String TAG = "w2";

    /**
     * Asynchronous. The Throwable callback only logs. A non-success response shows the parsed
     * server error message, or the generic oops string when none can be parsed.
     */
    public void connectFacebook(String access_token, String token) {
        ApiClient.getInstance().getApi().connectToSocialNetwork(SocialNetwork.facebook, access_token, token).s(new w.f<Void>() {
            @Override
            public void k(w.d_2<Void> call, Throwable th) {
                Log.e(FacebookConnectTask.TAG, "connectToSocialNetwork failure");
            }

            @Override
            public void w(w.d_2<Void> call, w.a0_2<Void> response) {
                String str = FacebookConnectTask.TAG;
                response.a();
                if (!response.a()) {
                    Log.w(str, "message: " + response.a.d_5);
                    ErrorResponse parseErrorResponse = CheckoutUtils.parseErrorResponse(response);
                    MyApplication.showMessage((parseErrorResponse == null || parseErrorResponse.getError() == null) ? CoreApplication.instance.getString(R.string.oops_error) : parseErrorResponse.getError().getMessage());
                }
            }
        });
    }
}
