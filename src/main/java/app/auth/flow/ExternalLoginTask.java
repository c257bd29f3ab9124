/*
 * Refreshes the stored access token and, if that succeeds, completes a Google login with the given
 * user id and token, passing the refreshed access token through so the success event carries it. A
 * failed refresh posts NameHolder3 with the response, and an IOException posts it with null.
 */
package app.auth.flow;

import com.soltator.MainApplication;
import com.soltator.restmanager.jsonModels.OAuth;

import app.auth2.OAuthRequests;
import app.jobs.events.NameHolder3;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

/**
 * Refreshes the access token and then completes the Google login with it.
 */
public final class ExternalLoginTask implements Runnable {

    public final String externalUserId;
    public final String externalToken;

    public ExternalLoginTask(final String externalUserId, final String externalToken) {
        this.externalUserId = externalUserId;
        this.externalToken = externalToken;

    }

    @Override
    public final void run() {
        String externalUserId = this.externalUserId;
        String externalToken = this.externalToken;
        try {
            Response<OAuth> responseOAuth = OAuthRequests.refreshAccessToken(MainApplication.getRefreshToken());
            if (!responseOAuth.isSuccessful()) {
                EventBus.getDefault().post(new NameHolder3(responseOAuth));

            } else {
                // completeGoogleLogin hands this access token back in TextHolder4 once the Google
                // token and profile requests succeed.
                SocialLogin.completeGoogleLogin(externalUserId,externalToken,responseOAuth.body().getAccessToken());
            }
        } catch (IOException e) {
            EventBus.getDefault().post(new NameHolder3(null));
        }
    }
}
