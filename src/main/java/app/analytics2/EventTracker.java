/*
 * Funnels tracking calls through one static class: each call writes a line to the debug log and
 * appends it to a shared list adapter, then hands the event to Analytics or to the application's
 * event logger. Occurrence counts live in a map keyed by the event's string form and are guarded
 * by the class lock. The user id and sign-in method are also kept in static fields. Instances only
 * hold one pending merchant-choice line between track(...) and send().
 */
package app.analytics2;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.Analytics;

/**
 * Static front of the tracking calls: counts how often each event occurred, hands events on to
 * {@link Analytics} and the application, and keeps the tracked lines for the tracking overview.
 */
public final class EventTracker {

    public static final String TAG = "EventTracker";
    public static final String TAG6 = "UserAnalytics";

    /** Times of the last label scan upload and photo upload, set by the upload jobs. */
    public static long labelScanTime;
    public static long lastPhotoUpload;

    public static long userId;
    public static Analytics.SignInMethod signInMethod = Analytics.SignInMethod.NONE;

    /** The lines tracked so far, shown by TrackingOverviewActivity. */
    public static final TrackedAdapter adapter = new TrackedAdapter();

    /**
     * Keyed by String.valueOf(event), so an enum constant and a string equal to its name share one
     * count; the synchronized methods below read and write it under the class lock.
     */
    public static final Map<String, Integer> counts = new HashMap<>();

    public enum ScanEvent {
        CAMERA_SCAN,
        GALLERY_SCAN
    }

    /** The merchant choice recorded by track(...) and sent by send(). */
    private String pending;

    public EventTracker() {
    }

    /** Records that a merchant's price of a vintage was chosen on a screen; send() tracks it. */
    public void track(long merchantId, long vintageId, String kind, String merchantName, long priceId, String screen) {
        // Overwrites any earlier pending line, so only the latest choice made before send() is
        // tracked; nothing is tracked at this point.
        pending = kind + " selected - " + merchantName + " (" + merchantId + "), vintage " + vintageId
                + ", price " + priceId + ", on " + screen;
    }

    public void send() {
        // Clearing after tracking means a second send() with no new track(...) call does nothing.
        if (pending != null) {
            track(pending);
            pending = null;
        }
    }

    /** Occurrences of the event so far, 0 when it never occurred. */
    public static synchronized Integer getEventCount(Object event) {
        // An event that was never counted maps to 0, and reading it adds no key.
        Integer count = counts.get(String.valueOf(event));
        return count == null ? 0 : count;
    }

    public static Integer getOccurrenceCount(Object event) {
        return getEventCount(event);
    }

    /** Counts one more occurrence of the event and returns the new count. */
    public static synchronized Integer incrementEventCount(Object event) {
        // Calls getEventCount while already holding the class lock, which Java monitors allow
        // reentrantly; e.g. an event seen twice reads 2, then stores and returns 3.
        int count = getEventCount(event) + 1;
        counts.put(String.valueOf(event), count);
        return count;
    }

    public static Integer countOccurrence(Object event) {
        return incrementEventCount(event);
    }

    public static void identify(long id) {
        setUserId(id);
    }

    public static void setUserId(long id) {
        userId = id;
        // The id goes to Analytics as a string property and is kept in userId.
        Analytics.setStringProperty("User ID", String.valueOf(id));
        record("user id: " + id);
    }

    public static void setSignInMethod(Analytics.SignInMethod method) {
        signInMethod = method;
        Analytics.trackSignInMethod(method);
        record("sign in method: " + method);
    }

    public static void trackLogin(Analytics.SignInMethod method) {
        track("Login - " + method);
    }

    public static void trackSignUp(Analytics.SignInMethod method) {
        track("Sign up - " + method);
    }

    public static void trackScanResult(Object status) {
        track("Scan result - " + status);
    }

    public static void trackItemView(String name) {
        track(name);
    }

    public static void trackScreenView(String name) {
        track(name);
    }

    public static void trackEvent(String name) {
        track(name);
    }

    public static void trackEvent(Analytics.Event event, Serializable... payload) {
        // deepToString prints nested arrays element by element; calling with no payload gives
        // "[]".
        record(event + " " + java.util.Arrays.deepToString(payload));
        Analytics.trackEvent(event, null, payload);
    }

    public static void track(String name) {
        record(name);
        // Without an application instance the line is still logged and listed but is not passed to
        // the event logger.
        if (CoreApplication.instance != null) {
            CoreApplication.instance.logEvent(name);
        }
    }

    private static void record(String line) {
        // Every tracked line goes both to logcat under TAG and into the adapter's list.
        Log.d(TAG, line);
        adapter.add(line);
    }

    /** Lists the tracked lines, newest last. */
    public static final class TrackedAdapter extends RecyclerView.Adapter<TrackedAdapter.Holder> {
        /**
         * Guarded by the adapter's own lock: add, onBindViewHolder and getItemCount all
         * synchronize on this instance.
         */
        private final List<String> lines = new ArrayList<>();

        synchronized void add(String line) {
            lines.add(line);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the platform's one-line list item, whose single text view has the id text1 that
            // Holder looks up.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new Holder(view);
        }

        @Override
        public synchronized void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.text.setText(lines.get(position));
        }

        @Override
        public synchronized int getItemCount() {
            return lines.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(View view) {
                super(view);
                text = view.findViewById(android.R.id.text1);
            }
        }
    }
}
