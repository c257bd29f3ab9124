// Stand-in for the Firebase Realtime Database, which is not served here: an in-memory tree per
// process. Values written through DatabaseReference.setValue are read back by listeners.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Map<String, Object> root = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    public void setPersistenceEnabled(boolean enabled) {
    }

    @SuppressWarnings("unchecked")
    synchronized Object read(String path) {
        Object node = root;
        for (String key : DatabaseReference.segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return node == root && root.isEmpty() ? null : node;
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = DatabaseReference.segments(path);
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (keys.length == 0) {
            root.clear();
        } else if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            // Stores the object as given, where the library converts it to a tree, so read and
            // child() find no keys inside a stored POJO.
            node.put(keys[keys.length - 1], value);
        }
    }
}
