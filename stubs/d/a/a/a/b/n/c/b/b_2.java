/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: a slot of the core dependencies (the core's service builder);
 * the stand-in's core reads nothing from it. Written from the callers in app.support
 * (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.b.n.c.b;

public class b_2 {
}
