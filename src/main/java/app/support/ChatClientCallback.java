/*
 * Launches the knowledge service for an activity and, once the service is created, lets
 * ChatInitCallback use the stored hook to fetch content.
 */
package app.support;

import app.knowledge.api.KnowledgeService;
import app.knowledge.api.KnowledgeSdkFactory;
import app.knowledge.api.KnowledgeConfig;
import app.future.Promise;
import app.future.SettablePromise;

import android.app.Activity;

public final class ChatClientCallback
        implements SupportUtils.SupportLauncher {
    public final Activity activity;
    public final SupportUtils.SupportHook listener;

    public ChatClientCallback(Activity activity, SupportUtils.SupportHook listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void launch(KnowledgeConfig params) {
        Activity activity = this.activity;
        SupportUtils.SupportHook hook = this.listener;
        Promise<KnowledgeService> promise = new KnowledgeSdkFactory(params).create(activity);
        // The callback is attached below through a cast that assumes create returned a
        // SettablePromise; any other Promise type throws ClassCastException.
        ChatInitCallback initCallback = new ChatInitCallback(hook);
        ((SettablePromise) promise).addResultListener(initCallback);
    }
}
