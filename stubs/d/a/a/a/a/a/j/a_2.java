/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the chat's notifications: a message notification on its
 * channel, with the agent's avatar, that opens the app. Written from the callers in app.support
 * (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.j;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import app.lifecycle.ActivityTracker;

public class a_2 {
    public final Context a;
    public final d.a.a.f.a.g.e.a.b b;
    public final d.a.a.f.a.g.e.a.h.b c;
    public final d.a.a.f.a.g.e.a.h.f d;
    public final d.a.a.f.a.g.e.a.h.d_2 e;
    public final Bitmap f;
    public final PendingIntent g;

    public a_2(b builder, Object unused) {
        this.a = builder.b;
        this.b = builder.e;
        this.c = builder.f;
        this.d = builder.g;
        this.e = builder.h;
        this.f = builder.i;
        this.g = builder.j;
        d.a(c);
    }

    /** Shows a message notification, unless the chat is in front. */
    public void a(CharSequence title, CharSequence text) {
        if (b.getActivity() != null) {
            return;
        }
        d.a(1, e.a(title, text, f, g));
    }

    public static class b {
        public d.a.a.f.a.g.e.a.f a = new d.a.a.f.a.g.e.a.f();
        public Context b;
        public d.a.a.a.a.a.g.d_2 c;
        public ActivityTracker d;
        public d.a.a.f.a.g.e.a.b e;
        public d.a.a.f.a.g.e.a.h.b f;
        public d.a.a.f.a.g.e.a.h.f g;
        public d.a.a.f.a.g.e.a.h.d_2 h;
        public Bitmap i;
        public PendingIntent j;
    }
}
