/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the chat UI state store: the state the chat screens are in (1
 * once the chat is started). Written from the callers in app.support (ChatSetupHandler,
 * ChatInitializer).
 */
package d.a.a.a.a.a.g;

public class e {
    public final d_2 a;
    public int c;

    public e(b builder, Object unused) {
        this.a = builder.a;
    }

    public void b(int state) {
        this.c = state;
    }

    public static class b {
        public d_2 a;
    }
}
