/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the chat engine of a started chat: its client, configuration,
 * view state, activity tracker, presenters and state store. Written from the callers in
 * app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.h;

import android.app.Activity;

import app.lifecycle.ActivityTracker;
import app.lifecycle.EmptyActivityHolder;

public class a_2 {
    public final d.a.a.f.a.f.a.d.j_2.a_2 a;
    public final d.a.a.a.a.a.c.e b;
    public EmptyActivityHolder<Activity> c;
    public final d.a.a.a.a.e d;
    public final ActivityTracker e;
    public final d.a.a.a.a.a.o.d_2 f;
    public final d.a.a.a.a.a.g.e g;
    public final boolean h;

    public a_2(b builder, Object unused) {
        this.a = builder.c;
        this.b = builder.a;
        this.d = builder.b;
        this.e = builder.d;
        this.f = builder.e;
        this.g = builder.f;
        this.h = builder.g;
    }

    public static class b {
        public d.a.a.a.a.a.c.e a;
        public d.a.a.a.a.e b;
        public d.a.a.f.a.f.a.d.j_2.a_2 c;
        public ActivityTracker d;
        public d.a.a.a.a.a.o.d_2 e;
        public d.a.a.a.a.a.g.e f;
        public boolean g;
    }
}
