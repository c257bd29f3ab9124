/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the file transfer of a chat: picked files, their loader,
 * source and queue; e() empties it for a new chat. Written from the callers in app.support
 * (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.d;

import android.content.Context;

public class d_2 {
    public final Context a;
    public final c b;
    public final m_2 c;
    public final h_2 d;
    public final q_2 f;

    public d_2(b builder, Object unused) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d = builder.d;
        this.f = builder.e;
    }

    public void e() {
        b.a.clear();
    }

    public static class b {
        public Context a;
        public c b;
        public m_2 c;
        public h_2 d;
        public q_2 e;
        public String f;
    }
}
