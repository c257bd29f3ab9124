/*
 * Shared success listener for a Firebase instance id request. It saves the returned token in the
 * wine list preferences under push_token, then registers it with the API, passing null for the
 * other two arguments.
 */
package app.vintage;

import com.soltator.CoreApplication;

import app.api.ApiClient;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
public final class PushTokenListener implements OnSuccessListener {
    public static final PushTokenListener INSTANCE = new PushTokenListener();

    @Override
    public final void onSuccess(Object value) {
        InstanceIdResult result = (InstanceIdResult) value;
        CoreApplication.instance.getWineListPreferences().edit().putString("push_token", result.getToken()).apply();
        ApiClient.registerPushToken(result.getToken(), null, null);
    }
}
