/*
 * Loads the feed of one record within a community, from the local store or the network, and caches
 * fetched feeds. The subject pairs a community id (first) with a record id (second). The network
 * path GETs that record's feed elements and maps the FeedPage reply with CaseFeedHandler. The
 * cache path runs a CaseFeedQuery for the subject, and the save path a CaseFeedWriter transaction.
 */
package app.offline.loaders;

import app.cache.cases.CaseFeedQuery;
import app.cache.cases.CaseFeedWriter;
import app.cache.cases.ComponentSpec;
import app.cache.cases.ComponentModule;
import app.checkout.util.ServiceCall;
import app.community.model.FeedPage;
import app.database2.QueryTask;
import app.database2.TransactionTask;
import app.future.Promise;
import app.future.SettablePromise;
import d.a.a.b.a.model.FieldGroup;
import app.net.wrap.RequestHolder;
import d.a.a.b.a.e.listviews.ListViewRepository;
import app.offline.remote.CaseFeedHandler;
import app.offline.remote.OfflineClient;
import d.a.a.b.a.model.impl.PairItem;
import app.util.AppUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * CaseRecord feed operation
 */
public class GetCaseFeedOperation extends CachedRepositoryOperation<PairItem, FieldGroup> {

    public GetCaseFeedOperation(PairItem subject, ComponentSpec repository, ListViewRepository requester) {
        super(subject, repository, requester);
    }

    @Override
    public Promise<FieldGroup> executeOnline(ComponentSpec repository, PairItem subject) {
        // The repository must be a ComponentModule, or this cast throws ClassCastException.
        ComponentModule store = (ComponentModule) repository;
        QueryTask.Builder queryTask = new QueryTask.Builder<>();
        CaseFeedQuery query = new CaseFeedQuery(subject);
        queryTask.queries.add(query);
        // The query task's own promise is returned as the cached feed, so a failed query fails the
        // cache task.
        return queryTask.execute(store.dependency);
    }

    @Override
    public Promise<FieldGroup> buildOnlineRequest(ListViewRepository connectivityChecker, PairItem subject) {
        OfflineClient client = connectivityChecker.httpService;
        // For first "c1" and second "r9", the path becomes
        // communitiesUrl()/c1/chatter/feeds/record/r9/feed-elements.
        String communityId = subject.first;
        String recordId = subject.second;
        HttpUrl.Builder urlBuilder = client.communitiesUrl().newBuilder();
        urlBuilder.addPathSegment(communityId);
        urlBuilder.addPathSegment("chatter");
        urlBuilder.addPathSegment("feeds");
        urlBuilder.addPathSegment("record");
        urlBuilder.addPathSegment(recordId);
        urlBuilder.addPathSegment("feed-elements");
        // The path is finished before the query parameter is appended, giving
        // .../feed-elements?filterGroup=Small.
        HttpUrl.Builder queryBuilder = urlBuilder.build().newBuilder();
        queryBuilder.addQueryParameter("filterGroup", "Small");
        Request request = AppUtils.buildGetRequest(client, queryBuilder.build());
        ServiceCall call = ServiceCall.create(client.httpClient, new RequestHolder(request), FeedPage.class, client.serializer);
        // The dispatcher executes the call, and its promise is cast to SettablePromise so that
        // MapPromise can run CaseFeedHandler over the parsed FeedPage.
        Promise response = client.dispatcher.execute(call);
        CaseFeedHandler handler = new CaseFeedHandler(client);
        return new SettablePromise.MapPromise<>((SettablePromise) response, handler);
    }

    @Override
    public Promise<Void> executeOnlineWithValue(ComponentSpec repository, PairItem subject, FieldGroup value) {
        // Same ComponentModule requirement as the read path; the writer gets both the subject and the
        // value.
        ComponentModule store = (ComponentModule) repository;
        TransactionTask.Builder transaction = new TransactionTask.Builder();
        CaseFeedWriter writer = new CaseFeedWriter(subject, value);
        transaction.operations.add(writer);
        // The transaction's own promise is returned as the save task's result.
        return transaction.execute(store.dependency);
    }

    @Override
    public String offlineErrorMessage() {
        return "Cannot Get Case Feed, Offline";
    }
}
