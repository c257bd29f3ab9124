package app.vintage;

import com.soltator.CoreApplication;

import app.api.ApiClient;

public final class PushTokenListener implements d.i.a.e.v.h_2 {
    public static final PushTokenListener INSTANCE = new PushTokenListener();

    @Override
    public final void onSuccess(Object obj) {
        d.i.c.w.o_2 result = (d.i.c.w.o_2) obj;
        // The token is stored locally before registration, so it stays saved even if registration
        // fails.
        CoreApplication.instance.getWineListPreferences().edit().putString("push_token", result.a()).apply();
        ApiClient.registerPushToken(result.a(), null, null);
    }
}
