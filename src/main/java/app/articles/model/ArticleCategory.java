/*
 * Holds five final string fields that implement Category, built directly or by one of two
 * factories: one copies a detail response's category data field for field, the other fills only
 * the key and label.
 */
package app.articles.model;

import app.articles.api.Category;
import app.articles.remote.response.ArticleDetailResponse;
import app.knowledge.model.Article;

public class ArticleCategory implements Category {
  public final String key;
  public final String label;
  public final String url;
  public final String parentKey;
  public final String kind;

  public ArticleCategory(String key, String label, String url, String parentKey, String kind) {
    this.key = key;
    this.label = label;
    this.url = url;
    this.parentKey = parentKey;
    this.kind = kind;
  }

  /**
   * Each of the five values is copied one to one from the response's getters; a null response
   * throws NullPointerException.
   */
  public static ArticleCategory fromResponse(ArticleDetailResponse.CategoryData response) {
    return new ArticleCategory(response.getKey(), response.getLabel(), response.getUrl(),
        response.getParentKey(), response.getKind());
  }

  /**
   * An article's creator or last modifier (ArticleDetailMapper): the user's id and user name; a null
   * user throws.
   */
  public static ArticleCategory fromResponse(Article.User2 user) {
    return new ArticleCategory(user.getUserId(), user.getUserName(), null, null, null);
  }
}
