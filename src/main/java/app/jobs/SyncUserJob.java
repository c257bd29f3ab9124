/*
 * Refreshes the signed-in user's profile and role list from the API, saves each one whose response
 * succeeded, and posts UserSyncedEvent afterwards, even when an IOException cut the sync short.
 * start() and sync() both call onRun() directly, so it can run outside the queue.
 */
package app.jobs;

import app.api.ApiClient;
import app.jobs.events.UserSyncedEvent;
import app.settings.WatchedPreferencesListener;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public class SyncUserJob extends BaseSoltatorJob {
	public static String userName;

	public SyncUserJob() {
		super(10, "queue1");
	}

	@Override public void onRun() {
		// The shared static flag stays raised while the profile and roles are saved, and it is
		// lowered only after the event is posted.
		WatchedPreferencesListener.isUpdating = true;
		try {
			Response response = ApiClient.getInstance().getApi().getUser(null).execute();
			if (response.isSuccessful())
				ApiClient.saveUserProfile((UserBackend) response.body());

			Response listResponse = ApiClient.getInstance().getApi().getUserRoles(
					CoreApplication.getCurrentUserId()).execute();
			if (listResponse.isSuccessful())
				SettingsBaseFragment.saveUserRoles((List) listResponse.body());
		} catch (IOException ioe) {
			// Network errors are ignored
		}

		EventBus.getDefault().post(new UserSyncedEvent());
		WatchedPreferencesListener.isUpdating = false;
	}

	/** Runs the sync on the calling thread, outside the job queue. */
	public void start() {
		onRun();
	}

	public void sync() {
		onRun();
	}
}
