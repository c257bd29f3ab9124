/*
 * Holds a channel's id, name and importance as final fields and turns them into a platform
 * NotificationChannel on request. getId returns the same id that the channel is created with.
 */
package vendor.android.sdk.common.base.util.platform.notification.compat;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.os.Build;

/**
 * A channel given by its id, name and importance.
 */
public class SimpleNotificationChannel implements NotificationChannelConfig {
    public final String id;
    public final CharSequence name;
    public final int importance;

    public SimpleNotificationChannel(String id, CharSequence name, int importance) {
        this.id = id;
        this.name = name;
        this.importance = importance;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * TargetApi only quiets the lint check. The NotificationChannel constructor still needs API
     * 26, so callers such as DefaultNotificationChannelManager must guard the call.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public NotificationChannel create() {
        return new NotificationChannel(id, name, importance);
    }
}
