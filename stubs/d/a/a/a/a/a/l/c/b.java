/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: a slot of the UI client builder (the end-session prompt's
 * builder); it holds nothing here. Written from the callers in app.support (ChatSetupHandler,
 * ChatInitializer).
 */
package d.a.a.a.a.a.l.c;

public class b {
}
