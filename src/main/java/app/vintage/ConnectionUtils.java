package app.vintage;

import com.soltator.CoreApplication;

public class ConnectionUtils {
    /**
     * Removes the stored twitter_user_name when there is no session or its a() is null, so no
     * stale name stays saved. Returns whether the session was present.
     */
    public static boolean validateTwitterSession() {
        d.s.e.a.a.i_2 activeSession = (d.s.e.a.a.s_2) ((d.s.e.a.a.g) d.s.e.a.a.q_2.d().a).c();
        boolean hasSession = activeSession != null && activeSession.a() != null;
        if (!hasSession) {
            CoreApplication.instance.getWineListPreferences().edit().remove("twitter_user_name").apply();
            ((d.s.e.a.a.g) d.s.e.a.a.q_2.d().a).a();
        }
        return hasSession;
    }
}
