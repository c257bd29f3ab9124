/*
 * Queues a DownloadUserWineDataJob and refreshes the fragment's download state, but only when all
 * of these hold: the profile shown belongs to the signed-in user, that user has no stored
 * vintages, neither download preference flag is set, and no next update time is saved for the
 * user.
 */
package app.fragment.listeners;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.fragments.ProfileFragment;

import app.jobs.DownloadUserWineDataJob;
import app.util.AppUtils;
import app.vintage.UserVintageUtils;

import java.util.Objects;

public final class ProfileDownloadRunnable implements Runnable {
    public final ProfileFragment fragment;

    @Override
    public final void run() {
        final ProfileFragment instance = this.fragment;
        Objects.requireNonNull(instance);
        if (CoreApplication.getCurrentUserId() == instance.userId) {
            if (UserVintageUtils.countForUser(CoreApplication.getCurrentUserId()) == 0) {
                if (!CoreApplication.instance.getWineListPreferences().getBoolean("DOWNLOADING_USER_WINE_DATA_STARTED", false) && !CoreApplication.instance.getWineListPreferences().getBoolean("downloading_user_wine_data", false)) {
                    // The key is built per user, such as "next_update_time_42" for user 42; a
                    // missing key reads as the 0 default and so counts the same as a stored 0.
                    if (CoreApplication.instance.getWineListPreferences().getLong(AppUtils.newStringBuilder("next_update_time_").append(instance.userId).toString(), 0L) == 0L) {
                        // The started flag is written before the job is queued, so a later run of
                        // this check sees it and does not queue a second job.
                        AppUtils.putBooleanPreference(CoreApplication.instance, "DOWNLOADING_USER_WINE_DATA_STARTED", true);
                        MainApplication.sessionManager.addJob(new DownloadUserWineDataJob());
                        instance.updateDownloadState();
                    }
                }
            }
        }
    }

    public ProfileDownloadRunnable(final ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
