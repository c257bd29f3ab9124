/*
 * Creates a case by POSTing the subject's tag as JSON to the case-create endpoint, then mapping
 * the SaveResult reply through CaseCreateHandler. It passes no repository, so only the network
 * path of CachedRepositoryOperation can succeed.
 */
package app.offline.loaders;

import app.cache.json.MediaTypes;
import app.checkout.util.ServiceCall;
import app.community.model.SaveResult;
import app.future.Promise;
import app.future.SettablePromise;
import app.net.wrap.RequestHolder;
import d.a.a.b.a.e.listviews.ListViewRepository;
import app.offline.remote.CaseCreateHandler;
import app.offline.remote.OfflineClient;
import d.a.a.b.a.model.impl.TaggedItem;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * CaseRecord creation operation
 */
public class CreateCaseOperation extends CachedRepositoryOperation<TaggedItem, Object> {

    public CreateCaseOperation(TaggedItem subject, ListViewRepository requester) {
        // With a null repository, buildCacheTask and buildSaveTask return promises failed with
        // IllegalStateException, so creation never reads or writes the cache.
        super(subject, null, requester);
    }

    @Override
    public Promise<Object> buildOnlineRequest(ListViewRepository connectivityChecker, TaggedItem subject) {
        OfflineClient client = connectivityChecker.httpService;
        HttpUrl.Builder urlBuilder = client.caseCreateUrl().newBuilder();
        // addPathSegments splits on slashes, so a name like "a/b" adds two segments rather than
        // one encoded segment.
        urlBuilder.addPathSegments(subject.name);
        HttpUrl url = urlBuilder.build();
        RequestBody body = RequestBody.create(MediaTypes.JSON_MEDIA_TYPE, client.serializer.toJson(subject.tag));
        Request.Builder requestBuilder = client.newRequestBuilder();
        requestBuilder.url(url);
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        ServiceCall call = ServiceCall.create(client.httpClient, new RequestHolder(request), SaveResult.class, client.serializer);
        // The dispatcher runs the call, and the response promise is then mapped by
        // CaseCreateHandler into the result.
        Promise response = client.dispatcher.execute(call);
        CaseCreateHandler handler = new CaseCreateHandler(client);
        return new SettablePromise.MapPromise<>((SettablePromise) response, handler);
    }

    @Override
    public String offlineErrorMessage() {
        return "Cannot Create Case, Offline";
    }
}
