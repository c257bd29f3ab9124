/*
 * Detail request in the CachedRequest flow. createRequest reads the article from the local
 * database, fetchRemote downloads it by id and maps it to CaseData, and handleResponse saves the
 * fetched CaseData back in one transaction. Each method casts the RequestConfig it gets to
 * ArticleDetailConfig, so any other config type throws ClassCastException.
 */
package app.articles.request;

import app.articles.api.CaseData;
import app.articles.client.ArticleClient;
import app.articles.config.ArticleDetailConfig;
import app.articles.local.RequestParameters;
import app.articles.local.jobs.ReadArticleJob;
import app.articles.local.jobs.SaveArticleJob;
import app.articles.remote.DetailResponseMapper;
import app.articles.remote.ServiceContext;
import app.articles.remote.response.ArticleDetailResponse;
import app.config.RequestConfig;
import app.database2.QueryTask;
import app.database2.TransactionTask;
import app.future.Promise;
import app.future.SettablePromise;
import app.net.JsonCall;
import app.net.wrap.RequestHolder;
import okhttp3.HttpUrl;

import java.util.Objects;

public class ArticleDetailRequest extends CachedRequest {

  public final ArticleClient client;

  public ArticleDetailRequest(ArticleDetailConfig config,
      RequestParameters parameters, ServiceContext context, ArticleClient client) {
    super(config, parameters, context);
    this.client = client;
  }

  @Override
  public Promise createRequest(RequestParameters parameters, RequestConfig configArg) {
    ArticleDetailConfig config = (ArticleDetailConfig) configArg;
    // Fails fast with NullPointerException before any job is built, since execute needs
    // parameters.database.
    Objects.requireNonNull(parameters);

    // A query task with a single ReadArticleJob, run against the parameters' database; the
    // returned promise carries what that job reads.
    QueryTask.Builder queue = new QueryTask.Builder<>();
    ReadArticleJob job = new ReadArticleJob(config);
    queue.queries.add(job);
    return queue.execute(parameters.database);
  }

  @Override public Promise fetchRemote(ServiceContext context, RequestConfig configArg) {
    ArticleDetailConfig config = (ArticleDetailConfig) configArg;

    HttpUrl.Builder urlBuilder = context.baseUrl.newBuilder();
    // The path is the base URL plus knowledgeArticles/{articleId}; HttpUrl percent-encodes the id
    // as one segment, so an id such as "a/b" stays a single segment.
    urlBuilder.addPathSegment("knowledgeArticles");
    urlBuilder.addPathSegment(config.articleId);
    HttpUrl url = urlBuilder.build();

    RequestHolder.RequestHolderBuilder builder = context.newRequestBuilder(url);
    RequestHolder holder = new RequestHolder(builder);
    DetailResponseMapper responseMapper = new DetailResponseMapper(context);

    // The call parses the body into ArticleDetailResponse with the context's parser; the
    // dispatcher returns a promise of that response.
    Promise response = context.dispatcher.dispatch(
        JsonCall.create(context.httpClient, holder, ArticleDetailResponse.class, context.parser));

    Promise details;

    if (context.cacheEnabled) {
      // the caching listener's promise takes the place of the network result
      ServiceContext.CachingListener listener =
          context.new CachingListener<>(url, ArticleDetailResponse.class);
      // The cast expects the dispatcher to return a SettablePromise; anything else throws
      // ClassCastException.
      SettablePromise source = (SettablePromise) response;
      // Registered for result, failure and completion, so the listener sees every outcome of the
      // network promise.
      source.addResultListener(listener);
      source.addFailureListener(listener);
      source.addCompletionListener(listener);
      details = listener.result.map(responseMapper);
    } else {
      SettablePromise source = (SettablePromise) response;
      // Without caching, the network promise is mapped straight through DetailResponseMapper.
      details = new SettablePromise.MapPromise<>(source, responseMapper);
    }

    // Both branches end in ArticleDetailResponseMapper, which may add the extras step before the
    // article is delivered.
    return details.flatMap(new ArticleDetailResponseMapper(this, config));
  }

  @Override
  public Promise handleResponse(RequestParameters parameters, RequestConfig configArg,
      Object input) {
    ArticleDetailConfig config = (ArticleDetailConfig) configArg;
    CaseData models = (CaseData) input;
    Objects.requireNonNull(parameters);

    // Saving runs as one transaction holding a single SaveArticleJob; the input is cast to
    // CaseData, the type that fetchRemote's chain ends with.
    TransactionTask.Builder queue = new TransactionTask.Builder();
    SaveArticleJob job = new SaveArticleJob(models);
    queue.operations.add(job);
    return queue.execute(parameters.database);
  }

  @Override
  public String getErrorMessage() {
    return "Could not fetch Article Details";
  }
}
