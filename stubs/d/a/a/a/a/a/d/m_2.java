/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the loader that reads picked files on a background executor.
 * Written from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.d;

import android.content.Context;

public class m_2 {
    public final Context a;
    public final c b;
    public final d.a.a.f.a.g.i.d_2 c;

    public m_2(a_2 builder, Object unused) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
    }

    public static class a_2 {
        public Context a;
        public c b;
        public d.a.a.f.a.g.i.d_2 c;
    }
}
