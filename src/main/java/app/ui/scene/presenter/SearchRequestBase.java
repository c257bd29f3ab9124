/*
 * Base for an object that makes a promise through createPresenter and registers itself as that
 * promise's result, failure and completion listener.
 */
package app.ui.scene.presenter;

import app.future.Promise;

public abstract class SearchRequestBase<T>
        implements Promise.ResultListener<T>,
                   Promise.FailureListener,
                   Promise.CompletionListener {
    public Promise<T> presenter;

    public boolean isAttached() {
        return presenter != null && presenter.isFailed();
    }

    public boolean isActive() {
        return presenter != null && presenter.isCompleted();
    }

    /**
     * Creates a new presenter for this
     */
    public void attach() {
        // Overwrites any earlier presenter; only the new one gets this object as a listener, so
        // call detach first to stop hearing from the old one.
        presenter = createPresenter();
        presenter.addListeners(this);
    }

    /**
     * Stops listening to the presenter
     */
    public void detach() {
        if (presenter != null) {
            // Unlatch this listener
            presenter.removeListener(this);
        }
    }

    public abstract Promise<T> createPresenter();
}
