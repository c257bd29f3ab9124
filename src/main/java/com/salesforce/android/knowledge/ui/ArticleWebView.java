/*
 * A WebView that shares vertical touch scrolling with a nested-scrolling parent and routes taps on
 * links. onTouchEvent reports each drag to the parent before and after the web content scrolls,
 * and it keeps nestedOffsetY so the forwarded events stay aligned while the parent moves the view.
 * ArticleLinkListener opens links in one of three ways. Without a link listener it uses an
 * ACTION_VIEW intent; article links of the configured namespace are fetched and handed to the
 * listener's presenter; other links go to that presenter. Failures end in showLinkError, and a
 * pending task is cancelled on detach.
 */
package com.salesforce.android.knowledge.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import app.util.cursor.CursorHelper;
import app.future.Promise;
import app.future.SettablePromise;
import app.articles.api.CaseData;
import sdk.service.core.knowledge.api.request.ArticleRequest;
import app.ui.scene.SceneConfig;
import knowledge.article.detail.ArticleDetailFragment;
import knowledge.article.support.ArticleWebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link WebView} for loading articles.
 */
public class ArticleWebView extends WebView {
    /**
     * Must be an ArticleDetailFragment when set, since showLinkError and ArticleLinkListener cast
     * it to that type.
     */
    @Nullable public LinkSelectedListener linkListener;

    @Nullable public ScrollCallback callback;

    /**
     * Must be set before a link is clicked while a link listener is present, because
     * ArticleLinkListener reads its settings without a null check.
     */
    @Nullable public SceneConfig configuration;
    @Nullable public CaseData details;

    /**
     * Cancelled in onDetachedFromWindow if it has not completed.
     */
    @Nullable public SettablePromise<Void> pendingTask;

    // Vertical offset accumulated from nested scrolling, applied to the touch events.
    public int nestedOffsetY;
    /**
     * Raw y of the previous touch event, taken before nestedOffsetY is applied, used to compute
     * each move's delta.
     */
    public int lastTouchY;

    /**
     * Output arrays reused across events; index 1 holds the vertical distance consumed by the
     * parent or the window offset it reports.
     */
    public final int[] scrollConsumed = new int[2];
    public final int[] scrollOffset = new int[2];

    public ArticleWebView(final Context context) {
        this(context, null);
    }

