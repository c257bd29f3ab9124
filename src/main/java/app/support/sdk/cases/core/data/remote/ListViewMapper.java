package app.support.sdk.cases.core.data.remote;

import java.util.ArrayList;
import java.util.List;

import app.casemodel.FeedRecord;
import app.future.function.ResultMapper;
import app.offline.remote.OfflineClient;
import app.support.sdk.cases.core.data.remote.response.ListViewsResponse;
import d.a.a.b.a.model.Reference;

/**
 * Turns the list views that the service sent into references: id, name, and the URL of their
 * results.
 */
public class ListViewMapper implements ResultMapper<ListViewsResponse, List<Reference>> {
    public final OfflineClient client;

    public ListViewMapper(OfflineClient client) {
        this.client = client;
    }

    @Override
    public List<Reference> apply(ListViewsResponse response) {
        List<Reference> references = new ArrayList<>();
        if (response.listViews != null) {
            for (ListViewsResponse.ListView view : response.listViews) {
                references.add(new FeedRecord(view.id, view.name, view.url));
            }
        }
        return references;
    }
}
