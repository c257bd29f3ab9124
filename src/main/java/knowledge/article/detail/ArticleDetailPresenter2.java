package knowledge.article.detail;

import android.net.Uri;

import app.knowledge.model.Article;

import knowledge.ui.toolbar.ContentPresenter;

public interface ArticleDetailPresenter2 extends ContentPresenter<ArticleDetailView> {
  void loadArticle(Article article);

  void onLinkClicked(Uri uri);

  void onMinimize();
}
