/*
 * When the case session resolves, calls its a method with the stored activity; the result must be
 * of type d.a.a.b.b.b.
 */
package app.support;

import app.future.Promise;

import android.app.Activity;

public final class ChatShowCallback
        implements Promise.ResultListener<Object> {
    public final Activity activity;

    public ChatShowCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Promise<?> source, Object chatCaseSession) {
        ((d.a.a.b.b.b) chatCaseSession).a(this.activity);
    }
}
