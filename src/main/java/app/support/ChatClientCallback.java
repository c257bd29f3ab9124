package app.support;

import app.future.Promise;
import app.future.SettablePromise;

import android.app.Activity;

/**
 * Builds a chat client for the activity and hands it to the hook once it is ready.
 */
public final class ChatClientCallback
        implements SupportUtils.SupportLauncher {
    public final Activity activity;
    public final SupportUtils.SupportHook listener;

    public ChatClientCallback(Activity a, SupportUtils.SupportHook listener1) {
        this.activity = a;
        this.listener = listener1;
    }

    @Override
    public final void launch(d.a.a.e.a.b params) {
        Activity activity = this.activity;
        SupportUtils.SupportHook hook = this.listener;
        Promise<d.a.a.e.a.a_2> promise = new d.a.a.e.a.c(params).a(activity);
        ChatInitCallback initCallback = new ChatInitCallback(hook);
        ((SettablePromise) promise).addResultListener(initCallback);
    }
}
