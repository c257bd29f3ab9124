/*
 * Fetches quick-action default values over HTTP, reads them through a local query, and saves them
 * through a transaction. The request is cast to MutableItem, and its name keys the URL, the
 * CaseLayoutDefaultsQuery and the CaseLayoutDefaultsSave. buildOnlineRequest decodes CaseFields
 * and passes them through DefaultValuesMapper. executeOnlineWithValue stores an Attributes value.
 * The three methods share no state beyond the request and store handed in, and each casts its
 * arguments, so a mismatched type throws ClassCastException.
 */
package app.offline.loaders;

import app.database2.QueryTask;
import app.database2.TransactionTask;
import app.cache.cases.CaseLayoutDefaultsQuery;
import app.cache.cases.CaseLayoutDefaultsSave;
import app.cache.cases.ComponentModule;
import app.cache.cases.ComponentSpec;
import app.core.main.feature.casework.data.remote.DefaultValuesMapper;
import app.offline.remote.OfflineClient;
import app.community.model.CaseFields;
import d.a.a.b.a.e.listviews.ListViewRepository;
import d.a.a.b.a.model.Attributes;
import d.a.a.b.a.model.impl.MutableItem;
import analytics.config.RequestBuilders;
import app.checkout.util.ServiceCall;
import app.net.wrap.RequestHolder;
import app.future.Promise;
import app.future.SettablePromise;
import app.util.AppUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class DefaultValuesLoader extends CachedRepositoryOperation {
    public DefaultValuesLoader(MutableItem request, ComponentSpec factory,
                               ListViewRepository store) {
        super(request, factory, store);
    }

    @Override
    public Promise executeOnline( ComponentSpec store,
                                      RequestBuilders request) {

        MutableItem route = (MutableItem) request;
        ComponentModule module = (ComponentModule) store;
        QueryTask.Builder builder = new QueryTask.Builder<>();
        builder.queries.add(new CaseLayoutDefaultsQuery(route));
        return builder.execute(module.dependency);
    }

    @Override
    public Promise buildOnlineRequest( ListViewRepository store,
                                        RequestBuilders rawRequest) {

        MutableItem request = (MutableItem) rawRequest;
        OfflineClient service = store.httpService;
        // The name keys the URL here and the local query and save below, so the same item reaches
        // all three.
        String name = request.name;
        HttpUrl.Builder urlBuilder = service.defaultsBaseUrl().newBuilder();
        urlBuilder.addPathSegment("quickActions");
        // addPathSegment encodes the name as one segment, so "a/b" becomes a%2Fb instead of adding
        // a level. A name "NewCase" yields base/quickActions/NewCase/defaultValues.
        urlBuilder.addPathSegment(name);
        urlBuilder.addPathSegment("defaultValues");
        // Building, re-opening and rebuilding the URL leaves it unchanged; AppUtils.newRequest
        // then makes the request from the service.
        Request httpRequest = AppUtils.newRequest(service, urlBuilder.build().newBuilder().build());
        ServiceCall call = ServiceCall.create(service.httpClient, new RequestHolder(httpRequest),
                CaseFields.class, service.converter);
        Promise served = service.executor.execute(call);
        DefaultValuesMapper mapper = new DefaultValuesMapper(service);
        // The decoded CaseFields go through DefaultValuesMapper before they reach the caller.
        return new SettablePromise.MapPromise<>((SettablePromise) served, mapper);
    }

    @Override
    public Promise executeOnlineWithValue( ComponentSpec store,
                                      RequestBuilders request, Object value) {

        MutableItem route = (MutableItem) request;
        // The value must be an Attributes, the type this save expects; any other type throws here.
        Attributes attributes = (Attributes) value;
        ComponentModule module = (ComponentModule) store;
        TransactionTask.Builder builder = new TransactionTask.Builder();
        builder.operations.add(new CaseLayoutDefaultsSave(route, attributes));
        return builder.execute(module.dependency);
    }

    @Override
    public String offlineErrorMessage() {
        return "Cannot Get Default Values, Offline";
    }
}
