/*
 * Retrofit callback that stores a successful notification list on the settings activity, then
 * posts it on the default EventBus inside a NotificationListHolder. Unsuccessful responses and
 * network failures leave the stored list as it was.
 */
package app.settings;

import com.soltator.jsonModels.Notification;
import com.soltator.settings.SettingsBaseActivity;

import app.jobs.events.NotificationListHolder;

import java.util.List;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;
public class NotificationsLoadCallback implements Callback<List<Notification>> {

    public final SettingsBaseActivity activity;

    public NotificationsLoadCallback(SettingsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) { // We store them for later
        if (response != null && response.isSuccessful()) {
            // A successful response can still have a null body, and that null is stored and posted
            // as it is.
            activity.notifications = response.body();
            EventBus.getDefault().post(new NotificationListHolder(activity.notifications));
        }
    }

    @Override
    public void onFailure(Call<List<Notification>> call, Throwable t) {
    }
}
