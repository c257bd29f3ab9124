/*
 * Stand-in for Firebase Remote Config, which no registry serves here. There is no config server:
 * a fetch completes at once with the values set on this instance, and activating makes the last
 * fetched values the active ones. A key that holds no value reads as 0 or "", as the real one does.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Values that the next fetch brings, as a config server would send them. */
    public synchronized void setFetchedValue(String key, String value) {
        fetched.put(key, value);
    }

    /**
     * The interval is ignored and nothing is fetched, unlike the real Remote Config, which asks
     * its server and keeps serving cached values while the last fetch is younger than the
     * interval.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> activate() {
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized long getLong(String key) {
        String value = active.get(key);
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
