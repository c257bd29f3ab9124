/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: a notification channel by id, name and importance. Written
 * from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.f.a.g.e.a.h;

public class e implements b {
    public final String a;
    public final CharSequence b;
    public final int c;

    public e(String id, CharSequence name, int importance) {
        this.a = id;
        this.b = name;
        this.c = importance;
    }

    @Override
    public String getId() {
        return a;
    }

    @Override
    public CharSequence a() {
        return b;
    }

    @Override
    public int b() {
        return c;
    }
}
