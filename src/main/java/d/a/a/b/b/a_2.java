package d.a.a.b.b;

import android.content.Context;

import app.future.Promise;
import app.future.SettablePromise;

/**
 * The case screens of the application: holds their configuration (b_3) and the open session (c).
 */
public class a_2 {
    public static a_2 instance;

    public final Context context;
    public c b_3;
    public b c;

    public a_2(Context context) {
        this.context = context;
    }

    public static synchronized a_2 b(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    /** Opens a session with the configuration set; it fails when none is. */
    public Promise<b> a() {
        if (b_3 == null) {
            return SettablePromise.failed(new IllegalStateException("The case screens have no configuration."));
        }
        c = new b(b_3);
        return SettablePromise.completedWith(c);
    }
}
