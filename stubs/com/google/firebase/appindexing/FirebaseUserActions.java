// Stand-in for Firebase App Indexing's FirebaseUserActions, which is not served here: it keeps
// the actions that have started and not yet ended.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private final Set<Action> active = new LinkedHashSet<>();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> start(Action action) {
        active.add(action);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> end(Action action) {
        active.remove(action);
        return Tasks.forResult(null);
    }
}
