/*
 * Keeps a weakly held value, so holding it doesn't stop the value being collected. Every accessor
 * reads the reference afresh and skips the work once the value is gone. clear, forget and
 * markPaused act only when handed the very instance held, compared by identity, so a caller
 * holding an older object can't affect a newer one.
 */
package app.common;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

/**
 * A weak reference to an activity or screen, that remembers whether the activity it holds has
 * been paused.
 */
public class ActivityRef<T> {

    public final WeakReference<T> reference;
    /**
     * Set only by markPaused and never reset here, so a ref that was paused stays paused.
     */
    public boolean paused;

    public ActivityRef(T value) {
        this.reference = new WeakReference<>(value);
    }

    public T get() {
        return reference.get();
    }

    /**
     * Runs the action on the held value, if it is still there.
     */
    public void run(Consumer<? super T> action) {
        T value = reference.get();
        if (value != null) {
            action.accept(value);
        }
    }

    /**
     * Drops the held value, but only when it is the given one.
     */
    public void clear(T value) {
        if (reference.get() == value) {
            reference.clear();
        }
    }

    public void markPaused(Object activity) {
        if (reference.get() == activity) {
            paused = true;
        }
    }

    /**
     * True while the held activity is still running in front, so another activity that resumes
     * now is behind it.
     */
    public boolean isBehind() {
        // False once the value is collected or cleared, and also after the held activity was
        // marked paused.
        return reference.get() != null && !paused;
    }

    /**
     * Runs the callback with the held value, if it is still there.
     */
    public void withActivity(app.function.ResultCallback<? super T> callback) {
        T value = reference.get();
        if (value != null) {
            callback.call(value);
        }
    }

    public void ifPresent(app.callback.ResultCallback<? super T> callback) {
        T value = reference.get();
        if (value != null) {
            callback.onResult(value);
        }
    }

    public boolean holds(Object value) {
        // Unlike clear, a null argument never matches here, so forget(null) does nothing.
        return value != null && reference.get() == value;
    }

    public void forget(Object value) {
        if (holds(value)) {
            reference.clear();
        }
    }
}
