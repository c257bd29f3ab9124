/*
 * Maps an ArticleListResponse into an ArticlePage: each entry becomes an ArticleSummary in
 * response order, and the page records whether the response gave a next-page URL.
 */
package app.articles.request;

import app.articles.config.ArticleListConfig;
import app.articles.model.ArticlePage;
import app.articles.model.ArticleSummary;
import app.articles.remote.response.ArticleListResponse;
import app.future.function.ResultMapper;

import java.util.ArrayList;
import java.util.List;

public class ArticleListResponseMapper implements ResultMapper {

  public final ArticleListConfig config;

  public ArticleListResponseMapper(ArticleListRequest listRequest, ArticleListConfig config) {
    this.config = config;
  }

  @Override public Object apply(Object input) {
    ArticleListResponse response = (ArticleListResponse) input;
    // A null articles list throws NullPointerException; an empty list gives an empty page.
    List<ArticleSummary> articles = new ArrayList<>(response.articles.size());

    for (ArticleListResponse.Entry entry : response.articles) {
      articles.add(new ArticleSummary(entry.articleId, entry.slug, entry.title, entry.summary,
          entry.author, entry.urlName, entry.viewCount, entry.rating, entry.publishedDate));
    }
    // The flag goes into PageInfo, which ArticlePage.isLastPage reads; e.g. a non-null nextPageUrl
    // gives true, and a null one gives false.
    ArticlePage.PageInfo pageInfo = new ArticlePage.PageInfo(response.nextPageUrl != null);

    return new ArticlePage(config, articles, false, pageInfo);
  }
}
