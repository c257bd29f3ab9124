/*
 * List request in the same CachedRequest flow. createRequest reads a page from the local database,
 * and fetchRemote builds a filtered, sorted and paged query URL, downloads it and maps it to an
 * ArticlePage. handleResponse stores the page, plus the category link when a category is set, in
 * one transaction.
 */
package app.articles.request;

import app.sdk.support.knowledge.data.model.ResultPage;
import app.articles.config.ArticleListConfig;
import app.articles.local.CategoryJobs;
import app.articles.local.RequestParameters;
import app.articles.local.jobs.ReadArticleListJob;
import app.articles.local.jobs.SaveArticleListJob;
import app.articles.remote.ListResponseFlatMapper;
import app.articles.remote.ListResponseMapper;
import app.articles.remote.ServiceContext;
import app.articles.remote.response.ArticleListResponse;
import app.config.RequestConfig;
import app.database2.QueryTask;
import app.database2.TransactionTask;
import app.future.Promise;
import app.future.SettablePromise;
import app.net.HttpCall;
import app.net.wrap.RequestHolder;
import okhttp3.HttpUrl;

import java.util.Objects;

public class ArticleListRequest extends CachedRequest {

  public ArticleListRequest(ArticleListConfig config, RequestParameters parameters,
      ServiceContext context) {
    super(config, parameters, context);
  }

  @Override
  public Promise createRequest(RequestParameters parameters, RequestConfig configArg) {
    ArticleListConfig config = (ArticleListConfig) configArg;
    Objects.requireNonNull(parameters);

    QueryTask.Builder queue = new QueryTask.Builder<>();
    ReadArticleListJob job = new ReadArticleListJob(config);
    queue.queries.add(job);
    return queue.execute(parameters.database);
  }

  @Override public Promise fetchRemote(ServiceContext context, RequestConfig configArg) {
    ArticleListConfig config = (ArticleListConfig) configArg;

    HttpUrl.Builder url = context.baseUrl.newBuilder();
    url.addPathSegment("knowledgeArticles");

    if (config.category != null) {
      // The category filter is a small JSON object sent as one query parameter; e.g. group
      // "topics" and category "billing" give {"topics":"billing"}, which HttpUrl then encodes.
      String query = "{\"" + config.categoryGroup + "\":\"" + config.category + "\"}";
      url.addQueryParameter("categories", query);
    }
    // Sort order 1 means ascending; every other value, including 0, sends DESC.
    String order = config.sortOrder == 1 ? "ASC" : "DESC";
    url.addQueryParameter("order", order);
    // Page number and size are sent as given, with no range check.
    url.addQueryParameter("pageNumber", Integer.toString(config.pageNumber));
    url.addQueryParameter("pageSize", Integer.toString(config.pageSize));

    CharSequence search = config.query;
    if (search != null) {
      // Search text is trimmed and wrapped in asterisks, e.g. " printer " becomes *printer*; a
      // blank query still sends q=**.
      String q = "*" + search.toString().trim() + "*";
      url.addQueryParameter("q", q);
    }

    String method;
    // Only query methods 1 and 2 are accepted; any other value throws IllegalArgumentException
    // before any network call is made.
    switch (config.queryMethod) {
      case 1:
        method = "BELOW";
        break;
      case 2:
        method = "ABOVE_OR_BELOW";
        break;
      default:
        throw new IllegalArgumentException("Unknown query method");
    }
    url.addQueryParameter("queryMethod", method);

    HttpUrl builtUrl = url.build();

    RequestHolder.RequestHolderBuilder builder = context.newRequestBuilder(builtUrl);
    RequestHolder holder = new RequestHolder(builder);
    // A plain HttpCall with no parse type; ListResponseFlatMapper turns the raw result into a
    // response, and ListResponseMapper then maps it.
    HttpCall call = HttpCall.create(context.httpClient, holder);
    Promise response = context.dispatcher.dispatch(call);

    ListResponseFlatMapper responseParser = new ListResponseFlatMapper(context);
    SettablePromise source = (SettablePromise) response;
    // Flat-map first, then map: the flat mapper yields a further promise, and ListResponseMapper
    // converts that promise's result.
    SettablePromise.FlatMapPromise flatMapped =
        new SettablePromise.FlatMapPromise<>(source, responseParser);
    ListResponseMapper responseMapper = new ListResponseMapper(context);
    SettablePromise request = new SettablePromise.MapPromise<>(flatMapped, responseMapper);

    if (context.cacheEnabled) {
      // the caching listener's promise takes the place of the network result
      ServiceContext.CachingListener listener =
          context.new CachingListener<>(builtUrl, ArticleListResponse.class);
      // Here the listener is attached to the already mapped promise, for result, failure and
      // completion, so it sees every outcome.
      request.addResultListener(listener);
      request.addFailureListener(listener);
      request.addCompletionListener(listener);
      request = listener.result;
    }

    // ArticleListResponseMapper turns the response into an ArticlePage for this config.
    return request.map(new ArticleListResponseMapper(this, config));
  }

  @Override
  public Promise handleResponse(RequestParameters parameters, RequestConfig configArg,
      Object input) {
    ArticleListConfig config = (ArticleListConfig) configArg;
    // Input is cast to ResultPage, the type that fetchRemote's chain ends with.
    ResultPage page = (ResultPage) input;
    Objects.requireNonNull(parameters);

    TransactionTask.Builder queue = new TransactionTask.Builder();
    SaveArticleListJob job = new SaveArticleListJob(config, page);
    queue.operations.add(job);

    String category = config.category;
    if (category != null) {
      // The category link is queued only when the config names a category, and it runs in the same
      // transaction as the page save.
      queue.operations.add(new CategoryJobs.SaveArticles(category, page));
    }

    return queue.execute(parameters.database);
  }

  @Override
  public String getErrorMessage() {
    return "Could not fetch Articles";
  };

}
