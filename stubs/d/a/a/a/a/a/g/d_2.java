/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the factory of the chat feed's message models (dated by the
 * given clock). Written from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.g;

public class d_2 {
}
