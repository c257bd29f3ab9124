/*
 * Wraps the static PendingIntent.getActivity in an instance method, so code can be given this
 * factory rather than call the static method directly.
 */
package vendor.android.sdk.common.base.util.platform.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Makes the pending intents that a notification opens.
 */
public class PendingIntentFactory {
    public PendingIntent activity(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
