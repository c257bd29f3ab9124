/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the reader of a picked file's type. Written from the callers
 * in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.f.a.g.e.a;

import android.content.ContentResolver;
import android.net.Uri;

public class e {
    public String a(ContentResolver resolver, Uri uri) {
        return resolver.getType(uri);
    }
}
