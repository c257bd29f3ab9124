/*
 * Creates notification channels through the system NotificationManager, which the constructor
 * looks up once from the context. On platform versions without channels, the call is skipped.
 */
package vendor.android.sdk.common.base.util.platform.notification.compat;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Registers channels through the context's NotificationManager; below API 26 there are no channels.
 */
public class DefaultNotificationChannelManager implements NotificationChannelManager {
    public final NotificationManager notificationManager;

    public DefaultNotificationChannelManager(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void createChannel(NotificationChannelConfig channel) {
        // NotificationChannel and createNotificationChannel exist only from API 26 (O). Below that
        // level the request is dropped without error, and channel.create() is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(channel.create());
        }
    }
}
