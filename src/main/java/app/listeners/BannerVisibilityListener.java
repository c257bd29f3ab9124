/*
 * Toggles the floating button container from a remote config value and, when the value is true,
 * requests a takeover banner whose response TakeoverBannerCallback handles with the same activity.
 */
package app.listeners;

import retrofit2.Callback;
import app.api.ApiClient;
import app.vintage.RemoteConfigManager;

import com.soltator.activities.MainActivity;

public final class BannerVisibilityListener implements RemoteConfigManager.ConfigValueCallback {

    private final MainActivity activity;

    public BannerVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object value) {
        MainActivity activity;
        Callback callback;

        activity = this.activity;

        // Only a real Boolean true takes this branch. Any other value makes the container fully
        // opaque again, including a string such as "true".
        if (value.equals(Boolean.TRUE)) {
            activity.fabContainer.setAlpha(0.0f);
            callback = new TakeoverBannerCallback(activity);
            ApiClient.getInstance().getApi().getBanner().enqueue(callback);
        } else {
            activity.fabContainer.setAlpha(1.0f);
        }
    }
}
