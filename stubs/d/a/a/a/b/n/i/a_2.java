/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the core's helper that the core dependencies hold. Written
 * from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.b.n.i;

public class a_2 {
}
