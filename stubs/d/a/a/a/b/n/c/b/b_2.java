/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the builder of the core's chat service connection. Written
 * from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.b.n.c.b;

public class b_2 {
}
