/*
 * Handles a tap on a grouped notification row. It builds the target intent, sends an analytics
 * event, marks every notification in the group as read and saves it, removes the group from the
 * adapter, and only then starts the intent. All of these steps run inside one try block.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.UserNotification;

import app.analytics.Analytics;
import app.tallelia.NotificationViewHolder;
import app.database.WineDatabaseHelper;
import app.vintage.NotificationHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationsAdapter adapter;
    public final UserNotification notification;
    public final List notifications;
    public final NotificationViewHolder holder;

    public NotificationClickListener(NotificationsAdapter adapter, UserNotification notification, List notifications, NotificationViewHolder holder) {
        this.adapter = adapter;
        this.notification = notification;
        this.notifications = notifications;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        NotificationsAdapter adapter = this.adapter;
        UserNotification notification = this.notification;
        List notifications = this.notifications;
        NotificationViewHolder holder = this.holder;
        ImageView imageView = holder.imageView;
        // An exception at any step skips the rest, so a failed event or database update leaves the
        // group in place and opens no screen.
        try {
            // The intent is built first, while the notification still has its original status.
            Intent intent = NotificationHelper.createIntentForNotification(adapter.activity, imageView, notification, adapter.listener);
            // The list holds key and value pairs in turn, for example "Read", false, "Grouped",
            // true, "Category", the category text, and so on.
            ArrayList params = new ArrayList();
            params.add("Read");
            params.add(notification.getNotificationStatus().getRead());
            params.add("Grouped");
            // "Grouped" is true only when this row stands for more than one notification.
            params.add(notifications.size() > 1);
            params.add("Category");
            params.add(notification.getCategory().toString());
            params.add("Message");
            params.add(notification.getMessage());
            params.add("Redirect_id");
            // When there are no parameters, "Redirect_id" is still sent, with a null value.
            params.add(notification.getNotificationParameters() != null ? notification.getNotificationParameters().getActivity_id() : null);
            if (notification.getNotificationParameters() != null) {
                NotificationParameters notificationParameters = notification.getNotificationParameters();
                // An id of 0 is treated as absent, so that key and value pair is left out of the
                // event.
                if (notificationParameters.getVintage_id() != 0) {
                    params.add("vintage_id");
                    params.add(notificationParameters.getVintage_id());
                }
                if (notificationParameters.getUser_vintage_id() != 0) {
                    params.add("user_vintage_id");
                    params.add(notificationParameters.getUser_vintage_id());
                }
                if (notificationParameters.getCart_id() != 0) {
                    params.add("cart_id");
                    params.add(notificationParameters.getCart_id());
                }
                if (notificationParameters.getClub_id() != 0) {
                    params.add("club_id");
                    params.add(notificationParameters.getClub_id());
                }
            }
            // toArray into a Serializable array needs every element to be Serializable; otherwise
            // it throws ArrayStoreException.
            Analytics.trackEvent(Analytics.Event.NOTIFICATION_CENTER_BUTTON_NOTIFICATION, (Serializable[]) params.toArray(new Serializable[params.size()]));
            Iterator iterator = notifications.iterator();
            while (iterator.hasNext()) {
                UserNotification userNotification = (UserNotification) iterator.next();
                userNotification.getNotificationStatus().setRead(true);
                // update() is called after setRead, so the read flag is written to the database
                // for each notification in the group.
                userNotification.getNotificationStatus().update();
                // The entity is detached from the notification DAO's session, so the DAO no longer
                // hands back this cached instance.
                WineDatabaseHelper.getUserNotificationDao().detach(userNotification);
            }
            // The group is found with indexOf, which uses list equality, so this list must still
            // be in notificationGroups.
            adapter.removeGroupAt(adapter.notificationGroups.indexOf(notifications));
            if (intent != null) {
                // The extra tells the opened screen that it was reached from the notification
                // list.
                intent.putExtra("From notifications", true);
                adapter.activity.startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }
}
