/*
 * Drives a category detail view from two background requests. One fetches the first page of the
 * category's content three levels deep, and the other searches for the articles filed under the
 * category. onShown logs an analytics event and attaches both loaders, and onHidden detaches them.
 * Each loader stores its result in a presenter field on success. Both completion and failure call
 * refreshView, which picks a view state from the loaders' flags and the two result lists. Clicks
 * from the view arrive through the listener methods and become navigator calls.
 */
package knowledge.category.detail;

import android.graphics.drawable.Drawable;

import analytics.dispatch.AnalyticsTracker;
import app.future.Promise;
import app.knowledge.model.Article;
import sdk.client.app.knowledge.api.model.ArticleList;
import sdk.android.service.knowledge.core.model.ListItem;
import app.sdk.support.knowledge.data.model.ResultPage;
import sdk.client.app.knowledge.api.query.ArticleSearchQuery;
import sdk.client.app.knowledge.api.query.CategoryQuery;
import app.ui.scene.Scene;
import app.ui.scene.presenter.SearchRequestBase;
import d.a.a.e.b.j.items.ArticleItem;
import d.a.a.e.b.j.items.FixedItemScorer;
import sdk.android.service.knowledge.ui.internal.controller.ArticleController;
import d.a.a.e.b.j.navigation.SceneNavigator;
import app.util.cursor.CursorHelper;

import java.util.LinkedList;
import java.util.List;

public class CategoryDetailPresenter implements CategoryItemListener {
    public final ArticleItem category;
    public final ArticleController controller;
    public final CategoryLoader categoryLoader = new CategoryLoader();
    public final ArticleLoader articleLoader = new ArticleLoader();

    public CategoryDetailView view;
    /**
     * Filled by the category loader and passed as the view's article rows; the article loader's
     * items are passed as subcategory rows.
     */
    public List<Article> categories = new LinkedList<>();
    public List<ArticleItem> articles = new LinkedList<>();
    /**
     * Set by the category loader; decides whether the view shows its show-more row.
     */
    public boolean hasMore = false;

    public CategoryDetailPresenter(ArticleController controller, ArticleItem category) {
        this.controller = controller;
        this.category = category;
    }

    @Override
    public void detachView(CategoryDetailView view) {
        // Clears only when the same view detaches, so an older view leaving after a newer one
        // attached does not drop the newer one.
        if (view == this.view) {
            this.view = null;
        }
    }

    @Override
    public void attachView(CategoryDetailView view) {
        this.view = view;
        this.view.setHeaderText(category.subtitle);
        this.view.showHomeIcon(controller.navigator.isPreviousHome());

        Drawable categoryIcon = category.getIcon(this.view.getContext());
        // The header image is set only when the category has an icon; otherwise the layout's
        // default stays.
        if (categoryIcon != null) {
            this.view.setHeaderImage(categoryIcon);
        }
        // Shows any results the loaders already stored, since refreshView does nothing while no
        // view is attached.
        refreshView();
    }

    @Override
    public void onHidden() {
        categoryLoader.detach();
        articleLoader.detach();
    }

    @Override
    public void onShown() {
        AnalyticsTracker.track("KNOWLEDGE_UI_USER_SELECT_CATEGORY_DETAIL",
                "KNOWLEDGE_UI_DATA_CATEGORY_LABEL", category.subtitle,
                "KNOWLEDGE_UI_DATA_CATEGORY_NAME", category.name);
        categoryLoader.attach();
        articleLoader.attach();
    }

    @Override
    public void onBackClicked() {
        controller.navigator.goBack();
    }

    @Override
    public void onSearchClicked() {
        controller.navigator.showSearch();
    }

    @Override
    public void onCategoryClick(ArticleItem article) {
        // A positive kind pushes a new category detail scene for the child, reusing the
        // navigator's controller; any other value opens the child's article list.
        if (article.kind > 0) {
            SceneNavigator navigator = controller.navigator;
            ArticleController sceneController = navigator.controller;
            navigator.enterScene(Scene.SCENE_CATEGORY_DETAIL,
                    new CategoryDetailPresenter(sceneController, article));
        } else {
            controller.navigator.openArticleList(article);
        }
    }

