/*
 * Handler callback that restarts the notifications list whenever any message arrives. It posts a
 * task that hides views, requests the page at offset 0 and marks the first page as loading.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;

import com.soltator.activities.NotificationsActivity;

public final class NotificationsHandlerCallback implements Handler.Callback {
    public final NotificationsActivity activity;

    public NotificationsHandlerCallback(NotificationsActivity notificationsActivity) {
        this.activity = notificationsActivity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        NotificationsActivity notificationsActivity = this.activity;
        notificationsActivity.handler.post(new NotificationsHideRunnable(notificationsActivity));
        this.activity.loadNextPage(0L);
        this.activity.loadingFirstPage = true;
        // Returning true tells the Handler the message is consumed, so its own handleMessage isn't
        // called.
        return true;
    }
}
