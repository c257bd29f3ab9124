/*
 * Each method sends one blocking Retrofit token request with the app's client id and secret and a
 * grant type: refresh_token, password, or external together with the social network. On success it
 * saves the access token, refresh token and expiry through MainApplication and puts the Bearer
 * header into AuthHeaders.headers; on failure nothing is stored. The response is returned as is,
 * so callers check isSuccessful themselves, and an IOException passes through to them.
 */
package app.auth2;

import com.soltator.MainApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;

import app.api.ApiClient;

import java.io.IOException;

import retrofit2.Response;

/**
 * OAuth token requests. A successful response stores the tokens and sets the
 * Authorization header used by later requests.
 */
public class OAuthRequests {

    /**
     * Callers pass MainApplication.getRefreshToken() here and go on to their login only when this
     * succeeds.
     */
    public static Response<OAuth> refreshAccessToken(String refreshToken) throws IOException {
        Response<OAuth> oAuth = ApiClient.getInstance().getApi().refreshToken("refresh_token", refreshToken, ApiClient.getInstance().clientId, ApiClient.getInstance().clientSecret, null).execute();
        if (oAuth.isSuccessful()) {
            OAuth oAuthBody = oAuth.body();
            MainApplication.saveOauthToken(oAuthBody.getAccessToken());
            MainApplication.saveRefreshToken(oAuthBody.getRefreshToken());
            MainApplication.saveTokenExpiry(oAuthBody.getExpires());
            // For access token abc the value is Bearer abc; put replaces any earlier Authorization
            // entry in the shared map.
            AuthHeaders.headers.put("Authorization", "Bearer " + oAuthBody.getAccessToken());
        }

        return oAuth;
    }

    /**
     * This method makes network calls and should never be called from the UI thread.
     *
     * @return the token response.
     */
    public static Response<OAuth> loginWithFacebook(String externalId, String external) throws IOException {
        // The token argument comes before the id in this request, the reverse of the method's
        // parameter order.
        Response<OAuth> oAuth = ApiClient.getInstance().getApi().requestOAuthTokenExternal("external", SocialNetwork.facebook, external, externalId, ApiClient.getInstance().clientId, ApiClient.getInstance().clientSecret).execute();

        if (oAuth.isSuccessful()) {
            OAuth oAuthBody = oAuth.body();
            MainApplication.saveOauthToken(oAuthBody.getAccessToken());
            MainApplication.saveRefreshToken(oAuthBody.getRefreshToken());
            MainApplication.saveTokenExpiry(oAuthBody.getExpires());
            AuthHeaders.headers.put("Authorization", "Bearer " + oAuthBody.getAccessToken());
        }
        return oAuth;
    }

    /**
     * Works like loginWithFacebook but for the Google network, with the Google user id and token.
     */
    public static Response<OAuth> loginWithGoogle(String externalId, String external) throws IOException {
        Response<OAuth> oAuth = ApiClient.getInstance().getApi().requestOAuthTokenExternal("external", SocialNetwork.google, external, externalId, ApiClient.getInstance().clientId, ApiClient.getInstance().clientSecret).execute();
        if (oAuth.isSuccessful()) {
            OAuth oAuthBody = oAuth.body();
            MainApplication.saveOauthToken(oAuthBody.getAccessToken());
            MainApplication.saveRefreshToken(oAuthBody.getRefreshToken());
            MainApplication.saveTokenExpiry(oAuthBody.getExpires());
            AuthHeaders.headers.put("Authorization", "Bearer " + oAuthBody.getAccessToken());
        } else {
            if (ApiClient.debugEnabled) {
                oAuth.errorBody().string();
            }
        }
        return oAuth;
    }

    public static Response<OAuth> loginWithPassword(String userName, String password) throws IOException {
        // Used both for the email login and for the guest account, which signs in with an empty
        // password.
        Response<OAuth> oAuth = ApiClient.getInstance().getApi().requestOAuthTokenLogin("password", userName, password, ApiClient.getInstance().clientId, ApiClient.getInstance().clientSecret).execute();
        if (oAuth.isSuccessful()) {
            OAuth oAuthBody = oAuth.body();
            MainApplication.saveOauthToken(oAuthBody.getAccessToken());
            MainApplication.saveRefreshToken(oAuthBody.getRefreshToken());
            MainApplication.saveTokenExpiry(oAuthBody.getExpires());
            AuthHeaders.headers.put("Authorization", "Bearer " + oAuthBody.getAccessToken());
        }
        return oAuth;
    }
}
