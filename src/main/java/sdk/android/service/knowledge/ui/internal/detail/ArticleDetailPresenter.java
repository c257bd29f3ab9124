/*
 * Drives the article detail screen. On attach it sets the title, then either fetches the article's
 * details through the controller's service or shows details it already holds. Fetch results and
 * failures are posted to the main thread, where show() renders the details through the Renderer
 * and setState() passes the state number to the view. The view may come and go, but details and
 * state stay on the presenter, so a later attachView can use them. Link taps go to the system,
 * minimize goes to the controller's event bus, and back and search go to its navigator.
 */
package sdk.android.service.knowledge.ui.internal.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import app.articles.api.CaseData;
import app.articles.config.ArticleDetailConfig;
import app.future.Promise;
import app.knowledge.model.Article;
import app.ui.scene.CaseFormBuilder;
import knowledge.article.detail.ArticleDetailPresenter2;
import knowledge.article.detail.ArticleDetailView;
import sdk.android.service.knowledge.ui.internal.controller.ArticleController;
import sdk.android.service.knowledge.ui.internal.controller.MinimizeEvent;

/**
 * The article scene: loads the article's full text from the knowledge service and shows it, in the
 * states of the article screen (0 loading, 1 shown, 3 failed, 4 no connection).
 */
public class ArticleDetailPresenter implements ArticleDetailPresenter2 {
    public final ArticleController controller;
    public final Article article;
    public final Renderer renderer;
    /**
     * Fetch callbacks are posted here so that details, state and the view are only touched on the
     * main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ArticleDetailView view;
    /**
     * Null until a fetch or showArticle supplies it; attachView uses that null to choose between
     * fetching and showing.
     */
    public CaseData details;
    public int state;

    public ArticleDetailPresenter(Params params) {
        this.controller = params.controller;
        this.article = params.article;
        this.renderer = params.renderer;
    }

    public static class Params {
        public final ArticleController controller;
        public final Article article;
        public final Renderer renderer;

        public Params(ArticleController controller, Article article, Renderer renderer) {
            this.controller = controller;
            this.article = article;
            this.renderer = renderer;
        }
    }

    /** Puts the article's text into the view. */
    public static class Renderer {
        public Promise<Void> render(ArticleDetailView view, CaseFormBuilder builder, CaseData details) {
            return view.renderArticle(builder, details);
        }
    }

    @Override
    public void attachView(ArticleDetailView view) {
        this.view = view;
        view.setTitle(article.getTitle());
        // A view attached again after a load shows the held details without another fetch; before
        // any load, attaching starts one.
        if (details == null) {
            loadArticle(article);
        } else {
            show();
        }
    }

    @Override
    public void detachView(ArticleDetailView view) {
        // Only the attached view clears it, so a late detach of an older view leaves a newer one
        // in place.
        if (this.view == view) {
            this.view = null;
        }
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void loadArticle(Article article) {
        setState(0);
        controller.service.fetchDetail(new ArticleDetailConfig(article.getArticleId(), false))
                .addResultListener((promise, result) -> mainHandler.post(() -> {
                    details = result;
                    show();
                }))
                .addFailureListener((promise, t) -> mainHandler.post(() -> setState(t instanceof IOException ? 4 : 3)));
    }

    @Override
    public void showArticle(CaseData details) {
        this.details = details;
        show();
    }

    public void show() {
        state = 1;
        if (view != null) {
            // The controller is passed as the CaseFormBuilder, and the state is shown right after
            // without waiting for the returned promise.
            renderer.render(view, controller, details);
            view.showState(state);
        }
    }

    public void setState(int state) {
        // The state is stored even with no view attached; the view only gets it when one is
        // present.
        this.state = state;
        if (view != null) {
            view.showState(state);
        }
    }

    @Override
    public void onLinkClicked(Uri uri) {
        if (view != null) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    public void onMinimize() {
        controller.events.post(new MinimizeEvent(controller));
    }

    @Override
    public void onBackClicked() {
        controller.navigator.goBack();
    }

    @Override
    public void onSearchClicked() {
        controller.navigator.showSearch();
    }
}
