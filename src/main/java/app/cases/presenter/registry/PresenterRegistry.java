/*
 * Two shared public collections. presenters is a SparseArray keyed by int. factories is a
 * copy-on-write list, so iterating it sees a snapshot, and adding a factory meanwhile throws no
 * ConcurrentModificationException.
 */
package app.cases.presenter.registry;

import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cases.presenter.CaseListPresenterContract;
import app.cases.presenter.factory.PresenterFactory;

/**
 * The presenter factories of the case screens, and the presenters made so far, keyed by the hash
 * of their class.
 */
public class PresenterRegistry {
    public final SparseArray<CaseListPresenterContract> presenters = new SparseArray<>();
    public final List<PresenterFactory> factories = new CopyOnWriteArrayList<>();
}
