/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the chat UI client: what a chat is built from (the builder b,
 * every slot filled by ChatSetupHandler) and started with (ChatInitializer). r is the client of
 * the current chat. Written from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.c;

import android.app.Activity;
import android.content.Context;

import com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity;

import app.lifecycle.ActivityTracker;

import java.lang.ref.WeakReference;

public class e implements ActivityTracker.ActivityCreatedListener, ActivityTracker.ActivityDestroyedListener {
    public static WeakReference<e> r;

    public final Context a;
    public final d.a.a.a.b.g b;
    public final d.a.a.a.a.e c;
    public d.a.a.a.a.a.h.a_2 h;
    public final d.a.a.a.a.a.j.a_2 j;
    public final d.a.a.a.a.a.g.e k;
    public final d.a.a.a.a.a.k.e m;
    public final d.a.a.a.a.a.d.d_2 n;
    public final d.a.a.f.a.g.e.a.b o;
    public final d.a.a.a.a.a.o.d_2.b p;
    public final ActivityTracker q;
    /** The app's chat session, bound to the chat service once the pre-chat form is sent. */
    public app.chat.session.ChatSession s;

    public e(b builder, Object unused) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.j = builder.m;
        this.k = builder.h;
        this.n = builder.n;
        this.o = builder.p;
        this.p = builder.j;
        this.q = builder.k;
        builder.o.a = builder.a;
        builder.o.b = builder.c;
        builder.o.c = builder.k;
        this.m = new d.a.a.a.a.a.k.e(builder.o, null);
    }

    @Override
    public void onCreated(Activity activity) {
        if (activity instanceof ChatFeedActivity && h != null) {
            h.a.d(activity);
        }
    }

    @Override
    public void onDestroyed(Activity activity) {
        if (activity instanceof ChatFeedActivity && activity.isFinishing()) {
            if (h != null) {
                h.a.n();
            }
            if (s != null) {
                s.endSession();
            }
            q.unregister();
            d.a.a.a.b.n.i.c.f = false;
        }
    }

    public static class b {
        public Context a;
        public d.a.a.a.b.g b;
        public d.a.a.a.a.e c;
        public d.a.a.f.a.g.e.a.f d;
        public d.a.a.a.a.a.m.b e;
        public d.a.a.a.a.a.m.a_2 f;
        public d.a.a.a.a.a.g.d_2 g;
        public d.a.a.a.a.a.g.e h;
        public d.a.a.a.a.a.l.c.b i;
        public d.a.a.a.a.a.o.d_2.b j;
        public ActivityTracker k;
        public d.a.a.a.a.a.h.a_2.b l;
        public d.a.a.a.a.a.j.a_2 m;
        public d.a.a.a.a.a.d.d_2 n;
        public d.a.a.a.a.a.k.e.b o;
        public d.a.a.f.a.g.e.a.b p;
        public d.a.a.a.a.a.f.g q;
        public d.a.a.a.a.a.f.f r;
    }
}
