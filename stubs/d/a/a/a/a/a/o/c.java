/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the factory of one chat screen's presenter. Written from the
 * callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.o;

public interface c {
    int a();
}
