package knowledge.category.detail;

import android.graphics.drawable.Drawable;

import app.knowledge.model.Article;
import app.ui.scene.presenter.SearchHost;
import d.a.a.e.b.j.items.ArticleItem;
import knowledge.ui.toolbar.ToolbarIconListener;

import java.util.List;

public interface CategoryDetailView extends SearchHost, ToolbarIconListener {

    void setHeaderImage(Drawable background);

    /**
     * Sets the header title of the {@link CategoryDetailView}.
     *
     * @param text    The text for the category name.
     */
    void setHeaderText(String text);


    /**
     * Replaces the shown articles and categories and toggles the show-more row.
     */
    void showContent(List<Article> articles, List<ArticleItem> items, boolean hasMore);


    /**
     * The fragment maps state 0 to progress, 1 to the list, 2 to the empty view and 3 to the error
     * view.
     */
    void showState(int state);
}
