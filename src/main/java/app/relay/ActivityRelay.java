/*
 * Answers which activity is in front by asking the activity tracker on each call, so the result is
 * whatever the tracker last recorded.
 */
package app.relay;

import android.app.Activity;

import app.lifecycle.ActivityTracker;

/**
 * Tells the chat which activity is in front, as the activity tracker saw it last.
 */
public class ActivityRelay {
    public final ActivityTracker tracker;

    public ActivityRelay(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    public Activity getActivity() {
        return tracker.getActivity();
    }
}
