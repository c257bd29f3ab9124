/*
 * Fetches a list view's description over HTTP, reads it through a local query, and saves it
 * through a transaction. The request is cast to NoteItem, and its text is the list view key.
 * buildOnlineRequest calls the list view describe endpoint, decodes ListViewDescriptionFields and
 * maps them with ListViewDescriptionMapper. executeOnline runs a ListViewQuery on the module's
 * dependency. executeOnlineWithValue saves a Pair2 description through ListViewSave. Arguments of
 * other types throw ClassCastException at the casts.
 */
package app.offline.loaders;

import app.database2.QueryTask;
import app.database2.TransactionTask;
import app.cache.cases.ComponentModule;
import app.cache.cases.ComponentSpec;
import app.cache.cases.ListViewQuery;
import app.cache.cases.ListViewSave;
import app.core.main.feature.casework.data.remote.ListViewDescriptionMapper;
import app.offline.remote.OfflineClient;
import app.core.main.feature.casework.data.remote.responses.ListViewDescriptionFields;
import d.a.a.b.a.e.listviews.ListViewRepository;
import d.a.a.b.a.model.Pair2;
import d.a.a.b.a.model.impl.NoteItem;
import analytics.config.RequestBuilders;
import app.checkout.util.ServiceCall;
import app.net.wrap.RequestHolder;
import app.future.Promise;
import app.future.SettablePromise;
import app.util.AppUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class ListViewDescriptionLoader extends CachedRepositoryOperation {
    public ListViewDescriptionLoader(NoteItem request, ComponentSpec factory,
                                     ListViewRepository store) {
        super(request, factory, store);
    }

    @Override
    public Promise executeOnline(
            ComponentSpec store, RequestBuilders request) {

        NoteItem route = (NoteItem) request;
        ComponentModule module = (ComponentModule) store;
        QueryTask.Builder builder = new QueryTask.Builder<>();
        builder.queries.add(new ListViewQuery(route));
        return builder.execute(module.dependency);
    }

    @Override
    public Promise buildOnlineRequest(
            ListViewRepository store, RequestBuilders rawRequest) {

        NoteItem request = (NoteItem) rawRequest;
        OfflineClient service = store.httpService;
        // The request text is the list view key, used as a single encoded path segment below.
        String listView = request.text;
        HttpUrl.Builder baseBuilder = service.listViewsBaseUrl().newBuilder();
        baseBuilder.addPathSegment("listviews");
        // The base is built with "listviews" and reopened, so later segments follow it.
        HttpUrl.Builder urlBuilder = baseBuilder.build().newBuilder();
        urlBuilder.addPathSegment(listView);
        // For text "00B5" and base B the final URL is B/listviews/00B5/describe.
        urlBuilder.addPathSegment("describe");
        Request httpRequest = AppUtils.newRequest(service, urlBuilder.build());
        ServiceCall call = ServiceCall.create(service.httpClient, new RequestHolder(httpRequest),
                ListViewDescriptionFields.class, service.converter);
        Promise served = service.executor.execute(call);
        ListViewDescriptionMapper mapper = new ListViewDescriptionMapper(service);
        // The caller receives the mapped description, not the raw ListViewDescriptionFields.
        return new SettablePromise.MapPromise<>((SettablePromise) served, mapper);
    }

    @Override
    public Promise executeOnlineWithValue(
            ComponentSpec store, RequestBuilders request, Object value) {

        NoteItem route = (NoteItem) request;
        // The value must be a Pair2, the type this save takes; any other type throws here.
        Pair2 description = (Pair2) value;
        ComponentModule module = (ComponentModule) store;
        TransactionTask.Builder builder = new TransactionTask.Builder();
        builder.operations.add(new ListViewSave(route, description));
        return builder.execute(module.dependency);
    }

    @Override
    public String offlineErrorMessage() {
        return "Cannot Get List View Description, Offline";
    }
}
