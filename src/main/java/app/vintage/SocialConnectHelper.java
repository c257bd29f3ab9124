/*
 * Links a Google account to the signed-in user through an asynchronous API call and reports back
 * through a callback. Success sets the google_connect_done preference. A server error shows the
 * server's message as a toast, or a generic one if none can be parsed. Every outcome, including a
 * network failure, ends with onConnectFinished.
 */
package app.vintage;

import android.util.Log;

import app.api.ApiClient;
import app.fragment.listeners.GooglePlusCallback;
import app.util.AppUtils;
import app.checkout.util.CheckoutUtils;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
public class SocialConnectHelper {
  public static final String TAG = "c3";

  /**
   * The callback may be null, but a non-null one must also implement GooglePlusCallback, because
   * both paths cast it to that type.
   */
  public void connectSocialNetwork(String token, String accountId, final ConnectCallback callback) {

    Call<Void> call = ApiClient.getInstance().getApi().connectToSocialNetwork(SocialNetwork.google, token, accountId);

    call.enqueue(new Callback<Void>() {
      @Override
      public void onFailure(Call<Void> call, Throwable t) {
        // A network failure is only logged; no toast is shown.
        Log.e(TAG, "connectToSocialNetwork failure");
        if (callback != null) {
          ((GooglePlusCallback) callback).onConnectFinished();
        }
      }

      @Override
      public void onResponse(Call<Void> call, Response<Void> response) {
        response.isSuccessful();
        if (response.isSuccessful()) {
          AppUtils.putBooleanPreference(CoreApplication.instance, "google_connect_done", true);
        } else {
          Log.w(TAG, "message: " + response.code());
          ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
          // Falls back to the generic string when the body holds no parsable error or no error
          // object.
          MyApplication.showToast((errorResponse != null && errorResponse.getError() != null)
              ? errorResponse.getError().getMessage() : CoreApplication.instance.getString(R.string.oops_error));
        }
        if (callback != null) {
          ((GooglePlusCallback) callback).onConnectFinished();
        }
      }
    });
  }

  public interface ConnectCallback {
  }
}
