package app.offline.loaders;

import app.core.main.db.query.QueryBuilder;
import app.core.main.db.write.WriteBuilder;
import app.cache.cases.CaseListLabelQuery;
import app.cache.cases.ComponentModule;
import app.cache.cases.ComponentSpec;
import app.cache.cases.ListViewLabelUpdate;
import d.a.a.b.a.e.listviews.ListViewRepository;
import d.a.a.b.a.model.Reference;
import d.a.a.b.a.model.impl.FlagItem;
import app.core.main.framework.base.loading.request.LoadRequest;
import app.future.Promise;
import app.future.SettablePromise;

import java.util.List;

public class ListViewLabelLoader extends OfflineLoader {

    /**
     * Resolves a list view label by matching the shared list view list on URL, with cached values
     * as the other source.
     */
    public ListViewLabelLoader(FlagItem request, ComponentSpec factory,
                               ListViewRepository store) {
        super(request, factory, store);
    }

    @Override
    public Promise createCacheReader( ComponentSpec spec,
                                      LoadRequest request) {

        FlagItem route = (FlagItem) request;
        ComponentModule module = (ComponentModule) spec;
        QueryBuilder builder = new QueryBuilder<>();
        builder.queries.add(new CaseListLabelQuery(route));
        return builder.query(module.dependency);
    }

    @Override
    public Promise createNetworkLoader( ListViewRepository store,
                                        LoadRequest rawRequest) {

        FlagItem request = (FlagItem) rawRequest;
        Promise<List<Reference>> listViews = store.loadListViews();
        ListViewLabelMatcher matcher = new ListViewLabelMatcher(this, request);
        // Needs loadListViews to return a SettablePromise.MapPromise, or this cast throws.
        SettablePromise.MapPromise mapped = (SettablePromise.MapPromise) listViews;
        return new SettablePromise.MapPromise<>(mapped, matcher);
    }

    @Override
    public Promise createCacheWriter( ComponentSpec store,
                                      LoadRequest request, Object value) {

        FlagItem route = (FlagItem) request;
        // Empty when no list view matched the request URL.
        String label = (String) value;
        ComponentModule module = (ComponentModule) store;
        WriteBuilder builder = new WriteBuilder();
        builder.writes.add(new ListViewLabelUpdate(route, label));
        return builder.apply(module.dependency);
    }

    @Override
    public String getOfflineMessage() {
        return "Cannot Get List View Label, Offline";
    }
}
