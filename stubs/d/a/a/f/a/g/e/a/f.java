/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the factory of the intents that the chat starts its screens
 * with. Written from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.f.a.g.e.a;

import android.content.Context;
import android.content.Intent;

public class f {
    public Intent a(Context context, Class<?> screen) {
        return new Intent(context, screen);
    }
}
