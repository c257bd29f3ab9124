// Stand-in for Firebase Analytics, which is not served here: events and user properties go to
// the device log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.d(TAG, "user property " + name + "=" + value);
    }

    public void setUserId(String id) {
        Log.d(TAG, "user id " + id);
    }

    /**
     * Does nothing here: logging goes on regardless, where the library turns collection on or off.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }
}
