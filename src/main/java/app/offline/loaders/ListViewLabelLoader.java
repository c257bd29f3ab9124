/*
 * Finds a list view label from the request's text, caches it and reads it back. buildOnlineRequest
 * makes no HTTP call of its own. It maps the repository's list of references through
 * ListViewLabelMatcher. executeOnline reads a stored label with CaseListLabelQuery, and
 * executeOnlineWithValue writes one with ListViewLabelUpdate. Both run on the module's dependency.
 */
package app.offline.loaders;

import app.database2.QueryTask;
import app.database2.TransactionTask;
import app.cache.cases.CaseListLabelQuery;
import app.cache.cases.ComponentModule;
import app.cache.cases.ComponentSpec;
import app.cache.cases.ListViewLabelUpdate;
import d.a.a.b.a.e.listviews.ListViewRepository;
import d.a.a.b.a.model.Reference;
import d.a.a.b.a.model.impl.FlagItem;
import analytics.config.RequestBuilders;
import app.future.Promise;
import app.future.SettablePromise;

import java.util.List;

public class ListViewLabelLoader extends CachedRepositoryOperation {

    public ListViewLabelLoader(FlagItem request, ComponentSpec factory,
                               ListViewRepository store) {
        super(request, factory, store);
    }

    @Override
    public Promise executeOnline( ComponentSpec spec,
                                      RequestBuilders request) {

        FlagItem route = (FlagItem) request;
        ComponentModule module = (ComponentModule) spec;
        QueryTask.Builder builder = new QueryTask.Builder<>();
        builder.queries.add(new CaseListLabelQuery(route));
        return builder.execute(module.dependency);
    }

    @Override
    public Promise buildOnlineRequest( ListViewRepository store,
                                        RequestBuilders rawRequest) {

        FlagItem request = (FlagItem) rawRequest;
        // The whole reference list is loaded; selecting by request.text is left to the matcher.
        Promise<List<Reference>> listViews = store.loadListViews();
        ListViewLabelMatcher matcher = new ListViewLabelMatcher(this, request);
        // Needs loadListViews to return a SettablePromise.MapPromise, or this cast throws.
        SettablePromise.MapPromise mapped = (SettablePromise.MapPromise) listViews;
        // The result is the matched reference's name, or "" when no reference URL equals the
        // request text.
        return new SettablePromise.MapPromise<>(mapped, matcher);
    }

    @Override
    public Promise executeOnlineWithValue( ComponentSpec store,
                                      RequestBuilders request, Object value) {

        FlagItem route = (FlagItem) request;
        // The value must be a String from ListViewLabelMatcher; an empty label is written as is.
        String label = (String) value;
        ComponentModule module = (ComponentModule) store;
        TransactionTask.Builder builder = new TransactionTask.Builder();
        builder.operations.add(new ListViewLabelUpdate(route, label));
        return builder.execute(module.dependency);
    }

    @Override
    public String offlineErrorMessage() {
        return "Cannot Get List View Label, Offline";
    }
}
