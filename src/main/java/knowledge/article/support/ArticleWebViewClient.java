/*
 * Sends link taps in an article page to a LinkListener and signals when a page load ends. Both
 * shouldOverrideUrlLoading overloads end in openLink, which takes over the navigation only when
 * callback is set, so with no listener the WebView follows links itself. onPageFinished completes
 * the ArticleWebView's pendingTask when one is waiting.
 */
package knowledge.article.support;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.salesforce.android.knowledge.ui.ArticleWebView;

import app.api.ApiClient;
import app.future.SettablePromise;

/**
 * The article page's client: links the reader taps go to the link listener instead of replacing
 * the page, and the view's pending load completes when the page has finished loading.
 */
public class ArticleWebViewClient extends WebViewClient {
    public final ApiClient apiClient;
    public LinkListener callback;

    public ArticleWebViewClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The request-based overload passes the request's Uri to openLink, whose return value tells
     * the WebView whether to skip loading.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return openLink(request.getUrl());
    }

    /**
     * The string-based overload parses the URL so that both overloads take the same openLink path.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openLink(Uri.parse(url));
    }

    /**
     * Returning true means the app handled the link and the current page stays. With no callback
     * it returns false, and the WebView loads the link itself.
     */
    public boolean openLink(Uri uri) {
        if (callback == null) {
            return false;
        }
        callback.onLinkClicked(uri);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only an ArticleWebView carries a pending task; any other WebView gets just the default
        // handling. A null task means nothing is waiting.
        if (view instanceof ArticleWebView) {
            SettablePromise<Void> pending = ((ArticleWebView) view).pendingTask;
            if (pending != null) {
                pending.markCompleted();
            }
        }
    }

    public interface LinkListener {
        void onLinkClicked(Uri uri);
    }
}
