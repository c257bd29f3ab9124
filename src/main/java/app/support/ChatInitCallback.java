/*
 * Takes the created knowledge service, reads the article config and activity from the stored hook,
 * and fetches that article, handing the result to ChatReadyCallback for the same activity.
 */
package app.support;

import app.articles.config.ArticleDetailConfig;
import app.knowledge.api.KnowledgeService;
import app.future.Promise;

import android.app.Activity;

public final class ChatInitCallback
        implements Promise.ResultListener<Object> {
    public final SupportUtils.SupportHook callback;

    public ChatInitCallback(SupportUtils.SupportHook callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Promise<?> source, Object chatConfigResponse) {
        SupportUtils.SupportHook hook = this.callback;
        KnowledgeService client = (KnowledgeService) chatConfigResponse;
        // The hook must be a ChatTargetParams; other hook types fail here with a
        // ClassCastException.
        ChatTargetParams target = (ChatTargetParams) hook;
        ArticleDetailConfig chatConfig = target.chatConfig;
        Activity activity = target.activity;
        client.fetchDetail(chatConfig).addResultListener(new ChatReadyCallback(activity));
    }
}
