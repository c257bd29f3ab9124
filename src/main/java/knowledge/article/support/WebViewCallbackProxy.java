/*
 * Adapts a scroll callback to the article web view's web client, forwarding each navigation event
 * with its URL, direction and id unchanged.
 */
package knowledge.article.support;

import android.net.Uri;

import com.salesforce.android.knowledge.ui.ArticleWebView;

public class WebViewCallbackProxy implements ArticleWebView.WebClient {
    public final ArticleWebView.ScrollCallback delegate;

    public WebViewCallbackProxy(ArticleWebView.ScrollCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onNavigation(Uri url, int direction, String id) {
        // With no delegate, navigation events are dropped instead of throwing.
        if (delegate != null) {
            delegate.onNavigation(url, direction, id);
        }
    }
}
