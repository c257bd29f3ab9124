/*
 * Completion listener that, once its source promise completes, fills the given promise with the
 * article it was built with and then marks that promise completed.
 */
package app.articles.request;

import app.articles.api.CaseData;
import app.future.Promise;
import app.future.SettablePromise;

public class ArticleDetailSuccessHandler implements Promise.CompletionListener {

  public final SettablePromise future;
  public final CaseData article;

  public ArticleDetailSuccessHandler(ArticleDetailResponseMapper responseMapper,
      SettablePromise future, CaseData article) {
    this.future = future;
    this.article = article;
  }

  @Override public void onComplete(Promise<?> source) {
    // The value is set before completion is marked, so it is in place by the time completion is
    // signalled.
    future.setValue(article);
    future.markCompleted();
  }
}
