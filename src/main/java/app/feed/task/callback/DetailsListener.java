/*
 * Writes a resolved FieldSection into the shared response model as its ownership, then asks the
 * host loader to publish; completion and failure handling come from ListenerBase.
 */
package app.feed.task.callback;

import d.a.a.b.a.model.FieldSection;
import app.casemodel.CaseDetailsResponse;
import app.offline.loaders.OfflineDataLoader;
import app.future.Promise;

public class DetailsListener extends ListenerBase<FieldSection> {

    public final CaseDetailsResponse model;

    public DetailsListener(OfflineDataLoader host, CaseDetailsResponse model) {
        super(host);
        this.model = model;
    }

    @Override
    public void onResult(Promise<?> operation, FieldSection result) {

        this.model.ownership = result;

        this.host.publishIfReady();
    }
}
