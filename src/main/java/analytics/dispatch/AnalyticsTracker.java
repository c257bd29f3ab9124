package analytics.dispatch;

import analytics.core.AnalyticsListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Central registry for notifying analytics listeners about events which have occurred.
 */
public class AnalyticsTracker {

    /**
     * Static and shared process-wide. As a HashSet, it notifies each listener once, in no fixed
     * order.
     */
    public static final Set<AnalyticsListener> listeners = new HashSet<>();

    /**
     * Notify that this analytics event has been triggered.
     * @param event  name of the event which occurred
     * @param data  context data for the event which occurred, as alternating keys and values
     */
    public static void track(String event, Object ... data) {
        // Example: track("open", "id", 7) gives {id=7}. An odd count throws before any listener
        // runs.
        if (data.length % 2 != 0) {
            throw new IllegalArgumentException(
                    "Analytics Event Data is invalid. Please specify an even number of data arguments. Data: " +
                            Arrays.toString(data));
        }
        Map<String, Object> metadata = new HashMap<>();
        for (int i = 0; i < data.length; i += 2) {
            // Keys use toString, so a null key throws NullPointerException. For duplicate keys,
            // the last value wins.
            metadata.put(data[i].toString(), data[i + 1]);
        }
        for (AnalyticsListener listener : listeners) {
            // All listeners receive the same map instance.
            listener.onEvent(event, metadata);
        }
    }

}
