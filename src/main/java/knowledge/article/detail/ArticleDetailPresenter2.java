/*
 * Defines the calls the article screen makes into its presenter: load an article, react to tapped
 * links, open a linked article and handle minimizing.
 */
package knowledge.article.detail;

import android.net.Uri;

import app.articles.api.CaseData;
import app.knowledge.model.Article;

import knowledge.ui.toolbar.ContentPresenter;

public interface ArticleDetailPresenter2 extends ContentPresenter<ArticleDetailView> {
  void loadArticle(Article article);

  void onLinkClicked(Uri uri);

  /** Shows an article that a link inside the shown one led to. */
  void showArticle(CaseData details);

  void onMinimize();
}
