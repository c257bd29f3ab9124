/*
 * Holds the notification builder and tap intent that a foreground chat session uses, copied from a
 * NotificationConfigBuilder whose public fields callers set directly. Building it also registers
 * the notification channel with the system on API 26 and above.
 */
package chat.foreground;

import android.app.PendingIntent;
import android.os.Build;

import vendor.android.sdk.common.base.util.platform.notification.PendingIntentFactory;
import vendor.android.sdk.common.base.util.platform.notification.compat.DefaultNotificationChannelManager;
import vendor.android.sdk.common.base.util.platform.notification.compat.NotificationBuilder;
import vendor.android.sdk.common.base.util.platform.notification.compat.NotificationChannelConfig;
import vendor.android.sdk.common.base.util.platform.notification.compat.NotificationChannelManager;

/**
 * A wrapper the contains all the configurations necessary for creating and maintain a foreground notification.
 */
public class NotificationConfig {

    public final PendingIntent contentIntent;
    public final NotificationBuilder notification;

    /**
     * Mutable holder read once by the NotificationConfig constructor. Fields left null stay null
     * in the resulting config.
     */
    public static class NotificationConfigBuilder {
        public NotificationChannelConfig notificationChannel;
        public NotificationChannelManager notificationChannelManager;
        public NotificationBuilder notificationBuilder;
        public PendingIntent pendingIntent;
        public final PendingIntentFactory pendingIntentFactory = new PendingIntentFactory();
    }

    public NotificationConfig(NotificationConfigBuilder builder) {
        this.notification = builder.notificationBuilder;
        this.contentIntent = builder.pendingIntent;

        // Make sure to always add new channels if they may exist.
        NotificationChannelConfig channel = builder.notificationChannel;
        // The manager must be a DefaultNotificationChannelManager, or this cast throws
        // ClassCastException on any API level. From API 26 the channel must also be non-null,
        // because create() is called on it.
        DefaultNotificationChannelManager manager = (DefaultNotificationChannelManager) builder.notificationChannelManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.notificationManager.createNotificationChannel(channel.create());
        }
    }
}
