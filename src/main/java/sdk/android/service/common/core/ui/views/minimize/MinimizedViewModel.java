/*
 * The Builder collects callbacks and an ActivityTracker, and build() passes the builder itself to
 * the constructor. The constructor copies the tracker in as the manager's lifecycle and the
 * listener as its callbacks, then creates the MinimizedManager once. A field left unset on the
 * builder is passed through as null.
 */
package sdk.android.service.common.core.ui.views.minimize;

import app.lifecycle.ActivityTracker;
import app.minview.MinimizedCallbacks;
import app.minview.MinimizedManager;

/**
 * The minimized thumbnail of a screen: the manager that shows it over the resumed activities that
 * the tracker reports, and calls the listener back.
 */
public class MinimizedViewModel {
    public final MinimizedManager minimizer;

    public MinimizedViewModel(Builder builder) {
        MinimizedManager.ManagerBuilder managerBuilder = new MinimizedManager.ManagerBuilder();
        managerBuilder.lifecycle = builder.resources;
        managerBuilder.callbacks = builder.listener;
        this.minimizer = new MinimizedManager(managerBuilder);
    }

    public static class Builder {
        public MinimizedCallbacks listener;
        /** Tells which activity is resumed, so the thumbnail follows the user. */
        public ActivityTracker resources;

        public MinimizedViewModel build() {
            return new MinimizedViewModel(this);
        }
    }
}
