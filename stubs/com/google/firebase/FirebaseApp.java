// Stand-in for Firebase's FirebaseApp, compiled over the real firebase-common's class (which would
// need google-services values and its manifest registrars): one default app per process, holding
// the application context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Reads no options, where the library loads them from resources and gives null when they
        // are missing.
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
