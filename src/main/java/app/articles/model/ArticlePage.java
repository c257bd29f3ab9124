/*
 * One page of article results: a read-only copy of the summaries typed as Article, a hasNext flag
 * and a PageInfo that isLastPage reads.
 */
package app.articles.model;

import app.knowledge.model.Article;
import app.sdk.support.knowledge.data.model.ResultPage;
import app.articles.config.ArticleListConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArticlePage implements ResultPage {

  /**
   * Extra page metadata; its single flag is what isLastPage reports.
   */
  public static class PageInfo {
    public final boolean hasCategory;

    public PageInfo(boolean hasCategory) {
      this.hasCategory = hasCategory;
    }
  }

  public final List<Article> articles;
  public final boolean hasNext;
  public final PageInfo pageInfo;

  public ArticlePage(ArticleListConfig config, List<ArticleSummary> articles, boolean hasNext,
      PageInfo pageInfo) {
    // Copying into a List<Article> widens the element type from ArticleSummary and detaches the
    // page from the caller's list; a null list throws.
    List<Article> newArticles = new ArrayList<>(articles.size());
    newArticles.addAll(articles);

    this.articles = Collections.unmodifiableList(newArticles);

    int pageNumber = config.pageNumber;
    this.hasNext = hasNext;

    this.pageInfo = pageInfo;
  }

  @Override
  public boolean isLastPage() {
    // ArticleListResponseMapper sets this flag to true when the response carries a non-null
    // next-page URL.
    return pageInfo.hasCategory;
  }

  @Override public List<Article> getArticles() {
    return articles;
  }

  @Override public boolean hasNext() {
    return hasNext;
  }
}
