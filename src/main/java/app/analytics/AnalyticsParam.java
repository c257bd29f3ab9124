/*
 * Immutable, serializable name and value pair for one logged event, with two flags that choose the
 * general tracker and the Facebook destination; toString renders it as key=value.
 */
package app.analytics;

import java.io.Serializable;

/**
 * One name and value of a logged event, with the trackers it goes to.
 */
public class AnalyticsParam implements Serializable {
    public final String key;
    public final String value;
    public final boolean toTracker;
    public final boolean toFacebook;

    public AnalyticsParam(String key, String value, boolean toTracker, boolean toFacebook) {
        this.key = key;
        this.value = value;
        this.toTracker = toTracker;
        this.toFacebook = toFacebook;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
