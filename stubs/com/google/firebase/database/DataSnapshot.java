// Stand-in for the Firebase Realtime Database's DataSnapshot (see FirebaseDatabase): typed reads
// convert the stored value with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson maps by field name and ignores PropertyName here, unlike the library's own mapper.
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> t) {
        return value == null ? null : GSON.<T>fromJson(GSON.toJsonTree(value), t.getType());
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String k : DatabaseReference.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
        }
        return new DataSnapshot(DatabaseReference.lastSegment(path), node);
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }
}
