/*
 * Finds a list view id from the request's text, caches it and reads it back. No HTTP request is
 * built here. buildOnlineRequest asks the repository for all list views and maps that list through
 * ListViewIdMatcher. executeOnline reads a stored id with CaseListIdQuery, and
 * executeOnlineWithValue writes one with ListViewCaseListUpdate. Both use the FlagItem request and
 * the module's dependency.
 */
package app.offline.loaders;

import app.database2.QueryTask;
import app.database2.TransactionTask;
import app.cache.cases.CaseListIdQuery;
import app.cache.cases.ComponentModule;
import app.cache.cases.ComponentSpec;
import app.cache.cases.ListViewCaseListUpdate;
import d.a.a.b.a.e.listviews.ListViewRepository;
import d.a.a.b.a.model.Reference;
import d.a.a.b.a.model.impl.FlagItem;
import analytics.config.RequestBuilders;
import app.future.Promise;
import app.future.SettablePromise;

import java.util.List;

/**
 * Looks up a list view id by matching the request against the loaded list views.
 */

public class ListViewIdLoader extends CachedRepositoryOperation {

    public ListViewIdLoader(FlagItem request, ComponentSpec factory,
                            ListViewRepository store) {
        super(request, factory, store);
    }

    @Override
    public Promise executeOnline( ComponentSpec spec,
                                      RequestBuilders request) {

        FlagItem route = (FlagItem) request;
        ComponentModule module = (ComponentModule) spec;
        QueryTask.Builder builder = new QueryTask.Builder<>();
        builder.queries.add(new CaseListIdQuery(route));
        return builder.execute(module.dependency);
    }

    @Override
    public Promise buildOnlineRequest( ListViewRepository store,
                                        RequestBuilders rawRequest) {

        FlagItem request = (FlagItem) rawRequest;
        // The full list of references is fetched every time; the match on request.text happens
        // later in the matcher, not in the repository.
        Promise<List<Reference>> listViews = store.loadListViews();
        ListViewIdMatcher matcher = new ListViewIdMatcher(this, request);
        // Assumes loadListViews returns a SettablePromise.MapPromise; any other Promise fails this
        // cast.
        SettablePromise.MapPromise mapped = (SettablePromise.MapPromise) listViews;
        // The result is the matcher's output: the matching reference's id, or an empty string if
        // none matches.
        return new SettablePromise.MapPromise<>(mapped, matcher);
    }

    @Override
    public Promise executeOnlineWithValue( ComponentSpec store,
                                      RequestBuilders request, Object value) {

        FlagItem route = (FlagItem) request;
        // The value must be a String, as produced by ListViewIdMatcher; an empty string is passed
        // through to the update unchanged.
        String id = (String) value;
        ComponentModule module = (ComponentModule) store;
        TransactionTask.Builder builder = new TransactionTask.Builder();
        builder.operations.add(new ListViewCaseListUpdate(route, id));
        return builder.execute(module.dependency);
    }

    @Override
    public String offlineErrorMessage() {
        return "Cannot Get List View Id, Offline";
    }
}
