/*
 * Loads one case record by the subject's title, either from the local store or from the network,
 * and writes fetched records back. Through CachedRepositoryOperation, the cache path runs a
 * CaseRecordQuery. The network path GETs the case URL and maps the CaseCustomFieldSet reply with
 * CaseDetailHandler. The save path stores the record with CaseRecordWriter, which receives both
 * the subject and the value.
 */
package app.offline.loaders;

import app.cache.cases.CaseRecordQuery;
import app.cache.cases.CaseRecordWriter;
import app.cache.cases.ComponentSpec;
import app.cache.cases.ComponentModule;
import app.checkout.util.ServiceCall;
import app.community.model.CaseCustomFieldSet;
import app.database2.QueryTask;
import app.database2.TransactionTask;
import app.future.Promise;
import app.future.SettablePromise;
import d.a.a.b.a.model.CaseRecord;
import app.net.wrap.RequestHolder;
import d.a.a.b.a.e.listviews.ListViewRepository;
import app.offline.remote.CaseDetailHandler;
import app.offline.remote.OfflineClient;
import d.a.a.b.a.model.impl.TitledItem;
import app.util.AppUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * CaseRecord detail operation
 */
public class GetCaseDetailOperation extends CachedRepositoryOperation<TitledItem, CaseRecord> {

    public GetCaseDetailOperation(TitledItem subject, ComponentSpec repository, ListViewRepository requester) {
        super(subject, repository, requester);
    }

    @Override
    public Promise<CaseRecord> executeOnline(ComponentSpec repository, TitledItem subject) {
        // The repository must be a ComponentModule; any other ComponentSpec implementation throws
        // ClassCastException here.
        ComponentModule store = (ComponentModule) repository;
        // The builder executes its query list against store.dependency, and that promise is
        // returned as the cached record.
        QueryTask.Builder queryTask = new QueryTask.Builder<>();
        CaseRecordQuery query = new CaseRecordQuery(subject);
        queryTask.queries.add(query);
        return queryTask.execute(store.dependency);
    }

    @Override
    public Promise<CaseRecord> buildOnlineRequest(ListViewRepository connectivityChecker, TitledItem subject) {
        OfflineClient client = connectivityChecker.httpService;
        HttpUrl.Builder urlBuilder = client.caseUrl().newBuilder();
        // addPathSegment percent-encodes the title as one segment, so a title "12/3" becomes
        // caseUrl()/12%2F3.
        urlBuilder.addPathSegment(subject.title);
        Request request = AppUtils.buildGetRequest(client, urlBuilder.build());
        ServiceCall call = ServiceCall.create(client.httpClient, new RequestHolder(request), CaseCustomFieldSet.class, client.serializer);
        Promise response = client.dispatcher.execute(call);
        CaseDetailHandler handler = new CaseDetailHandler(client);
        // The response promise is cast to SettablePromise so that MapPromise can apply
        // CaseDetailHandler, turning the parsed CaseCustomFieldSet into a CaseRecord.
        return new SettablePromise.MapPromise<>((SettablePromise) response, handler);
    }

    @Override
    public Promise<Void> executeOnlineWithValue(ComponentSpec repository, TitledItem subject, CaseRecord value) {
        // The write runs as a one-writer transaction on the same store.dependency that the read
        // query uses.
        ComponentModule store = (ComponentModule) repository;
        TransactionTask.Builder transaction = new TransactionTask.Builder();
        CaseRecordWriter writer = new CaseRecordWriter(subject, value);
        transaction.operations.add(writer);
        return transaction.execute(store.dependency);
    }

    @Override
    public String offlineErrorMessage() {
        return "Cannot Get Case Detail, Offline";
    }
}
