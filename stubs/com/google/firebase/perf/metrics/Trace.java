// Stand-in for Firebase Performance's Trace, which is not served here: it keeps its metrics and
// attributes and logs its duration when stopped.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {

    private final String name;
    private final Map<String, Long> metrics = new HashMap<>();
    private final Map<String, String> attributes = new HashMap<>();
    private long startedAt = -1;

    public Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt >= 0) {
            Log.d("Trace", name + " " + (SystemClock.elapsedRealtime() - startedAt) + " ms " + metrics + " " + attributes);
            startedAt = -1;
        }
    }

    public synchronized void incrementMetric(String metricName, long incrementBy) {
        Long value = metrics.get(metricName);
        metrics.put(metricName, (value == null ? 0 : value) + incrementBy);
    }

    public synchronized void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }

    public synchronized long getLongMetric(String metricName) {
        Long value = metrics.get(metricName);
        return value == null ? 0 : value;
    }

    /**
     * This stub stores any name and value, while the real Firebase Trace limits how many custom
     * attributes it keeps and how long their names and values may be.
     */
    public synchronized void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public synchronized String getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    public String getName() {
        return name;
    }
}
