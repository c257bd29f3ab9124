package knowledge.ui.category;

import java.util.List;

import app.sdk.support.knowledge.data.model.ResultPage;
import app.ui.scene.presenter.SearchHost;
import d.a.a.e.b.j.items.ArticleItem;

/**
 * The presenter calls showState with 1 when categories are shown, 3 while loading online and 4
 * while loading offline. The summaries passed to expandCategory may be null.
 */
public interface CategoryScreen extends SearchHost {
    /**
     * Show a state on the screen
     *
     * @param state The state.
     */
    void showState(int state);

    /**
     * Collapse the category
     *
     * @param take The category to collapse
     */
    void collapseCategory(ArticleItem take);

    /**
     * Expand the provided category
     *
     * @param currentItem The category to expand
     * @param summaries   The summaries to display when the category is expanded
     */
    void expandCategory(ArticleItem currentItem, ResultPage summaries);

    /**
     * Display the categories on the screen
     *
     * @param categories to display
     */
    void setCategories(List<ArticleItem> categories);
}
