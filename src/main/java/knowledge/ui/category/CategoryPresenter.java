/*
 * Drives the category home screen through a chain of requests. attachView stores the screen and
 * starts the category-group request. When that request completes it starts the article search,
 * whose result becomes the category list. When the search completes, one count request starts per
 * category, and each stores a preview page in articleCounts. updateState turns loader and data
 * state into a screen state. toggleCategory keeps at most one category expanded, and detachView
 * clears the screen so later updates return early.
 */
package knowledge.ui.category;

import android.graphics.drawable.Drawable;

import analytics.dispatch.AnalyticsTracker;
import app.future.Promise;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import app.knowledge.model.Article;
import sdk.client.app.knowledge.api.model.ArticleList;
import sdk.client.app.knowledge.api.model.CategoryGroups;
import sdk.android.service.knowledge.core.model.ListItem;
import app.sdk.support.knowledge.data.model.ResultPage;
import sdk.client.app.knowledge.api.query.ArticleSearchQuery;
import sdk.client.app.knowledge.api.query.ArticleSearchQuery.ArticleSearchRequestBuilder;
import sdk.client.app.knowledge.api.query.CategoryQuery;
import sdk.client.app.knowledge.api.query.CategoryQuery.CategoryGroupRequestBuilder;
import sdk.client.app.knowledge.api.query.CategoryQuery.CategoryRequestBuilder;
import app.ui.scene.Scene;
import app.ui.scene.presenter.SearchRequestBase;
import sdk.android.service.knowledge.ui.internal.controller.ArticleController;
import knowledge.category.detail.CategoryDetailPresenter;
import d.a.a.e.b.j.items.ArticleItem;
import d.a.a.e.b.j.items.EmptyResult;
import d.a.a.e.b.j.navigation.SceneNavigator;
import core.util.Utils;
import app.util.cursor.CursorHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CategoryPresenter implements CategoryView {

    /**
     * Shared by every instance; CategoryGroupLoader logs request failures through it.
     */
    public static final Logger logger;

    static {
        Set<LogSink> sinks = LogManager.sinks;
        logger = new Logger(CategoryPresenter.class.getSimpleName(), null);
    }

    /**
     * Sent as the root of the article search and reported in analytics on attach.
     */
    public final String rootCategoryName;
    public final ArticleController controller;
    /**
     * Handed to CursorHelper.toCategoryItems each time the article list arrives.
     */
    public final GradientColorProvider gradient;

    /**
     * Null before attachView and after detachView; updateState and isConnected check for this, so
     * results arriving without a screen change nothing visible.
     */
    public CategoryScreen view;

    /**
     * The one expanded category, compared by reference; null when every category is collapsed.
     */
    public ArticleItem selectedCategory;

    /**
     * First loader in the chain; its onComplete starts articleLoader.
     */
    @SuppressWarnings("WeakerAccess")
    public CategoryGroupLoader categoryGroupLoader = new CategoryGroupLoader();
    @SuppressWarnings("WeakerAccess")
    public ArticleLoader articleLoader = new ArticleLoader();

    /**
     * Collects every count loader started so that detachView can detach each of them.
     */
    public final Set<CategoryCountLoader> categoryCountLoaders = new HashSet<>();
    /**
     * Preview page per category: the fetched page, or an EmptyResult on failure. A lookup returns
     * null until that category's request ends.
     */
    public final Map<ArticleItem, ResultPage> articleCounts = new HashMap<>();
    /**
     * Replaced whole when the article list arrives. While it is empty, updateState treats a
     * running load as still waiting for data.
     */
    public List<ArticleItem> categories = new ArrayList<>();

    public CategoryPresenter(Builder builder) {
        this.controller = builder.component;
        this.rootCategoryName = builder.rootCategoryName;
        this.gradient = builder.gradient;
    }

    @Override
    public boolean isExpanded(ArticleItem category) {
        // Compares by reference, so a different ArticleItem instance with the same content does
        // not count as expanded.
        return category == selectedCategory;
    }

    @Override
    public boolean isConnected() {
        // False whenever no screen is attached, because the connectivity check needs the screen's
        // Context.
        return view != null && Utils.isConnected(view.getContext());
    }

    @Override
    public void onShown() {
        AnalyticsTracker.track("KNOWLEDGE_UI_USER_LAUNCH");
    }

    @Override
    public void detachView(CategoryScreen o) {
        // Cleared first so that any updateState call from a late callback returns at once.
        view = null;
        // Detaches the article loader and every count loader started so far.
        articleLoader.detach();

        for (CategoryCountLoader loader : categoryCountLoaders) {
            loader.detach();
        }
    }

    @Override
    public void refresh() {
        controller.refresh();
    }

    @Override
    public void openArticle(Article article) {
        controller.navigator.openArticle(article);
    }

    @Override
    public void toggleCategory(ArticleItem category) {
        // Tracked before branching, so every tap is recorded whether it opens or closes a row.
        AnalyticsTracker.track("KNOWLEDGE_UI_USER_SELECT_CATEGORY_HEADER",
                "KNOWLEDGE_UI_DATA_CATEGORY_LABEL", category.subtitle,
                "KNOWLEDGE_UI_DATA_CATEGORY_NAME", category.name);

        // Scenario: If previous row is open
        // Scenario: If selected row is open
        // Scenario: Show it if the selection is hidden and there is no open row
        if (category == selectedCategory) {
            // Tapping the open category closes it and leaves nothing selected. For example,
            // toggling A, then B, then B again leaves selectedCategory as A, then B, then null.
            view.collapseCategory(category);
            selectedCategory = null;

            Utils.logCategory(category.subtitle, category.name);

        } else {

            // Another category is open: it is collapsed first so only one stays expanded.
            if (selectedCategory != null) {
                view.collapseCategory(selectedCategory);
                Utils.logCategory(selectedCategory.subtitle, selectedCategory.name);
            }

            // Null when this category's count request has not ended yet;
            // CategoryCountLoader.onComplete then re-expands it through updateState once the page
            // is stored.
            ResultPage articles = articleCounts.get(category);

            // Update the view
            view.expandCategory(category, articles);
            selectedCategory = category;

            // Tracked only on the expand path.
            AnalyticsTracker.track("KNOWLEDGE_UI_RESPONSE_EXPANDED_CATEGORY_HEADER",
                    "KNOWLEDGE_UI_DATA_CATEGORY_LABEL", category.subtitle,
                    "KNOWLEDGE_UI_DATA_CATEGORY_NAME", category.name);
        }

    }

    @Override
    public Drawable getIconDrawable(Article article) {
        // Uses the attached screen's Context, so a view must be attached.
        return controller.iconResolver.getIcon(view.getContext(), article);
    }

    @Override
    public void reload() {
        controller.navigator.showSearch();
    }

    @Override
    public void openCategory(ArticleItem category) {
        // A positive kind enters a detail scene with a new presenter built on the navigator's
        // controller. A kind of zero or less opens the plain article list.
        if (category.kind > 0) {
            SceneNavigator navigator = controller.navigator;
            ArticleController detailController = navigator.controller;
            CategoryDetailPresenter detailPresenter = new CategoryDetailPresenter(detailController, category);
            navigator.enterScene(Scene.SCENE_CATEGORY_DETAIL, detailPresenter);
        } else {
            controller.navigator.openArticleList(category);
        }
    }

    @Override
    public void attachView(CategoryScreen view) {
        // The screen is stored before the chain starts so that isConnected, which the loaders use
        // to choose cached data, can see it.
        this.view = view;

        // Starts the chain: group request, then article search, then one count request per
        // category.
        categoryGroupLoader.attach();
        AnalyticsTracker.track("KNOWLEDGE_UI_RESPONSE_LOADED_SUPPORT_HOME_VIEW",
                "KNOWLEDGE_UI_DATA_CATEGORY_GROUP_NAME", controller.group.categoryGroupName,
                "KNOWLEDGE_UI_DATA_ROOT_CATEGORY_NAME", rootCategoryName);
    }

    @Override
    public void onHidden() {

    }

    /**
     * Picks the screen state from loader and data state. When loading has ended with no
     * categories, no branch runs and the screen keeps its current state.
     */
    public void updateState() {
        if (view == null) {
            return;
        }

        boolean isDisconnected = !isConnected();
        // Loading while either the group loader or the article loader reports itself attached. For
        // example: loading, no categories and offline gives state 4, and any non-empty list gives
        // state 1.
        boolean isLoading = categoryGroupLoader.isAttached() || articleLoader.isAttached();

        // While loading with no categories yet, the screen shows state 3 when connected and 4 when offline
        if (isLoading && categories.isEmpty() && !isDisconnected) {
            view.showState(3);
            Utils.logState();
        } else if (isLoading && categories.isEmpty() && isDisconnected) {
            view.showState(4);
            Utils.logState();
        } else if (!categories.isEmpty()) {

            // Once categories exist, they are shown with state 1 whatever the loading state. The
            // open category is expanded again so a preview page that has since arrived is
            // displayed.
            view.setCategories(categories);
            view.showState(1);

            if (selectedCategory != null) {
                ResultPage articles = articleCounts.get(selectedCategory);
                view.expandCategory(selectedCategory, articles);
            }
        }
    }

    /**
     * gradient stays null unless the caller assigns it. It is passed to CursorHelper.toCategoryItems as is.
     */
    public static class Builder {

        public final String rootCategoryName;
        /**
         * Supplies the navigator, service, icon resolver and group name the presenter and its
         * loaders use.
         */
        public final ArticleController component;

        public GradientColorProvider gradient;

        public Builder(ArticleController component, String rootCategoryName) {
            this.component = component;
            this.rootCategoryName = rootCategoryName;
        }

    }

    /**
     * Requests the category group named by the controller's group.
     */
    public class CategoryGroupLoader extends SearchRequestBase {

        @Override
        public Promise<CategoryGroups> createPresenter() {
            String categoryGroupName = controller.group.categoryGroupName;

            CategoryGroupRequestBuilder builder = new CategoryGroupRequestBuilder(categoryGroupName);
            // Cached data is asked for only when a screen is attached and offline; with no screen
            // attached, isConnected is false but the check on view keeps the request on the
            // network.
            boolean shouldUseCachedData = view != null && !isConnected();

            CategoryQuery request = new CategoryQuery(builder.create(shouldUseCachedData));

            return controller.service.fetchRecords(request);
        }

        @Override
        public void onResult(Promise promise, Object result) {
            CategoryGroups groups = (CategoryGroups) result;
        }

        @Override
        public void onFailure(Promise promise, Throwable exception) {
            // The failure is logged and the screen state recomputed, so a loading screen can
            // reflect that this request finished.
            logger.logFormatted(5, CategoryGroupLoader.class.getSimpleName(),
                    new Object[]{"Error submitting DataCategoryGroupRequest", exception});
            updateState();
        }

        /**
         * The article search starts only here, after the group request completes.
         */
        @Override
        public void onComplete(Promise promise) {
            // Load articles
            articleLoader.attach();
        }
    }

    /**
     * Searches the group's articles under rootCategoryName; its items become the top-level
     * categories.
     */
    public class ArticleLoader extends SearchRequestBase {

        @Override
        public Promise<ArticleList> createPresenter() {
            String groupName = controller.group.categoryGroupName;

            ArticleSearchRequestBuilder builder = new ArticleSearchRequestBuilder(groupName, rootCategoryName);
            boolean shouldUseCachedData = view != null && !isConnected();

            ArticleSearchRequestBuilder request = builder.build(shouldUseCachedData);

            return controller.service.fetchCollection(new ArticleSearchQuery(request));
        }

        @Override
        public void onResult(Promise promise, Object result) {
            List<ListItem> items = ((ArticleList) result).getItems();
            // Each list item becomes an ArticleItem, coloured by gradient and given an icon
            // through the controller's icon resolver.
            categories = CursorHelper.toCategoryItems(items, gradient, controller.iconResolver);

            updateState();
        }

        @Override
        public void onFailure(Promise promise, Throwable exception) {
            // Leaves categories as it was and only recomputes the screen state.
            updateState();
        }

        @Override
        public void onComplete(Promise promise) {

            // Starts one count loader for each entry categories holds at this point and keeps it
            // in categoryCountLoaders.
            for (ArticleItem category : categories) {
                CategoryCountLoader loader = new CategoryCountLoader(category);
                loader.attach();
                categoryCountLoaders.add(loader);
            }

            Utils.logState();
            updateState();
        }
    }

    /**
     * Fetches the first page of one category's articles, which is shown as its preview when the
     * category expands.
     */
    public class CategoryCountLoader extends SearchRequestBase {

        public final ArticleItem category;

        public CategoryCountLoader(ArticleItem category) {
            this.category = category;
        }

        @Override
        public Promise<ResultPage> createPresenter() {

            CategoryRequestBuilder builder = new CategoryRequestBuilder();
            // Uses the same rule as the other loaders: cached data only when a screen is attached
            // and offline.
            boolean shouldUseCachedData = view != null && !isConnected();
            builder = builder.build(shouldUseCachedData);

            builder.categoryGroupName = controller.group.categoryGroupName;
            builder.categoryName = category.name;
            // Page 1 with a limit of 3 gives at most three summaries per category.
            builder.page = 1;
            builder.setLimit(3);

            return builder.execute(controller.service);
        }

        @Override
        public void onResult(Promise promise, Object result) {
            // The page shows on the next expand, or now when its category is open already.
            articleCounts.put(category, (ResultPage) result);
        }

        @Override
        public void onFailure(Promise promise, Throwable exception) {
            // Stores an EmptyResult so that an expanded category gets an empty page instead of a
            // null lookup.
            articleCounts.put(category, new EmptyResult());
        }

        @Override
        public void onComplete(Promise promise) {
            // Only the open category needs redrawing; updateState calls expandCategory with the
            // page just stored.
            if (category == selectedCategory) {
                updateState();
            }
        }
    }

}
