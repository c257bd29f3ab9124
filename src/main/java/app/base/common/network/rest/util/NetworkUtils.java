/*
 * Static helpers only; the private constructor blocks instances. isOnline asks the app-wide
 * connectivity service, and parseErrorResponse reads a failed Retrofit response's error body with
 * the shared ApiClient Gson.
 */
package app.base.common.network.rest.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonParseException;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import java.io.IOException;

import app.api.ApiClient;
import retrofit2.Response;

/**
 * Network state and server error helpers for the screens.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isOnline() {
        // The result is false when there is no manager, no active network, or a network that is
        // not connected.
        ConnectivityManager manager = (ConnectivityManager) CoreApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * The error the server sent with a failed response, or null when there is none or it cannot
     * be read.
     */
    public static ErrorResponse parseErrorResponse(Response<?> response) {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        try {
            // string() consumes the error body, so after this call the same response's body can't
            // be read again.
            return ApiClient.gson.fromJson(response.errorBody().string(), ErrorResponse.class);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }
}
