/*
 * Tracks the foreground activity of an Android app by registering lifecycle callbacks on the
 * Application, keeping the current activity in a holder and passing each lifecycle event to a set
 * of listeners for that event. Events reach the listeners only between register and unregister. A
 * resume replaces the holder only when the current holder's isBehind is false, and a pause is
 * passed to the holder's markPaused before listeners run.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;

import java.util.HashSet;
import java.util.Set;

public class ActivityTracker {
    public static final Logger LOG;

    static {
        // reading the field initialises LogManager before the logger is created
        Set<LogSink> sinks = LogManager.sinks;
        LOG = new Logger(ActivityTracker.class.getSimpleName(), null);
    }

    /**
     * Starts as the shared EMPTY holder, so getActivity has a holder to ask before any activity
     * resumes; the cast is needed because EMPTY is declared with a wildcard type.
     */
    public EmptyActivityHolder<Activity> currentActivity = (EmptyActivityHolder<Activity>) EmptyActivityHolder.EMPTY;
    public Application application;

    public final LifecycleCallbacks callbacks = new LifecycleCallbacks();

    public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (ActivityCreatedListener listener : createdListeners) {
                listener.onCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (ActivityStartedListener listener : startedListeners) {
                listener.onStarted(activity);
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // When the current holder reports isBehind, the resume is only logged, and neither the
            // holder nor the resumed listeners are touched.
            if (!currentActivity.isBehind()) {
                currentActivity = new EmptyActivityHolder<>(activity);

                for (ActivityResumedListener listener : resumedListeners) {
                    listener.onResumed(activity);
                }

            } else {
                LOG.logFormatted(3, "Ignoring onActivityResume on {}. It is behind another activity.", new Object[]{activity});
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // markPaused runs on the current holder before the paused listeners are notified.
            currentActivity.markPaused(activity);

            for (ActivityPausedListener listener : pausedListeners) {
                listener.onPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (ActivityStoppedListener listener : stoppedListeners) {
                listener.onStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for(ActivityDestroyedListener listener : destroyedListeners) {
                listener.onDestroyed(activity);
            }
        }
    }

    public interface ActivityCreatedListener {
        void onCreated(Activity activity);
    }

    public interface ActivityStartedListener {
        void onStarted(Activity activity);
    }

    public interface ActivityResumedListener {
        void onResumed(Activity activity);
    }

    public interface ActivityPausedListener {
        void onPaused(Activity activity);
    }

    public interface ActivityStoppedListener {
        void onStopped(Activity activity);
    }

    public interface ActivityDestroyedListener { void onDestroyed(Activity activity); }

    /**
     * Plain HashSets: listeners run in no fixed order, and a listener that adds to or removes from
     * its own set during a callback may make the iteration throw ConcurrentModificationException.
     */
    public final Set<ActivityCreatedListener> createdListeners = new HashSet<>();
    public final Set<ActivityStartedListener> startedListeners = new HashSet<>();
    public final Set<ActivityResumedListener> resumedListeners = new HashSet<>();
    public final Set<ActivityPausedListener> pausedListeners = new HashSet<>();
    public final Set<ActivityDestroyedListener> destroyedListeners = new HashSet<>();
    public final Set<ActivityStoppedListener> stoppedListeners = new HashSet<>();

    public Activity getActivity() {
        return currentActivity.get();
    }

    public void register(Context context) {
        // The application context must be an Application for the cast to succeed; it is kept so
        // unregister can detach the same callbacks object.
        application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void setActivity(Activity activity) {
        // Replaces the holder directly, skipping the isBehind check and notifying no listeners.
        currentActivity = new EmptyActivityHolder<>(activity);
    }

    public void unregister() {
        // The null check makes unregister do nothing before register or when called a second time.
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            application = null;
        }
    }
}
