/*
 * Failure listener that passes the source promise's error on to the promise it was given, so
 * whoever waits on that promise sees the same Throwable.
 */
package app.articles.request;

import app.future.Promise;
import app.future.SettablePromise;

public class ArticleDetailFailureHandler implements Promise.FailureListener {

  public final SettablePromise future;

  public ArticleDetailFailureHandler(ArticleDetailResponseMapper responseMapper,
      SettablePromise future) {
    this.future = future;
  }

  @Override public void onFailure(Promise<?> source, Throwable error) {
    future.setError(error);
  }
}
