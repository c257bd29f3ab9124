package knowledge.category.detail;

import android.graphics.drawable.Drawable;

import app.knowledge.model.Article;
import d.a.a.e.b.j.items.ArticleItem;
import knowledge.ui.toolbar.ContentPresenter;

/**
 * A listener that oversees interactions with a {@link CategoryItemViewHolder}.
 */
public interface CategoryItemListener extends ContentPresenter<CategoryDetailView> {
    /**
     * The user has chosen to open a particular article item.
     *
     * @param article     The article to open within its renderable view.
     */
    void openArticle(Article article);

    /**
     * The user would like to see all of the articles for the current category.
     */
    void openCategoryPage();

    /**
     * Loads the associated {@link Drawable} item icon.
     *
     * @param article     The article to load the icon for.
     * @return            The icon {@link Drawable}.
     */
    Drawable loadArticleIcon(Article article);

    /**
     * The user has selected a category item.
     *
     * @param category    The category being selected.
     */
    void onCategoryClick(ArticleItem category);
}
