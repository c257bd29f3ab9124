package app.offline.loaders;

import app.core.main.db.query.QueryBuilder;
import app.core.main.db.write.WriteBuilder;
import app.cache.cases.CaseListIdQuery;
import app.cache.cases.ComponentModule;
import app.cache.cases.ComponentSpec;
import app.cache.cases.ListViewCaseListUpdate;
import d.a.a.b.a.e.listviews.ListViewRepository;
import d.a.a.b.a.model.Reference;
import d.a.a.b.a.model.impl.FlagItem;
import app.core.main.framework.base.loading.request.LoadRequest;
import app.future.Promise;
import app.future.SettablePromise;

import java.util.List;

/**
 * Looks up a list view id by matching the request against the loaded list views.
 */

public class ListViewIdLoader extends OfflineLoader {

    /**
     * Resolves the id with no request of its own: it reuses the repository's loaded list views and
     * matches on URL.
     */
    public ListViewIdLoader(FlagItem request, ComponentSpec factory,
                            ListViewRepository store) {
        super(request, factory, store);
    }

    @Override
    public Promise createCacheReader( ComponentSpec spec,
                                      LoadRequest request) {

        FlagItem route = (FlagItem) request;
        ComponentModule module = (ComponentModule) spec;
        QueryBuilder builder = new QueryBuilder<>();
        builder.queries.add(new CaseListIdQuery(route));
        return builder.query(module.dependency);
    }

    @Override
    public Promise createNetworkLoader( ListViewRepository store,
                                        LoadRequest rawRequest) {

        FlagItem request = (FlagItem) rawRequest;
        Promise<List<Reference>> listViews = store.loadListViews();
        ListViewIdMatcher matcher = new ListViewIdMatcher(this, request);
        // Assumes loadListViews returns a SettablePromise.MapPromise; any other Promise fails this
        // cast.
        SettablePromise.MapPromise mapped = (SettablePromise.MapPromise) listViews;
        return new SettablePromise.MapPromise<>(mapped, matcher);
    }

    @Override
    public Promise createCacheWriter( ComponentSpec store,
                                      LoadRequest request, Object value) {

        FlagItem route = (FlagItem) request;
        // An empty string is written when no list view matched, since the matcher never returns
        // null.
        String id = (String) value;
        ComponentModule module = (ComponentModule) store;
        WriteBuilder builder = new WriteBuilder();
        builder.writes.add(new ListViewCaseListUpdate(route, id));
        return builder.apply(module.dependency);
    }

    @Override
    public String getOfflineMessage() {
        return "Cannot Get List View Id, Offline";
    }
}
