/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the core dependencies; f is true while a chat session exists,
 * as only one may exist at a time. Written from the callers in app.support (ChatSetupHandler,
 * ChatInitializer).
 */
package d.a.a.a.b.n.i;

import d.a.a.a.b.n.c.b.b_2;
import d.a.a.f.a.g.e.a.f;

public class c {
    public static boolean f;

    public final b_2 a;
    public final f b;
    public final a_2 c;

    public c(b_2 serviceBuilder, f intentFactory, a_2 helper, Object unused) {
        this.a = serviceBuilder;
        this.b = intentFactory;
        this.c = helper;
    }
}
