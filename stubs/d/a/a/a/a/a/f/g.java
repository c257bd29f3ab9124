/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the chat's link previews (none are configured). Written from
 * the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.f;

public class g {
    public final Object a;

    public g(Object configuration) {
        this.a = configuration;
    }
}
