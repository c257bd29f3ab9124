/*
 * Last mapping step of the detail fetch: it turns a CaseData into a promise of that article.
 * Without extras it returns an already completed promise. With extras it creates a pending promise
 * that ArticleDetailSuccessHandler or ArticleDetailFailureHandler settles from a further step.
 */
package app.articles.request;

import app.articles.api.CaseData;
import app.articles.config.ArticleDetailConfig;
import app.future.SettablePromise;
import app.future.function.ResultMapper;

import java.util.Objects;

public class ArticleDetailResponseMapper implements ResultMapper {

  public final ArticleDetailRequest detailRequest;
  public final ArticleDetailConfig config;

  public ArticleDetailResponseMapper(ArticleDetailRequest detailRequest,
      ArticleDetailConfig config) {
    this.detailRequest = detailRequest;
    this.config = config;
  }

  @Override public Object apply(Object input) {
    CaseData article = (CaseData) input;
    SettablePromise result;

    if (!config.withExtras) {
      result = SettablePromise.completedWith(article);
    } else {
      // the article is delivered once the extra step completes
      result = new SettablePromise<>();
      // When extras are requested, the client's connection must be set; otherwise this throws
      // NullPointerException during mapping.
      Objects.requireNonNull(detailRequest.client.connection);
      SettablePromise pending = SettablePromise.completed();
      pending.addCompletionListener(new ArticleDetailSuccessHandler(this, result, article));
      pending.addFailureListener(new ArticleDetailFailureHandler(this, result));
    }

    return result;
  }
}
