/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the chat's message receipts (none are configured). Written
 * from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.f;

public class f {
    public final Object a;

    public f(Object configuration) {
        this.a = configuration;
    }
}
