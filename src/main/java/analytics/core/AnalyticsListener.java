package analytics.core;

import java.util.Map;

/**
 * Added to AnalyticsTracker.listeners and receives each tracked event with its metadata.
 */
public interface AnalyticsListener {

    /**
     * Notify that this analytics event has been triggered.
     * @param event  name of the event which occurred
     * @param metadata  context of the event which occurred
     */
    void onEvent(String event, Map<String, Object> metadata);
}
