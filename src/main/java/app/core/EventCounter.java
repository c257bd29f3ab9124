/*
 * Keeps a per-event counter in shared preferences and logs each event with its running count
 * attached.
 */
package app.core;

import android.content.SharedPreferences;

import app.analytics.Analytics;

import com.soltator.CoreApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EventCounter extends Analytics {
    public static final Map<String, String> pendingEvents = new HashMap<>();


    public static int incrementEventCount(Event event) {
        SharedPreferences sharedPrefs = CoreApplication.instance.getWineListPreferences();
        // The key is "eventOccurences" followed by the event's string form. On an event's first
        // call the default 0 is read, so 1 is stored and returned.
        int count = sharedPrefs.getInt("eventOccurences" + event, 0) + 1;
        sharedPrefs.edit().putInt("eventOccurences" + event, count).apply();
        return count;
    }

    public static void logEventOccurrence(Event event) {
        int count = incrementEventCount(event);
        // The payload alternates a label and its value.
        Serializable[] payload = new Serializable[]{
                "Event occurences", count
        };
        CoreApplication.instance.logEventWithPayload(event, payload);
    }
}
