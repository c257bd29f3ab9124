/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the source of picked files: the content resolver and the
 * readers of size and type. Written from the callers in app.support (ChatSetupHandler,
 * ChatInitializer).
 */
package d.a.a.a.a.a.d;

import android.content.ContentResolver;
import android.content.Context;

public class h_2 {
    public final Context a;
    public final d.a.a.a.a.a.d.b b;
    public final ContentResolver c;
    public final d.a.a.f.a.g.e.a.d_2 d;
    public final d.a.a.f.a.g.e.a.e e;
    public final a_2 f;
    public final d.a.a.f.a.g.c.c<String> g;

    public h_2(b builder, Object unused) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c_3;
        this.d = builder.d_5;
        this.e = builder.e;
        this.f = builder.f;
        this.g = builder.g;
    }

    public static class b {
        public Context a;
        public d.a.a.a.a.a.d.b b;
        public ContentResolver c_3;
        public d.a.a.f.a.g.e.a.d_2 d_5;
        public d.a.a.f.a.g.e.a.e e;
        public a_2 f;
        public d.a.a.f.a.g.c.c<String> g;
    }
}
