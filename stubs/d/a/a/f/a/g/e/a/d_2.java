/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the reader of a picked file's size. Written from the callers
 * in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.f.a.g.e.a;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class d_2 {
    public long a(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return in == null ? 0 : in.available();
        }
    }
}
