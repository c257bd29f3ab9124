/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the builder of the chat's end-session prompt. Written from the
 * callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.l.c;

public class b {
}
