/*
 * Posts a comment to a case's feed over HTTP. The request's third value becomes the first path
 * segment, its first value the subject id and its second the comment text, all sent as query
 * parameters of an empty POST. The client's dispatcher parses the raw response as a
 * CommentResponse, and CommentResultMapper then maps it; the mapped promise is returned.
 */
package app.offline.loaders;

import d.a.a.b.a.e.listviews.ListViewRepository;
import app.sdk.service.cases.core.offline.remote.CommentResultMapper;
import app.offline.remote.OfflineClient;
import app.sdk.service.cases.core.offline.remote.response.CommentResponse;
import d.a.a.b.a.model.impl.TripleItem;
import app.future.Promise;
import app.future.SettablePromise;
import vendor.android.sdk.chat.core.internal.liveagent.request.RequestFactory;
import app.net.wrap.RequestHolder;
import analytics.config.RequestBuilders;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostCaseCommentTask extends CachedRepositoryOperation {

    public PostCaseCommentTask(TripleItem request, ListViewRepository context) {
        // Passes null for the component spec, since this class builds only the online request.
        super(request, null, context);
    }

    @Override
    public Promise buildOnlineRequest(ListViewRepository context, RequestBuilders item) {
        TripleItem request = (TripleItem) item;
        OfflineClient client = context.httpService;
        String caseType = request.third;

        // HttpUrl encodes the text and subject id when they are added as query parameters, so no
        // manual escaping is done here.
        HttpUrl.Builder builder = client.newUrlBuilder().newBuilder();
        builder.addPathSegment(caseType);
        builder.addPathSegment("chatter");
        builder.addPathSegment("feed-elements");
        builder.addQueryParameter("feedElementType", "feeditem");
        builder.addQueryParameter("subjectId", request.first);
        builder.addQueryParameter("text", request.second);
        builder.addQueryParameter("visibility", "allusers");

        // the comment is sent in the query, so the POST body stays empty
        RequestBody body = RequestBody.create(null, new byte[0]);

        Request.Builder requestBuilder = client.newRequestBuilder();
        requestBuilder.url(builder.build());
        requestBuilder.post(body);

        requestBuilder.addHeader("X-Chatter-Entity-Encoding", "false");
        Request httpRequest = requestBuilder.build();

        Promise responsePromise = client.dispatcher.execute(
                RequestFactory.create(client.baseUrl, new RequestHolder(httpRequest), CommentResponse.class, client.config)
        );

        CommentResultMapper mapper = new CommentResultMapper(client);
        // Wrapping the dispatcher's promise runs the parsed response through the mapper before
        // callers see it; the cast assumes the dispatcher returns a SettablePromise.
        Promise result = new SettablePromise.MapPromise<>((SettablePromise) responsePromise, mapper);

        return result;
    }

    @Override
    public String offlineErrorMessage() {
        return "Cannot Post Case Comment, Offline";
    }
}
