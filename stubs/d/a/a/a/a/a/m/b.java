/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the clock that chat messages are dated by. Written from the
 * callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.m;

import java.util.Date;

public class b {
    public Date a() {
        return new Date();
    }
}
