/*
 * Holds the state the minimized view manager keeps for one activity. The callbacks are fixed at
 * construction and the active flag starts true. The exclusion set is static and mutable, so every
 * instance shares it.
 */
package app.minview;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * What the minimized view manager knows of the activity in front: whether it is active and whom
 * to tell when the minimized view is shown again. Activities in EXCLUDED_ACTIVITIES never host
 * the minimized view.
 */
public class ActivityState {
    /**
     * A plain HashSet, with no locking of its own.
     */
    public static final Set<Class<? extends Activity>> EXCLUDED_ACTIVITIES = new HashSet<>();

    public final MinimizedCallbacks callbacks;
    /**
     * Starts true, so a new state counts as active until something clears it.
     */
    public boolean active = true;

    public ActivityState(MinimizedCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean isActive() {
        return active;
    }
}
