/*
 * Stores a resolved CaseRecord in the shared response model, then prompts the host loader to
 * publish; completion and failure handling are inherited from ListenerBase.
 */
package app.feed.task.callback;

import d.a.a.b.a.model.CaseRecord;
import app.casemodel.CaseDetailsResponse;
import app.offline.loaders.OfflineDataLoader;
import app.future.Promise;

public class ItemListener extends ListenerBase<CaseRecord> {

    public final CaseDetailsResponse model;

    public ItemListener(OfflineDataLoader host, CaseDetailsResponse model) {
        super(host);
        this.model = model;
    }

    @Override
    public void onResult(Promise<?> operation, CaseRecord result) {

        this.model.caseRecord = result;

        this.host.publishIfReady();
    }
}
