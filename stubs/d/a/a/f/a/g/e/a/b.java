/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the relay that tells the chat which activity is in front, read
 * off the activity tracker (the app's ActivityRelay). Written from the callers in app.support
 * (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.f.a.g.e.a;

import app.lifecycle.ActivityTracker;
import app.relay.ActivityRelay;

public class b extends ActivityRelay {
    public b(ActivityTracker tracker) {
        super(tracker);
    }

    public static b c(ActivityTracker tracker) {
        return new b(tracker);
    }
}
