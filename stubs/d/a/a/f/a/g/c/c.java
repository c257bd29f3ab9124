/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: an optional value. Written from the callers in app.support
 * (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.f.a.g.c;

public class c<T> {
    public final T a;

    public c(T value) {
        this.a = value;
    }

    public boolean b() {
        return a != null;
    }
}
