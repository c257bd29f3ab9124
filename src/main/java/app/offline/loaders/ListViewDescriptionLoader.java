package app.offline.loaders;

import app.core.main.db.query.QueryBuilder;
import app.core.main.db.write.WriteBuilder;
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
import app.core.main.framework.base.loading.request.LoadRequest;
import app.core.main.framework.base.network.ApiCall;
import app.net.wrap.RequestHolder;
import app.future.Promise;
import app.future.SettablePromise;
import app.util.AppUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Loads the description of one list view, from cache or from the describe endpoint.
 */
public class ListViewDescriptionLoader extends OfflineLoader {
    public ListViewDescriptionLoader(NoteItem request, ComponentSpec factory,
                                     ListViewRepository store) {
        super(request, factory, store);
    }

    @Override
    public Promise createCacheReader(
            ComponentSpec store, LoadRequest request) {

        NoteItem route = (NoteItem) request;
        ComponentModule module = (ComponentModule) store;
        QueryBuilder builder = new QueryBuilder<>();
        builder.queries.add(new ListViewQuery(route));
        return builder.query(module.dependency);
    }

    @Override
    public Promise createNetworkLoader(
            ListViewRepository store, LoadRequest rawRequest) {

        NoteItem request = (NoteItem) rawRequest;
        OfflineClient service = store.httpService;
        String listView = request.text;
        HttpUrl.a_2 baseBuilder = service.listViewsBaseUrl().h();
        // Builds the path listviews/<text>/describe; the base is rebuilt after the first segment
        // before the remaining two are appended.
        baseBuilder.b("listviews");
        HttpUrl.a_2 urlBuilder = baseBuilder.e().h();
        urlBuilder.b(listView);
        urlBuilder.b("describe");
        Request httpRequest = AppUtils.newRequest(service, urlBuilder.e());
        ApiCall call = ApiCall.create(service.httpClient, new RequestHolder(httpRequest),
                ListViewDescriptionFields.class, service.converter);
        Promise served = service.executor.execute(call);
        ListViewDescriptionMapper mapper = new ListViewDescriptionMapper(service);
        // The mapped result is a Pair2, which is the type the cache writer casts to.
        return new SettablePromise.Mapped<>((SettablePromise) served, mapper);
    }

    @Override
    public Promise createCacheWriter(
            ComponentSpec store, LoadRequest request, Object value) {

        NoteItem route = (NoteItem) request;
        // Cast assumes the value is the Pair2 produced by ListViewDescriptionMapper.
        Pair2 description = (Pair2) value;
        ComponentModule module = (ComponentModule) store;
        WriteBuilder builder = new WriteBuilder();
        builder.writes.add(new ListViewSave(route, description));
        return builder.apply(module.dependency);
    }

    @Override
    public String getOfflineMessage() {
        return "Cannot Get List View Description, Offline";
    }
}
