/*
 * Maps a ListViewList response to FeedRecord references, one for each list view and in the
 * response's order, copying each view's id, label and developer name.
 */
package app.support.sdk.cases.core.data.remote;

import java.util.ArrayList;
import java.util.List;

import app.casemodel.FeedRecord;
import app.community.model.ListViewList;
import app.future.function.ResultMapper;
import app.offline.remote.OfflineClient;
import d.a.a.b.a.model.Reference;

/**
 * Turns the list views that the service sent into references: id, label, and developer name.
 */
public class ListViewMapper implements ResultMapper<ListViewList, List<Reference>> {
    public final OfflineClient client;

    public ListViewMapper(OfflineClient client) {
        this.client = client;
    }

    @Override
    public List<Reference> apply(ListViewList response) {
        List<Reference> references = new ArrayList<>();
        // An empty list of views gives an empty result list.
        for (ListViewList.ListView2 view : response.getListViews()) {
            references.add(new FeedRecord(view.getId(), view.getLabel(), view.getDeveloperName()));
        }
        return references;
    }
}
