/*
 * Concrete loader whose fields OfflineDataLoader reads by casting: the request config, options,
 * case state, component factory and list view repository. startLoading passes the same state
 * object to every child listener. copyState turns that state into a separate response for
 * publishing.
 */
package app.offline.loaders;

import app.cache.cases.ComponentSpec;
import d.a.a.b.a.e.listviews.ListViewRepository;
import app.casemodel.CaseDetailsResponse;
import d.a.a.b.a.model.impl.ValueItem;

public class OfflineSession extends OfflineDataLoader {

    public final ValueItem config;
    public final OfflineOptions options;
    public final CaseDetailsResponse state;
    public final ComponentSpec factory;
    public final ListViewRepository store;

    public OfflineSession(ValueItem config, ComponentSpec factory,
                          ListViewRepository store, OfflineOptions options) {
        this.config = config;
        this.options = options;
        // Created once per session, so all four child listeners share this one instance.
        state = new CaseDetailsResponse();
        this.factory = factory;
        this.store = store;
    }

    @Override
    public Object copyState() {
        // Shallow copy: only the five fields that publishIfReady checks are carried over, as
        // references, into a new response; its other fields keep their defaults.
        CaseDetailsResponse state = new CaseDetailsResponse();
        state.id = this.state.id;
        state.group = this.state.group;
        state.caseRecord = this.state.caseRecord;
        state.ownership = this.state.ownership;
        state.attributeMap = this.state.attributeMap;
        return state;
    }
}
