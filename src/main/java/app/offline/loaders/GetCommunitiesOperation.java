/*
 * Loads the list of communities from the local store or the network and caches fetched lists. The
 * EmptyItem subject is read by no method, so nothing varies with it. The network path GETs
 * communitiesUrl() itself and maps the CommunityList reply with CommunitiesHandler. The cache path
 * runs CommunityListQuery, and the save path runs CommunityListWriter.
 */
package app.offline.loaders;

import app.cache.cases.CommunityListQuery;
import app.cache.cases.CommunityListWriter;
import app.cache.cases.ComponentSpec;
import app.cache.cases.ComponentModule;
import app.checkout.util.ServiceCall;
import app.community.model.CommunityList;
import app.database2.QueryTask;
import app.database2.TransactionTask;
import app.future.Promise;
import app.future.SettablePromise;
import app.net.wrap.RequestHolder;
import d.a.a.b.a.e.listviews.ListViewRepository;
import app.offline.remote.CommunitiesHandler;
import app.offline.remote.OfflineClient;
import d.a.a.b.a.model.impl.EmptyItem;
import app.util.AppUtils;
import okhttp3.Request;

import java.util.List;

/**
 * Community list operation
 */
public class GetCommunitiesOperation extends CachedRepositoryOperation<EmptyItem, List> {

    public GetCommunitiesOperation(EmptyItem subject, ComponentSpec repository, ListViewRepository requester) {
        super(subject, repository, requester);
    }

    @Override
    public Promise<List> executeOnline(ComponentSpec repository, EmptyItem subject) {
        // The repository must be a ComponentModule, or this cast throws ClassCastException.
        ComponentModule store = (ComponentModule) repository;
        // The query runs against store.dependency, and its promise is returned as the cached list,
        // typed with the raw List the class uses.
        QueryTask.Builder queryTask = new QueryTask.Builder<>();
        CommunityListQuery query = new CommunityListQuery();
        queryTask.queries.add(query);
        return queryTask.execute(store.dependency);
    }

    @Override
    public Promise<List> buildOnlineRequest(ListViewRepository connectivityChecker, EmptyItem subject) {
        OfflineClient client = connectivityChecker.httpService;
        // The request targets communitiesUrl() unchanged, the same base that GetCaseFeedOperation
        // extends with a community id.
        Request request = AppUtils.buildGetRequest(client, client.communitiesUrl());
        ServiceCall call = ServiceCall.create(client.httpClient, new RequestHolder(request), CommunityList.class, client.serializer);
        Promise response = client.dispatcher.execute(call);
        CommunitiesHandler handler = new CommunitiesHandler(client);
        // The response promise is cast to SettablePromise so that MapPromise can apply
        // CommunitiesHandler to the parsed CommunityList.
        return new SettablePromise.MapPromise<>((SettablePromise) response, handler);
    }

    @Override
    public Promise<Void> executeOnlineWithValue(ComponentSpec repository, EmptyItem subject, List value) {
        ComponentModule store = (ComponentModule) repository;
        TransactionTask.Builder transaction = new TransactionTask.Builder();
        // The whole list goes to one writer inside a single transaction on store.dependency.
        CommunityListWriter writer = new CommunityListWriter(value);
        transaction.operations.add(writer);
        return transaction.execute(store.dependency);
    }

    @Override
    public String offlineErrorMessage() {
        return "Cannot Get Communities List, Offline";
    }
}
