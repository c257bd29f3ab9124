package app.offline.loaders;

import app.core.main.db.query.QueryBuilder;
import app.core.main.db.write.WriteBuilder;
import app.cache.cases.CaseLayoutQuery;
import app.cache.cases.CaseLayoutSave;
import app.cache.cases.ComponentModule;
import app.cache.cases.ComponentSpec;
import app.core.main.feature.casework.data.remote.CaseLayoutMapper;
import app.offline.remote.OfflineClient;
import app.core.main.feature.casework.data.remote.responses.CaseLayoutFields;
import d.a.a.b.a.e.listviews.ListViewRepository;
import d.a.a.b.a.model.FieldSection;
import d.a.a.b.a.model.impl.NamedItem;
import app.core.main.framework.base.loading.request.LoadRequest;
import app.core.main.framework.base.network.ApiCall;
import app.net.wrap.RequestHolder;
import app.future.Promise;
import app.future.SettablePromise;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Loads a case layout by name, reading from and writing to the local cache and falling back to the
 * layout endpoint.
 */
public class CaseLayoutLoader extends OfflineLoader {
    public CaseLayoutLoader(NamedItem request, ComponentSpec factory,
                            ListViewRepository store) {
        super(request, factory, store);
    }

    @Override
    public Promise createCacheReader( ComponentSpec store,
                                      LoadRequest request) {

        // The request passed in is always the NamedItem built in startLoading, so the cast holds
        // for this loader.
        NamedItem route = (NamedItem) request;
        ComponentModule module = (ComponentModule) store;
        QueryBuilder builder = new QueryBuilder<>();
        builder.queries.add(new CaseLayoutQuery(route));
        return builder.query(module.dependency);
    }

    @Override
    public Promise createNetworkLoader( ListViewRepository store,
                                        LoadRequest rawRequest) {

        NamedItem request = (NamedItem) rawRequest;
        OfflineClient service = store.httpService;
        // The layout URL is the layout base URL with the request name appended as one more path
        // element.
        HttpUrl.a_2 urlBuilder = service.layoutBaseUrl().h();
        urlBuilder.c(request.name);
        HttpUrl url = urlBuilder.e();
        Request.a_2 requestBuilder = service.newRequestBuilder();
        requestBuilder.j(url);
        // Sends a force_caching header set to "true" on every layout request.
        requestBuilder.a("force_caching", "true");
        Request httpRequest = requestBuilder.b();
        ApiCall call = ApiCall.create(service.httpClient, new RequestHolder(httpRequest),
                CaseLayoutFields.class, service.converter);
        // The raw CaseLayoutFields result is mapped by CaseLayoutMapper, so callers and the cache
        // writer receive the mapped value rather than the response body.
        Promise served = service.executor.execute(call);
        CaseLayoutMapper mapper = new CaseLayoutMapper(service);
        return new SettablePromise.Mapped<>((SettablePromise) served, mapper);
    }

    @Override
    public Promise createCacheWriter( ComponentSpec store,
                                      LoadRequest request, Object value) {

        NamedItem route = (NamedItem) request;
        // The value is expected to be the mapped result of the network load; any other type fails
        // this cast.
        FieldSection section = (FieldSection) value;
        ComponentModule module = (ComponentModule) store;
        WriteBuilder builder = new WriteBuilder();
        builder.writes.add(new CaseLayoutSave(route, section));
        return builder.apply(module.dependency);
    }

    @Override
    public String getOfflineMessage() {
        return "Cannot Get Case Layout Data, Offline";
    }
}
