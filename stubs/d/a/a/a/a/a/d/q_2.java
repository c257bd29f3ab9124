/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the queue of picked files waiting to be loaded and sent.
 * Written from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.d;

public class q_2 {
    public final m_2 a;
    public final c b;

    public q_2(b builder, Object unused) {
        this.a = builder.a;
        this.b = builder.b;
    }

    public static class b {
        public m_2 a;
        public c b;
    }
}
