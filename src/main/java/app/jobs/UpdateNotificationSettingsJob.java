/*
 * Sends one notification setting change for the current user to the server. A network error or a
 * non-success response writes prefValue back under prefKey in preferences. A success posts the
 * server's returned list as a NotificationList.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;

import app.api.ApiClient;
import app.jobs.events.NotificationList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UpdateNotificationSettingsJob extends AbstractQueueJob {

    /**
     * The group and type ids identify the setting that is changed.
     */
    public int groupId, typeId;
    public boolean deliverEmail, deliverDevice, prefValue;
    /**
     * The preference key and value that are written back when the request fails.
     */
    public String prefKey;

    public UpdateNotificationSettingsJob(String preferenceKey, boolean prefValue, int groupId, int typeId, boolean deliverEmail, boolean deliverDevice) {
        super(UpdateNotificationSettingsJob.class.getSimpleName(), 2);

        this.prefKey = preferenceKey;
        this.prefValue = prefValue;

        this.groupId = groupId;
        this.typeId = typeId;
        this.deliverEmail = deliverEmail;
        this.deliverDevice = deliverDevice;
    }
    @Override
    public void onRun() throws Throwable {
        // Without a logged-in user nothing is sent and the preference is left as it is.
        if (CoreApplication.getCurrentUserId()<=0)return;

        Notification notification = new Notification();
        notification.setGroupId(groupId);
        notification.setTypeId(typeId);
        notification.setDeliverEmail(deliverEmail);
        notification.setDeliverDevice(deliverDevice);

        // The endpoint takes a list, so the single setting is wrapped in a one-element list.
        ArrayList<Notification> notificationArrayList = new ArrayList<>(1);
        notificationArrayList.add(notification);

        Response<List<Notification>> response = null;
        try {
            response = ApiClient.getInstance().getApi().updateUserNotificationsSettings(CoreApplication.getCurrentUserId(), notificationArrayList).execute();
        } catch (IOException ignore) {
            //Handled below as a failed request
        }

        //If it did not succeed then reset preference
        if (response == null || !response.isSuccessful()) {
            // apply writes to memory at once and saves to disk in the background.
            CoreApplication.instance.getWineListPreferences().edit()
                    .putBoolean(prefKey, prefValue)
                    .apply();
        } else {
            // The event carries the full list returned by the server.
            EventBus.getDefault().post(new NotificationList(response.body()));
        }

    }

}
