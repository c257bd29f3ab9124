/*
 * Click handler for one article row; each tap passes that article to the presenter held by the
 * row's ArticleListViewHolder.
 */
package knowledge.ui.category;

import android.view.View;

import app.knowledge.model.Article;

public class ArticleClickListener implements View.OnClickListener {

    public final ArticleListViewHolder holder;
    public final Article article;

    public ArticleClickListener(ArticleListViewHolder holder, Article article) {
        this.holder = holder;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.openArticle(article);
    }
}
