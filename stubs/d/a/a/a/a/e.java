/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the chat UI configuration, the chat configuration with the UI
 * flag it starts with. Written from the callers in app.support (ChatSetupHandler,
 * ChatInitializer).
 */
package d.a.a.a.a;

import app.chat.ChatConfiguration;

public class e {
    public final ChatConfiguration a;
    public final boolean b;

    public e(b builder, Object unused) {
        this.a = builder.a;
        this.b = builder.b;
    }

    public static class b {
        public ChatConfiguration a;
        public boolean b;
    }
}
