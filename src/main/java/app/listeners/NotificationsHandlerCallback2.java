/*
 * Handler callback shared as one instance; it never consumes a message, so the Handler falls
 * through to its own handleMessage.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;


public final class NotificationsHandlerCallback2 implements Handler.Callback {

    /** Singleton. */
    public static final NotificationsHandlerCallback2 INSTANCE = new NotificationsHandlerCallback2();

    @Override
    public final boolean handleMessage(final Message msg) {
        return false;
    }
}
