package app.offline.loaders;

import app.core.main.db.query.QueryBuilder;
import app.core.main.db.write.WriteBuilder;
import app.cache.cases.CaseLayoutDefaultsQuery;
import app.cache.cases.CaseLayoutDefaultsSave;
import app.cache.cases.ComponentModule;
import app.cache.cases.ComponentSpec;
import app.core.main.feature.casework.data.remote.DefaultValuesMapper;
import app.offline.remote.OfflineClient;
import app.core.main.feature.casework.data.remote.responses.CaseFields;
import d.a.a.b.a.e.listviews.ListViewRepository;
import d.a.a.b.a.model.Attributes;
import d.a.a.b.a.model.impl.MutableItem;
import app.core.main.framework.base.loading.request.LoadRequest;
import app.core.main.framework.base.network.ApiCall;
import app.net.wrap.RequestHolder;
import app.future.Promise;
import app.future.SettablePromise;
import app.util.AppUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Loads the default field values of a named quick action, from cache or from the defaults
 * endpoint.
 */
public class DefaultValuesLoader extends OfflineLoader {
    public DefaultValuesLoader(MutableItem request, ComponentSpec factory,
                               ListViewRepository store) {
        super(request, factory, store);
    }

    @Override
    public Promise createCacheReader( ComponentSpec store,
                                      LoadRequest request) {

        MutableItem route = (MutableItem) request;
        ComponentModule module = (ComponentModule) store;
        QueryBuilder builder = new QueryBuilder<>();
        builder.queries.add(new CaseLayoutDefaultsQuery(route));
        return builder.query(module.dependency);
    }

    @Override
    public Promise createNetworkLoader( ListViewRepository store,
                                        LoadRequest rawRequest) {

        MutableItem request = (MutableItem) rawRequest;
        OfflineClient service = store.httpService;
        String name = request.name;
        HttpUrl.a_2 urlBuilder = service.defaultsBaseUrl().h();
        // Path is quickActions/<name>/defaultValues under the defaults base URL; the order of
        // these three segments forms the path.
        urlBuilder.b("quickActions");
        urlBuilder.b(name);
        urlBuilder.b("defaultValues");
        // The built URL is turned back into a builder and rebuilt before the request is made,
        // leaving the path unchanged.
        Request httpRequest = AppUtils.newRequest(service, urlBuilder.e().h().e());
        ApiCall call = ApiCall.create(service.httpClient, new RequestHolder(httpRequest),
                CaseFields.class, service.converter);
        Promise served = service.executor.execute(call);
        DefaultValuesMapper mapper = new DefaultValuesMapper(service);
        // Maps the CaseFields response with DefaultValuesMapper; the cache writer then expects an
        // Attributes value.
        return new SettablePromise.Mapped<>((SettablePromise) served, mapper);
    }

    @Override
    public Promise createCacheWriter( ComponentSpec store,
                                      LoadRequest request, Object value) {

        MutableItem route = (MutableItem) request;
        // Holds only when the value comes from the mapped network result; anything else throws
        // ClassCastException.
        Attributes attributes = (Attributes) value;
        ComponentModule module = (ComponentModule) store;
        WriteBuilder builder = new WriteBuilder();
        builder.writes.add(new CaseLayoutDefaultsSave(route, attributes));
        return builder.apply(module.dependency);
    }

    @Override
    public String getOfflineMessage() {
        return "Cannot Get Default Values, Offline";
    }
}
