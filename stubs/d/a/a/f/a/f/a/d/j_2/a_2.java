/*
 * Stand-in for an internal class of the help-desk chat SDK (its UI and core under shortened
 * names), which no registry serves: the chat screens' view state: the activity they are shown in,
 * released when the chat ends. Written from the callers in app.support (ChatSetupHandler,
 * ChatInitializer).
 */
package d.a.a.f.a.f.a.d.j_2;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class a_2 {
    public WeakReference<Activity> a;

    public void d(Activity activity) {
        this.a = new WeakReference<>(activity);
    }

    public void n() {
        this.a = null;
    }
}