    public ArticleWebView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleWebView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Required for startNestedScroll and the dispatch calls in onTouchEvent to reach a parent.
        setNestedScrollingEnabled(true);
    }

    /**
     * Logs and shows an error for a link that could not be opened.
     *
     * @param error The exception thrown while opening the link.
     */
    public void showLinkError(final Throwable error) {
        if (linkListener != null) {
            // Nothing is logged or shown when no listener is set.
            ArticleDetailFragment fragment = (ArticleDetailFragment) linkListener;
            ArticleDetailFragment.logger.logFormatted(5, "Could not open selected link {}", new Object[]{error.getMessage()});
            fragment.showState(3);
        }
    }

    public SceneConfig getArticleConfiguration() {
        return configuration;
    }

    public CaseData getArticleDetails() {
        return details;
    }

    /**
     * Cancels the pending task when the view is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only an unfinished task is cancelled, but the reference is dropped in either case so the
        // view does not keep it.
        if (pendingTask != null && !pendingTask.completed) {
            pendingTask.cancel();
        }
        pendingTask = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent me) {
        // A copy is offset and forwarded, so the caller's event keeps its coordinates.
        MotionEvent copiedEvent = MotionEvent.obtain(me);
        boolean result = false;

        final int action = copiedEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with no accumulated offset.
            nestedOffsetY = 0;
        }

        // Read before the offset is applied, so deltas follow the finger's real position.
        final int eventY = (int) copiedEvent.getY();
        copiedEvent.offsetLocation(0, nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(copiedEvent);
                lastTouchY = eventY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. Example: lastTouchY 500 and eventY 470 give
                // 30; if the parent consumes 10, lastTouchY becomes 460, the forwarded event moves
                // up by 10 and nestedOffsetY grows by 10.
                int deltaY = lastTouchY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];

                    lastTouchY = eventY - scrollConsumed[1];
                    copiedEvent.offsetLocation(0, -scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }

                result = super.onTouchEvent(copiedEvent);

                // Once the web content is scrolled away from its top, the move is not offered to
                // the parent afterwards and false is returned.
                if (computeVerticalScrollOffset() != 0) {
                    return false;
                }

                // At the top, the whole remaining deltaY is passed as unconsumed so the parent can
                // scroll further; scrollConsumed is reused as the window-offset output.
                if (dispatchNestedScroll(0, scrollConsumed[1], 0, deltaY, scrollConsumed)) {
                    copiedEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                    lastTouchY -= scrollConsumed[1];
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                result = super.onTouchEvent(copiedEvent);
                // Ends the nested scroll started on ACTION_DOWN.
                stopNestedScroll();
                break;

            default:
                result = super.onTouchEvent(copiedEvent);
                break;
        }

        return result;
    }

    /**
     * Sets a listener for listening for link selections.
     *
     * @param listener The listener to capture link selections.
     */
    public void setOnLinkSelectedListener(@Nullable final LinkSelectedListener listener) {
        this.linkListener = listener;
    }

    // Opens article links of the configured service in the app, other links through the listener
    // or, without a listener, in an external viewer.
    public class ArticleLinkListener implements ArticleWebViewClient.LinkListener {
        @Override
        public void onLinkClicked(final Uri uri) {
            // Without a listener, every link, article links included, goes to whatever activity
            // handles ACTION_VIEW.
            if (linkListener == null) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            } else {
                final boolean isServicePath;

                final String serviceDomain = configuration.settings.getNamespace();
                // An article link is one whose URL begins with the namespace string and whose path
                // is under /articles/; its last path segment is used as the article id.
                isServicePath = uri.toString()
                        .startsWith(serviceDomain) && uri.getPath().startsWith("/articles/");

                if (isServicePath) {
                    // Set by the result listener, so the completion listener can tell whether a
                    // result arrived.
                    final AtomicBoolean cached = new AtomicBoolean();
                    // The request is offline-only when the device is not connected, so only stored
                    // articles can be found then.
                    configuration.settings
                            .fetchDetail(new ArticleRequest(
                                    new ArticleRequest.Builder(uri.getLastPathSegment())
                                            .setOfflineOnly(!CursorHelper.isConnected(getContext()))))
                            .addResultListener(new Promise.ResultListener() {
                                @Override
                                public void onResult(final Promise promise, final Object result) {
                                    final CaseData article = (CaseData) result;
                                    cached.set(true);
                                    // The listener is checked again because it may have been
                                    // cleared while the fetch ran.
                                    if (linkListener != null) {
                                        ((ArticleDetailFragment) linkListener).presenter.showArticle(article);
                                    }
                                }
                            })
                            .addCompletionListener(new Promise.CompletionListener() {
                                @Override
                                public void onComplete(final Promise<?> promise) {
                                    // Completion without a result is reported as an error, the
                                    // same as a failure.
                                    if (!cached.get()) {
                                        showLinkError(new Exception("Article is not cached."));
                                    }
                                }
                            })
                            .addFailureListener(new Promise.FailureListener() {
                                @Override
                                public void onFailure(final Promise<?> promise,
                                        final Throwable error) {
                                    showLinkError(error);
                                }
                            });
                } else {
                    // Links outside the article path are handed to the presenter unchanged.
                    if (linkListener != null) {
                        ((ArticleDetailFragment) linkListener).presenter.onLinkClicked(uri);
                    }
                }
            }
        }
    }

    /**
     * A listener for when user selects a link from the article in the web view.
     */
    public interface LinkSelectedListener {
    }

    public interface ScrollCallback {
        void onNavigation(Uri url, int direction, String id);
    }

    /** The scroll callback as a scene configuration holds it (SceneConfig.webClient). */
    public interface WebClient extends ScrollCallback {
    }
}
