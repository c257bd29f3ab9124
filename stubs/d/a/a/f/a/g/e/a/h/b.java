/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: a notification channel. Written from the callers in
 * app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.f.a.g.e.a.h;

public interface b {
    String getId();

    CharSequence a();

    int b();
}
