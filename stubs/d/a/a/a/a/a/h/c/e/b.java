/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: one of the four default presenter factories of a started chat
 * (the end-session prompt), known by its screen key 2. Written from the callers in app.support
 * (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.h.c.e;

public class b implements d.a.a.a.a.a.o.c {
    @Override
    public int a() {
        return 2;
    }
}
