/*
 * The presenter contract that category rows and click listeners call into. It is bound to
 * CategoryScreen through PresenterView.
 */
package knowledge.ui.category;

import android.graphics.drawable.Drawable;

import app.knowledge.model.Article;
import d.a.a.e.b.j.items.ArticleItem;
import d.a.a.e.b.j.mvp.PresenterView;

public interface CategoryView extends PresenterView<CategoryScreen> {

    boolean isExpanded(ArticleItem category);

    boolean isConnected();

    void refresh();

    void reload();

    void openArticle(Article article);

    void toggleCategory(ArticleItem categoryPosition);

    Drawable getIconDrawable(Article article);

    void openCategory(ArticleItem category);
}
