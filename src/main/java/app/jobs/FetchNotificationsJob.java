/*
 * Downloads the current user's notifications, stores them, resets the unread count and the badge,
 * and posts an IdHolder event.
 */
package app.jobs;

import app.api.ApiClient;
import app.jobs.events.IdHolder;
import app.vintage.NotificationHelper;
import com.soltator.CoreApplication;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

public class FetchNotificationsJob extends AbstractQueueJob {
    public static final String TAG = FetchNotificationsJob.class.getSimpleName();

    public FetchNotificationsJob() {
        super(FetchNotificationsJob.class.getSimpleName(), 2);
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Network errors are caught, so they end the run without failing it; other exceptions
        // still propagate.
        try {
            ApiClient apiClient = ApiClient.getInstance();
            // Requests notifications for the current user, passing 0 and 50 as the numeric
            // arguments.
            Response<List<com.soltator.restmanager.vivinomodels.UserNotificationBackend>> response = apiClient.getApi().getUserNotifications(CoreApplication.getCurrentUserId(), (long)0, 50).execute();
            // An unsuccessful response changes nothing locally and posts no event.
            if(response.isSuccessful()) {
                NotificationHelper.saveNotifications(response.body());
                // The unread count is cleared only after the fetched notifications have been
                // saved.
                NotificationHelper.clearUnreadCount();
                NotificationHelper.updateShortcutBadge();
                EventBus.getDefault().post(new IdHolder(-1L));
            }

        } catch (IOException e) {
        }
    }
}
