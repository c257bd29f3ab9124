/*
 * A single-method abstraction that yields a ready Notification, so callers can swap how it is
 * assembled.
 */
package vendor.android.sdk.common.base.util.platform.notification.compat;

import android.app.Notification;

/**
 * Builds the notification that a foreground service shows.
 */
public interface NotificationBuilder {
    Notification build();
}
