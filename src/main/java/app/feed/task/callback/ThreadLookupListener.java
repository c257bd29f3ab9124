/*
 * Resolves a case path to an id from a looked-up entity list and, when the id changes, starts a
 * fresh status request for that id. The new id is written to the shared model and published first.
 * The status request's promise is then registered in the host's pending set and given a
 * StatusListener that fills the model's group. It is also kept in the pending field, so the next
 * id change cancels it.
 */
package app.feed.task.callback;

import d.a.a.b.a.model.FieldGroup;
import d.a.a.b.a.model.Identifiable;
import app.casemodel.CaseDetailsResponse;
import d.a.a.b.a.e.listviews.ListViewRepository;
import app.offline.loaders.GetCaseFeedOperation;
import app.offline.loaders.OfflineDataLoader;
import app.offline.loaders.OfflineOptions;
import app.cache.cases.ComponentSpec;
import d.a.a.b.a.model.impl.PairItem;
import d.a.a.b.a.model.impl.ValueItem;
import app.future.Promise;
import app.future.SettablePromise;
import analytics.request.BaseRequest;

import java.util.List;

public class ThreadLookupListener extends ListenerBase<List<Identifiable>> {

    public final CaseDetailsResponse model;
    public final OfflineOptions scheduler;
    public final ComponentSpec provider;

    public final ValueItem request;

    public final ListViewRepository config;

    /**
     * Status request started for the most recent id change, or null before the first change.
     */
    public Promise<FieldGroup> pending;

    public ThreadLookupListener(OfflineDataLoader host, ValueItem request, CaseDetailsResponse model, OfflineOptions scheduler, ComponentSpec provider, ListViewRepository config) {
        super(host);
        this.model = model;
        this.scheduler = scheduler;
        this.provider = provider;
        this.config = config;
        this.request = request;
    }

    @Override
    public void onResult(Promise<?> operation, List<Identifiable> result) {

        String searchTerm = this.request.third;
        String oldId = null;

        // Only the first entity whose path equals the search term counts; with no match, oldId
        // stays null and nothing is requested.
        for ( Identifiable entity : result) {

            if( entity.getPath().equals(searchTerm) ){
                oldId = entity.getId();
                break;
            }
        }

        // An id equal to the model's current one is ignored, so repeated lookups with the same
        // answer start no duplicate request.
        if(oldId != null && !oldId.equals(this.model.id)) {

            this.model.id = oldId;

            this.host.publishIfReady();

            PairItem.Builder builder = new PairItem.Builder(oldId, this.request.first)
                    .withOwner(this.request.owner)
                    .withStatus(this.request.status)
                    .withDate(this.request.date);
            PairItem request = new PairItem(builder);

            BaseRequest<PairItem, FieldGroup> statusRequest = new GetCaseFeedOperation(request, this.provider, this.config);

            statusRequest.start();
            Promise<FieldGroup> statusPromise = statusRequest.getSource();

            StatusListener statusListener = new StatusListener(host, model);

            // Adding the promise to host.pending lets a failure handled in ListenerBase clear it
            // along with the rest.
            SettablePromise<FieldGroup> settable = (SettablePromise<FieldGroup>) statusPromise;
            this.host.pending.add(settable);
            settable.addListeners(
                    statusListener
            );

            // drop the status request started for a previous id
            Promise<FieldGroup> previous = this.pending;
            if(previous != null)
            {
                previous.cancel();
                this.host.onRequestFinished(previous);
            }

            this.pending = settable;
        }
    }
}
