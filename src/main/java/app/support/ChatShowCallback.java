package app.support;

import android.app.Activity;

/**
 * Shows the case session on the activity once it is ready.
 */
public final class ChatShowCallback
        implements d.a.a.f.a.g.b.a_2.d_2 {
    public final Activity activity;

    public ChatShowCallback(Activity a) {
        this.activity = a;
    }

    @Override
    public final void d(
            d.a.a.f.a.g.b.a_2 source,
            Object chatCaseSession) {
        Activity activity = this.activity;
        ((d.a.a.b.b.b) chatCaseSession).a(activity);
    }
}
