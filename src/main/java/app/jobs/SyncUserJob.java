package app.jobs;

import app.api.ApiClient;
import app.jobs.events.UserSyncedEvent;
import app.settings.WatchedPreferencesListener;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;

import java.io.IOException;
import java.util.List;

import v.c.b.c;
import w.a0_2;

public class SyncUserJob extends BaseSoltatorJob {
	public static String userName;

	public SyncUserJob() {
		super(10, "queue1");
	}

	@Override public void j() {
		// The flag stays set while the profile and roles are written; it is cleared only after the
		// event, so an unchecked exception leaves it set.
		WatchedPreferencesListener.isUpdating = true;
		try {
			a0_2 response = ApiClient.getInstance().getApi().getUser(null).a();
			if (response.a())
				ApiClient.saveUserProfile((UserBackend) response.b);

			a0_2 listResponse = ApiClient.getInstance().getApi().getUserRoles(
					CoreApplication.getUserId()).a();
			if (listResponse.a())
				SettingsBaseFragment.saveUserRoles((List) listResponse.b);
		} catch (IOException ioe) {
			// Network errors are ignored
		}

		c.b().h(new UserSyncedEvent());
		WatchedPreferencesListener.isUpdating = false;
	}
}
