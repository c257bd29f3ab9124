/*
 * Supplies a channel's id and a factory for the platform NotificationChannel. Callers may only
 * invoke that factory on API 26 or newer.
 */
package vendor.android.sdk.common.base.util.platform.notification.compat;

import android.app.NotificationChannel;

/**
 * A notification channel's settings; create() makes the platform channel (API 26 and above).
 */
public interface NotificationChannelConfig {
    String getId();

    NotificationChannel create();
}
