package app.settings;

import com.soltator.jsonModels.Notification;
import com.soltator.settings.SettingsBaseActivity;

import app.jobs.events.NotificationListHolder;

import java.util.List;

/**
 * Stores loaded notifications on the activity and posts them on the event bus.
 */
public class NotificationsLoadCallback implements w.f<List<Notification>> {

    public final SettingsBaseActivity activity;

    public NotificationsLoadCallback(SettingsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void w(w.d_2<List<Notification>> call, w.a0_2<List<Notification>> response) { // We store them for later
        // Null or failed responses leave the activity's previous list unchanged.
        if (response != null && response.a()) {
            activity.notifications = response.b;
            v.c.b.c.b().h(new NotificationListHolder(activity.notifications));
        }
    }

    @Override
    public void k(w.d_2<List<Notification>> call, Throwable t) {
    }
}
