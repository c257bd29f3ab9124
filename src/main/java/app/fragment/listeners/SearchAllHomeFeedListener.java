/*
 * Shared remote config callback that queues a background job to fetch activities when the value
 * equals Boolean true.
 */
package app.fragment.listeners;

import com.soltator.MainApplication;

import app.jobs.FetchActivitiesJob;
import app.vintage.RemoteConfigManager;

public final class SearchAllHomeFeedListener implements RemoteConfigManager.ConfigValueCallback {
    public static final SearchAllHomeFeedListener INSTANCE = new SearchAllHomeFeedListener();

    @Override
    public final void onResult(Object value) {
        // value must be non-null here or this line throws.
        if (value.equals(Boolean.valueOf(true))) {
            // The job is added in the background, so onResult returns at once; any value other
            // than Boolean true queues nothing.
            MainApplication.sessionManager.addJobInBackground(new FetchActivitiesJob());
        }
    }
}
