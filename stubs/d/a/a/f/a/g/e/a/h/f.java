/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the notification manager that the chat posts through (it makes
 * the channel on Android 8 and later). Written from the callers in app.support (ChatSetupHandler,
 * ChatInitializer).
 */
package d.a.a.f.a.g.e.a.h;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class f {
    public final NotificationManager a;

    public f(Context context) {
        this.a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void a(b channel) {
        if (channel != null && Build.VERSION.SDK_INT >= 26) {
            a.createNotificationChannel(new NotificationChannel(channel.getId(), channel.a(), channel.b()));
        }
    }

    public void a(int id, Notification notification) {
        a.notify(id, notification);
    }
}
