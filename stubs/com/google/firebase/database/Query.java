// Stand-in for the Firebase Realtime Database's Query (see FirebaseDatabase): listeners get the
// current value of the path, delivered on the calling thread.
package com.google.firebase.database;

public class Query {

    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(DatabaseReference.lastSegment(path), database.read(path)));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Called once with the current value, where the library also reports each later change.
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
    }
}
