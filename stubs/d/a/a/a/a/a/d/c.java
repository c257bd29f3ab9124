/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the list of the files that the visitor picked to send. Written
 * from the callers in app.support (ChatSetupHandler, ChatInitializer).
 */
package d.a.a.a.a.a.d;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class c {
    public final List<Uri> a = new ArrayList<>();
}
