/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: a slot of the UI client builder that the state store is built
 * from; it holds nothing here. Written from the callers in app.support (ChatSetupHandler,
 * ChatInitializer).
 */
package d.a.a.a.a.a.g;

public class d_2 {
}
