/*
 * Puts a resolved Attributes value into the shared response model's attribute map and prompts the
 * host loader to publish; completion and failure come from ListenerBase.
 */
package app.feed.task.callback;

import d.a.a.b.a.model.Attributes;
import app.casemodel.CaseDetailsResponse;
import app.offline.loaders.OfflineDataLoader;
import app.future.Promise;

public class SettingsListener extends ListenerBase<Attributes> {

    public final CaseDetailsResponse model;

    public SettingsListener(OfflineDataLoader host, CaseDetailsResponse model) {
        super(host);
        this.model = model;
    }

    @Override
    public void onResult(Promise<?> operation, Attributes result) {
        this.model.attributeMap = result;

        this.host.publishIfReady();
    }
}
