/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the relay that tells the chat which activity is in front, read
 * off the activity tracker. Written from the callers in app.support (ChatSetupHandler,
 * ChatInitializer).
 */
package d.a.a.f.a.g.e.a;

import android.app.Activity;

import app.lifecycle.ActivityTracker;

public class b {
    public final ActivityTracker a;

    public b(ActivityTracker tracker) {
        this.a = tracker;
    }

    public static b c(ActivityTracker tracker) {
        return new b(tracker);
    }

    public Activity a() {
        return a.getActivity();
    }
}
