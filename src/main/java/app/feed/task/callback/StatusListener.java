/*
 * Records a resolved FieldGroup as the shared response model's group and prompts the host loader
 * to publish; ThreadLookupListener attaches one to each status request it starts.
 */
package app.feed.task.callback;

import d.a.a.b.a.model.FieldGroup;
import app.casemodel.CaseDetailsResponse;
import app.offline.loaders.OfflineDataLoader;
import app.future.Promise;

public class StatusListener extends ListenerBase<FieldGroup> {

    public final CaseDetailsResponse model;

    public StatusListener(OfflineDataLoader host, CaseDetailsResponse model) {
        super(host);
        this.model = model;
    }

    @Override
    public void onResult(Promise<?> operation, FieldGroup result) {

        this.model.group = result;

        this.host.publishIfReady();
    }
}
