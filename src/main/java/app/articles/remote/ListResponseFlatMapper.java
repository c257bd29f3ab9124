/*
 * Turns an HTTP response into a promise that is already settled. The promise fails for a status
 * outside 200 to 299 and for any read or parse error; otherwise it completes with the parsed list.
 */
package app.articles.remote;

import java.io.Reader;

import app.articles.remote.response.ArticleListResponse;
import app.checkout.util.HttpStatusException;
import app.checkout.util.Response;
import app.future.Promise;
import app.future.SettablePromise;
import app.future.function.ResultMapper;

/**
 * Reads the HTTP answer of an article list call: a successful one is parsed, any other fails
 * with its status.
 */
public class ListResponseFlatMapper implements ResultMapper<Response, Promise<ArticleListResponse>> {
    public final ServiceContext context;

    public ListResponseFlatMapper(ServiceContext context) {
        this.context = context;
    }

    @Override
    public Promise<ArticleListResponse> apply(Response response) {
        try {
            if (response.code() < 200 || response.code() >= 300) {
                // The error carries the status code and the full body text, e.g. 404 together with
                // the service's message.
                return SettablePromise.failed(new HttpStatusException(response.code(), response.body().string()));
            }
            Reader reader = response.body().charStream();
            return SettablePromise.completedWith(context.parser.fromJson(reader, ArticleListResponse.class));
        } catch (Exception e) {
            return SettablePromise.failed(e);
        } finally {
            // Runs on every path, after the body string or the parse has consumed the body.
            response.close();
        }
    }
}
