package app.support;

import app.future.Promise;

import android.app.Activity;

/**
 * When the chat client is ready, starts the chat with the config and activity held by the hook.
 */
public final class ChatInitCallback
        implements Promise.ResultListener {
    public final SupportUtils.SupportHook callback;

    public ChatInitCallback(SupportUtils.SupportHook s) {
        this.callback = s;
    }

    @Override
    public final void onResult(Promise<?> source, Object chatConfigResponse) {
        SupportUtils.SupportHook hook = this.callback;
        d.a.a.e.a.a_2 client = (d.a.a.e.a.a_2) chatConfigResponse;
        // The hook must be a ChatTargetParams, or this cast throws.
        ChatTargetParams target = (ChatTargetParams) hook;
        d.a.a.e.a.h.a_2 chatConfig = target.chatConfig;
        Activity activity = target.activity;
        client.e(chatConfig).addResultListener(new ChatReadyCallback(activity));
    }
}
