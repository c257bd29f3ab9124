/*
 * Adapts a NotificationCompat.Builder to the NotificationBuilder interface. The builder is a
 * public field that callers configure directly, and build() returns the notification that builder
 * produces from its settings at that moment.
 */
package vendor.android.sdk.common.base.util.platform.notification.compat;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

/**
 * A NotificationBuilder over androidx's NotificationCompat.Builder, which callers set up directly.
 */
public class CompatNotificationBuilder implements NotificationBuilder {
    public final NotificationCompat.Builder builder;

    public CompatNotificationBuilder(NotificationCompat.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Notification build() {
        return builder.build();
    }
}
