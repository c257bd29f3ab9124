/*
 * Shared remote config callback. It queues a FetchActivitiesJob in the background job queue only
 * when the delivered value equals Boolean true; any other value, such as the string "true", does
 * nothing.
 */
package app.listeners;

import com.soltator.MainApplication;

import app.jobs.FetchActivitiesJob;
import app.vintage.RemoteConfigManager;

public final class EventOnTrueListener implements RemoteConfigManager.ConfigValueCallback {
	public static final EventOnTrueListener INSTANCE = new EventOnTrueListener();
	
	@Override
	public final void onResult(Object value) {
		// value must not be null, or equals throws.
		if (value.equals(true)) {
			MainApplication.sessionManager.addJobInBackground(new FetchActivitiesJob());
		}
	}
}
