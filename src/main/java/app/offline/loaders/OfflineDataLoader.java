/*
 * Starts four child requests for a case: communities, case detail, default values and case layout.
 * It then reports one combined result through a single SettablePromise. startLoading starts each
 * child, adds its promise to a pending set, and attaches a listener built over the shared session
 * state. onRequestFinished removes finished promises and completes the combined promise once the
 * set is empty and startup is done. publishIfReady emits a snapshot from copyState once all five
 * state fields are filled. The ready flag and the pending set are the shared state that decide
 * completion. Both startLoading and publishIfReady cast this to OfflineSession.
 */
package app.offline.loaders;

import app.feed.task.callback.ThreadLookupListener;
import app.feed.task.callback.SettingsListener;
import app.feed.task.callback.DetailsListener;
import app.feed.task.callback.ItemListener;
import app.casemodel.CaseDetailsResponse;
import d.a.a.b.a.model.impl.EmptyItem;
import d.a.a.b.a.model.impl.MutableItem;
import d.a.a.b.a.model.impl.NamedItem;
import d.a.a.b.a.model.impl.TitledItem;
import analytics.request.BaseRequest;
import analytics.request.RequestSource;
import app.future.Promise;
import app.future.SettablePromise;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

public abstract class OfflineDataLoader<T> implements RequestSource<T> {
    /**
     * Set true only at the end of startLoading. Until then an empty pending set cannot complete
     * the result, even if an early child finishes before later ones are added.
     */
    public boolean ready;
    /**
     * Holds the promises of children not yet finished. It is wrapped in a synchronized view so
     * single add and remove calls on the set are serialized.
     */
    public final Set<Promise> pending =
            Collections.synchronizedSet(new androidx.collection.ArraySet<>(0));
    /**
     * Returned by getSource. It receives snapshots through setValue and is completed once, when
     * all children have finished.
     */
    public final SettablePromise<T> observable = new SettablePromise<>();

    @Override
    public Promise<T> getSource() {
        return observable;
    }

    /**
     * Example: with pending {A, B} and ready true, finishing A leaves {B} and nothing happens;
     * finishing B empties the set and completes the result.
     */
    public void onRequestFinished(Promise<?> promise) {
        pending.remove(promise);
        if (pending.isEmpty() && ready) observable.markCompleted();
    }

    public void publishIfReady() {
        // Works only when this is an OfflineSession; any other subclass throws ClassCastException
        // here.
        CaseDetailsResponse state = ((OfflineSession) this).state;
        // A partly filled state is never emitted: all five fields must be non-null before a
        // snapshot is published.
        if (state.id != null && state.group != null && state.caseRecord != null
                && state.ownership != null && state.attributeMap != null) {
            copyState();
            // Publishes a new CaseDetailsResponse built by copyState rather than the live state
            // object.
            observable.setValue(copyState());
        }
    }

    /**
     * Final, and returns this, so callers can chain getSource after starting.
     */
    public final RequestSource<T> startLoading() {
        OfflineSession session = (OfflineSession) this;
        // Owner, status and date are read once and applied to all four child requests alike.
        String cacheable = session.config.owner;
        String refreshable = session.config.status;
        Date forced = session.config.date;
        BaseRequest configLoader =
                new GetCommunitiesOperation(
                        new EmptyItem((EmptyItem.Builder) new EmptyItem.Builder()
                                .withOwner( cacheable)
                                .withStatus( refreshable)
                                .withDate( forced)),
                        session.factory, session.store);
        // Each child is started before it is added to pending and given listeners; the
        // add-then-listen order is what lets an already finished child be removed.
        configLoader.start();
        SettablePromise configObservable = configLoader.subject;
        // Each child is added to pending before its listeners, so one that has already finished
        // is removed again at once.
        pending.add(configObservable);
        ThreadLookupListener configLoaderObserver = new ThreadLookupListener(
                session, session.config, session.state, session.options, session.factory, session.store);
        // One listener object handles result, failure and completion, so a failed child still
        // reaches its listener like a successful one.
        configObservable.addResultListener(configLoaderObserver);
        configObservable.addFailureListener(configLoaderObserver);
        configObservable.addCompletionListener(configLoaderObserver);

        BaseRequest titledItemLoader =
                new GetCaseDetailOperation(
                        new TitledItem((TitledItem.Builder) new TitledItem.Builder(session.config.first)
                                .withOwner( cacheable)
                                .withStatus( refreshable)
                                .withDate( forced)),
                        session.factory, session.store);
        titledItemLoader.start();
        SettablePromise titledObservable = titledItemLoader.subject;
        pending.add(titledObservable);
        ItemListener stateLoaderObserver = new ItemListener(session, session.state);
        titledObservable.addResultListener(stateLoaderObserver);
        titledObservable.addFailureListener(stateLoaderObserver);
        titledObservable.addCompletionListener(stateLoaderObserver);

        BaseRequest caseLayoutLoader =
                new DefaultValuesLoader(
                        new MutableItem((MutableItem.Builder) new MutableItem.Builder(session.config.second)
                                .withOwner( cacheable)
                                .withStatus( refreshable)
                                .withDate( forced)),
                        session.factory, session.store);
        caseLayoutLoader.start();
        SettablePromise caseLayoutObservable =
                caseLayoutLoader.subject;
        pending.add(caseLayoutObservable);
        SettingsListener detailsLoaderObserver =
                new SettingsListener(session, session.state);
        caseLayoutObservable.addResultListener(detailsLoaderObserver);
        caseLayoutObservable.addFailureListener(detailsLoaderObserver);
        caseLayoutObservable.addCompletionListener(detailsLoaderObserver);

        BaseRequest caseLoader =
                new CaseLayoutLoader(
                        new NamedItem((NamedItem.Builder) new NamedItem.Builder(session.config.second)
                                .withOwner( cacheable)
                                .withStatus( refreshable)
                                .withDate( forced)),
                        session.factory, session.store);
        caseLoader.start();
        SettablePromise caseObservable = caseLoader.subject;
        pending.add(caseObservable);
        DetailsListener layoutLoaderObserver = new DetailsListener(session, session.state);
        caseObservable.addResultListener(layoutLoaderObserver);
        caseObservable.addFailureListener(layoutLoaderObserver);
        caseObservable.addCompletionListener(layoutLoaderObserver);

        // The combined result completes once every started request has finished.
        ready = true;
        // If every child finished and was removed before ready turned true, no later call would
        // complete the result, so this check does it. For example, four cache hits that finish at
        // once end up here.
        if (pending.isEmpty()) observable.markCompleted();
        return this;
    }

    /**
     * Subclasses return the value handed to observable.setValue when publishIfReady finds the
     * state complete.
     */
    public abstract T copyState();
}
