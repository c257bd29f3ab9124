/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the builder of the chat's notifications. Written from the
 * callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.f.a.g.e.a.h;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class d_2 {
    public final NotificationCompat.Builder a;

    public d_2(NotificationCompat.Builder builder) {
        this.a = builder;
    }

    public Notification a(CharSequence title, CharSequence text, Bitmap icon, PendingIntent intent) {
        return a.setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(icon)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
    }
}
