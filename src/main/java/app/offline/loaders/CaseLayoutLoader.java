/*
 * Fetches a case layout for a named item over HTTP, reads it through a local query, and saves a
 * layout section through a transaction. The request is cast to NamedItem, and its name is both the
 * URL tail and the key for the query and save. buildOnlineRequest calls the layout endpoint,
 * decodes CaseLayoutFields and maps them with CaseLayoutMapper. executeOnline runs a
 * CaseLayoutQuery on the module's dependency, and executeOnlineWithValue stores a FieldSection
 * with CaseLayoutSave. Each method casts its generic arguments to concrete types, so any other
 * request, store or value type throws ClassCastException.
 */
package app.offline.loaders;

import app.database2.QueryTask;
import app.database2.TransactionTask;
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
import analytics.config.RequestBuilders;
import app.checkout.util.ServiceCall;
import app.net.wrap.RequestHolder;
import app.future.Promise;
import app.future.SettablePromise;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class CaseLayoutLoader extends CachedRepositoryOperation {
    public CaseLayoutLoader(NamedItem request, ComponentSpec factory,
                            ListViewRepository store) {
        super(request, factory, store);
    }

    @Override
    public Promise executeOnline( ComponentSpec store,
                                      RequestBuilders request) {

        NamedItem route = (NamedItem) request;
        ComponentModule module = (ComponentModule) store;
        // The builder runs its single queued query against module.dependency, and that run's
        // promise is the method's result.
        QueryTask.Builder builder = new QueryTask.Builder<>();
        builder.queries.add(new CaseLayoutQuery(route));
        return builder.execute(module.dependency);
    }

    @Override
    public Promise buildOnlineRequest( ListViewRepository store,
                                        RequestBuilders rawRequest) {

        NamedItem request = (NamedItem) rawRequest;
        OfflineClient service = store.httpService;
        HttpUrl.Builder urlBuilder = service.layoutBaseUrl().newBuilder();
        // addPathSegments splits on '/', so a name "a/b" adds two segments, giving base/a/b rather
        // than one encoded segment a%2Fb.
        urlBuilder.addPathSegments(request.name);
        HttpUrl url = urlBuilder.build();
        Request.Builder requestBuilder = service.newRequestBuilder();
        requestBuilder.url(url);
        // Added after newRequestBuilder has supplied its defaults, so this header sits alongside
        // whatever that builder already set.
        requestBuilder.addHeader("force_caching", "true");
        Request httpRequest = requestBuilder.build();
        ServiceCall call = ServiceCall.create(service.httpClient, new RequestHolder(httpRequest),
                CaseLayoutFields.class, service.converter);
        // The promise from the executor is cast to SettablePromise below, so the executor must
        // return that type for the mapping to work.
        Promise served = service.executor.execute(call);
        CaseLayoutMapper mapper = new CaseLayoutMapper(service);
        // Callers receive CaseLayoutMapper's output for the decoded CaseLayoutFields, not the raw
        // response object.
        return new SettablePromise.MapPromise<>((SettablePromise) served, mapper);
    }

    @Override
    public Promise executeOnlineWithValue( ComponentSpec store,
                                      RequestBuilders request, Object value) {

        NamedItem route = (NamedItem) request;
        // The value must be a FieldSection, normally the mapped result of buildOnlineRequest;
        // anything else throws here.
        FieldSection section = (FieldSection) value;
        ComponentModule module = (ComponentModule) store;
        TransactionTask.Builder builder = new TransactionTask.Builder();
        builder.operations.add(new CaseLayoutSave(route, section));
        return builder.execute(module.dependency);
    }

    @Override
    public String offlineErrorMessage() {
        return "Cannot Get Case Layout Data, Offline";
    }
}
