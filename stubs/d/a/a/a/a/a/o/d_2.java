/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the chat screens' presenter factories, keyed by screen.
 * Written from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.o;

import android.util.SparseArray;

public class d_2 {
    public final d.a.a.f.a.g.e.a.b a;
    public final SparseArray<c> b = new SparseArray<>();

    public d_2(b builder, Object unused) {
        this.a = builder.a;
        for (c factory : builder.b) {
            this.b.put(factory.a(), factory);
        }
    }

    public static class b {
        public d.a.a.f.a.g.e.a.b a;
        public c[] b;
    }
}
