/*
 * Holds the article config and activity that ChatInitCallback reads after casting its hook to this
 * type; both are fixed at construction.
 */
package app.support;

import app.articles.config.ArticleDetailConfig;
import android.app.Activity;

public final class ChatTargetParams
        implements SupportUtils.SupportHook {
    public final ArticleDetailConfig chatConfig;
    public final Activity activity;

    public ChatTargetParams(ArticleDetailConfig chatConfig, Activity activity) {
        this.chatConfig = chatConfig;
        this.activity = activity;
    }
}