    @Override
    public void openCategoryPage() {
        controller.navigator.openArticleList(category);
    }

    @Override
    public void openArticle(Article article) {
        controller.navigator.openArticle(article);
    }

    @Override
    public Drawable loadArticleIcon(Article article) {
        // Needs an attached view for its Context.
        return controller.iconResolver.getIcon(view.getContext(), article);
    }

    public void refreshView() {
        if (view == null) {
            return;
        }

        // articleSuccess needs both loaders active, isLoading is true if either loader is
        // attached, and hasContent is true only when both result lists are empty.
        boolean articleSuccess = categoryLoader.isActive() && articleLoader.isActive();
        boolean isLoading = categoryLoader.isAttached() || articleLoader.isAttached();
        boolean hasContent = categories.isEmpty() && articles.isEmpty();

        // Branches in order: either loader attached gives state 3; both lists empty with both
        // loaders active gives state 2; at least one non-empty list pushes the content and gives
        // state 1. When both lists are empty and a loader is inactive, the view is left as it is.
        // Each shown state also reports the category through CursorHelper.
        if (isLoading) {
            view.showState(3);
            CursorHelper.trackCategory(category.subtitle, category.name);
        } else if (hasContent && articleSuccess) {
            view.showState(2);
            CursorHelper.trackCategory(category.subtitle, category.name);
        } else if (!hasContent) {
            view.showContent(categories, articles, hasMore);
            view.showState(1);
            CursorHelper.trackCategory(category.subtitle, category.name);
        }
    }

    public class CategoryLoader extends SearchRequestBase {

        @Override
        public Promise<ResultPage> createPresenter() {
            // Cached results are asked for only when a view is attached and reports no connection;
            // with no view, needsCache is false.
            final boolean needsCache = view != null && !CursorHelper.isConnected(view.getContext());

            CategoryQuery.CategoryRequestBuilder requestBuilder = new CategoryQuery.CategoryRequestBuilder()
                    .build(needsCache);

            String language = controller.settings.locale;
            String categoryName = category.name;

            requestBuilder.language = language;
            requestBuilder.categoryName = categoryName;
            // Every request asks for page 1, three levels deep, in the controller's locale.
            requestBuilder.page = 1;
            requestBuilder.setDepth(3);
            return requestBuilder.execute(controller.service);
        }

        @Override
        public void onResult(Promise request, Object result) {
            ResultPage results = (ResultPage) result;
            categories = results.getArticles();

            // Example: an incomplete page that reports more enables show-more only while the view
            // reports a connection; a complete page enables it whatever the connection.
            hasMore = results.isComplete()
                    || (view != null && CursorHelper.isConnected(view.getContext()) && results.hasMore());
        }

        @Override
        public void onFailure(Promise request, Throwable t) {
            // A failure leaves the stored lists as they were and only redraws.
            refreshView();
        }

        @Override
        public void onComplete(Promise request) {
            refreshView();
        }
    }

    public class ArticleLoader extends SearchRequestBase {

        @Override
        public Promise<ArticleList> createPresenter() {
            final boolean needsCache = view != null && !CursorHelper.isConnected(view.getContext());

            ArticleSearchQuery.ArticleSearchRequestBuilder requestBuilder = new ArticleSearchQuery.ArticleSearchRequestBuilder(controller.group.categoryGroupName, category.name).build(needsCache);

            return controller.service.fetchCollection(new ArticleSearchQuery(requestBuilder));
        }

        @Override
        public void onResult(Promise request, Object result) {
            ArticleList results = (ArticleList) result;
            List<ListItem> found = results.getItems();
            // The fixed scorer is built from the parent category's position, and icons come from
            // the controller's resolver.
            articles = CursorHelper.toCategoryItems(found, new FixedItemScorer(category.position), controller.iconResolver);
        }

        @Override
        public void onFailure(Promise request, Throwable t) {
            refreshView();
        }

        @Override
        public void onComplete(Promise request) {
            refreshView();
        }
    }
}
