/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the chat core client, the chat configuration with the core
 * services it connects through. Written from the callers in app.support (ChatSetupHandler,
 * ChatInitializer).
 */
package d.a.a.a.b;

import app.chat.ChatConfiguration;

public class g {
    public final ChatConfiguration a;
    public final d.a.a.a.b.n.i.c b;

    public g(ChatConfiguration configuration, d.a.a.a.b.n.i.c dependencies) {
        this.a = configuration;
        this.b = dependencies;
    }
}
