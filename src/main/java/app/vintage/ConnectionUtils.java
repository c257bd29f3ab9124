package app.vintage;

import com.soltator.CoreApplication;

import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterCore;
public class ConnectionUtils {
    /**
     * Removes the stored twitter_user_name when there is no session or its auth token is null, so no
     * stale name stays saved. Returns whether the session was present.
     */
    public static boolean validateTwitterSession() {
        Session activeSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
        boolean hasSession = activeSession != null && activeSession.getAuthToken() != null;
        if (!hasSession) {
            CoreApplication.instance.getWineListPreferences().edit().remove("twitter_user_name").apply();
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        }
        return hasSession;
    }
}
