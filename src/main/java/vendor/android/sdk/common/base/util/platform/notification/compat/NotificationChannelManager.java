/*
 * One operation that registers the channel a NotificationChannelConfig describes with the
 * platform.
 */
package vendor.android.sdk.common.base.util.platform.notification.compat;

/**
 * Registers notification channels with the platform.
 */
public interface NotificationChannelManager {
    void createChannel(NotificationChannelConfig channel);
}
