package app.offline.loaders;

import app.core.main.feature.casework.data.loaders.listeners.ConfigLoadListener;
import app.core.main.feature.casework.data.loaders.listeners.DetailsLoadListener;
import app.core.main.feature.casework.data.loaders.listeners.LayoutLoadListener;
import app.core.main.feature.casework.data.loaders.listeners.StateLoadListener;
import app.casemodel.CaseDetailsResponse;
import d.a.a.b.a.model.impl.EmptyItem;
import d.a.a.b.a.model.impl.MutableItem;
import d.a.a.b.a.model.impl.NamedItem;
import d.a.a.b.a.model.impl.TitledItem;
import app.core.main.framework.base.loading.source.async.AsyncLoader;
import app.core.main.framework.base.loading.source.async.Loader;
import app.future.Promise;
import app.future.SettablePromise;

import java.util.Collections;
import java.util.Set;

/**
 * Runs several child loads and completes one combined promise after all of them finish; subclasses
 * must be OfflineSession, which the casts below rely on.
 */
public abstract class OfflineDataLoader<T> implements Loader<T> {
    public boolean ready;
    /**
     * Synchronized because completion callbacks may remove entries while startLoading is still
     * adding them.
     */
    public final Set<Promise> pending =
            Collections.synchronizedSet(new androidx.collection.ArraySet<>(0));
    public final SettablePromise<T> observable = new SettablePromise<>();

    @Override
    public Promise<T> promise() {
        return observable;
    }

    /**
     * Completion is held back until ready is set, so a child finishing during startLoading cannot
     * complete the result before all children are registered.
     */
    public void onRequestFinished(Promise<?> promise) {
        pending.remove(promise);
        if (pending.isEmpty() && ready) observable.markCompleted();
    }

    public void publishIfReady() {
        // Publishes only once every one of the five state fields is non-null; a partial state is
        // never emitted.
        CaseDetailsResponse state = ((OfflineSession) this).state;
        if (state.id != null && state.group != null && state.caseRecord != null
                && state.ownership != null && state.attributeMap != null) {
            copyState();
            // Each publish sends its own copy, so receivers do not share the live session state.
            observable.setValue(copyState());
        }
    }

    public final Loader<T> startLoading() {
        OfflineSession session = (OfflineSession) this;
        boolean cacheable = session.config.cacheable;
        boolean refreshable = session.config.refreshable;
        boolean forced = session.config.forced;
        // Every child request carries the session's cacheable, refreshable and forced flags.
        AsyncLoader configLoader =
                new ConfigLoader(
                        new EmptyItem((EmptyItem.Builder) new EmptyItem.Builder()
                                .cacheable( cacheable)
                                .refreshable( refreshable)
                                .forced( forced)),
                        session.factory, session.store);
        configLoader.start();
        SettablePromise observable2 = configLoader.promise;
        ConfigLoadListener configLoaderObserver = new ConfigLoadListener(
                session, session.config, session.state, session.options, session.factory, session.store);
        observable2.addResultListener(configLoaderObserver);
        observable2.addFailureListener(configLoaderObserver);
        observable2.addCompletionListener(configLoaderObserver);
        // Each child is added to pending only after start and listener registration; a child
        // already finished by then stays pending until the final check below.
        pending.add(observable2);

        AsyncLoader titledItemLoader =
                new TitledItemLoader(
                        new TitledItem((TitledItem.Builder) new TitledItem.Builder(session.config.first)
                                .cacheable( cacheable)
                                .refreshable( refreshable)
                                .forced( forced)),
                        session.factory, session.store);
        titledItemLoader.start();
        SettablePromise titledObservable = titledItemLoader.promise;
        StateLoadListener stateLoaderObserver = new StateLoadListener(session, session.state);
        titledObservable.addResultListener(stateLoaderObserver);
        titledObservable.addFailureListener(stateLoaderObserver);
        titledObservable.addCompletionListener(stateLoaderObserver);
        pending.add(titledObservable);

        // Defaults and layout are both keyed by config.second.
        AsyncLoader caseLayoutLoader =
                new DefaultValuesLoader(
                        new MutableItem((MutableItem.Builder) new MutableItem.Builder(session.config.second)
                                .cacheable( cacheable)
                                .refreshable( refreshable)
                                .forced( forced)),
                        session.factory, session.store);
        caseLayoutLoader.start();
        SettablePromise observable3 =
                caseLayoutLoader.promise;
        DetailsLoadListener detailsLoaderObserver =
                new DetailsLoadListener(session, session.state);
        observable3.addResultListener(detailsLoaderObserver);
        observable3.addFailureListener(detailsLoaderObserver);
        observable3.addCompletionListener(detailsLoaderObserver);
        pending.add(observable3);

        AsyncLoader caseLoader =
                new CaseLayoutLoader(
                        new NamedItem((NamedItem.Builder) new NamedItem.Builder(session.config.second)
                                .cacheable( cacheable)
                                .refreshable( refreshable)
                                .forced( forced)),
                        session.factory, session.store);
        caseLoader.start();
        SettablePromise observable4 = caseLoader.promise;
        LayoutLoadListener layoutLoaderObserver = new LayoutLoadListener(session, session.state);
        observable4.addResultListener(layoutLoaderObserver);
        observable4.addFailureListener(layoutLoaderObserver);
        observable4.addCompletionListener(layoutLoaderObserver);
        pending.add(observable4);

        // The combined result completes once every started request has finished.
        ready = true;
        // Covers the case where every child finished before ready was set, so onRequestFinished
        // could not complete the result.
        if (pending.isEmpty()) observable.markCompleted();
        return this;
    }

    public abstract T copyState();
}
