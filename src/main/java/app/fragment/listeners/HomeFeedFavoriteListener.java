/*
 * Shared callback for a remote config value: when the value equals Boolean true, it starts a new
 * task that loads cached activities for the home feed.
 */
package app.fragment.listeners;

import com.soltator.fragments.HomeFeedFragment;

import app.vintage.RemoteConfigManager;

public final class HomeFeedFavoriteListener implements RemoteConfigManager.ConfigValueCallback {
    public static final HomeFeedFavoriteListener INSTANCE = new HomeFeedFavoriteListener();

    @Override
    public final void onResult(Object value) {
        // value must be non-null here or this line throws.
        if (value.equals(Boolean.valueOf(true))) {
            // Any other value, including Boolean false or the string "true", does nothing.
            new HomeFeedFragment.LoadCachedActivitiesTask().execute(new Void[0]);
        }
    }
}
