/*
 * The app's card scanner: its entry point; it only keeps the key the app starts it with.
 */
package com.torrator.android.quavavik;

import android.content.Context;

public final class QuavaVik {
    public static Context context;
    /**
     * Null until init is called. Each call to init overwrites both fields.
     */
    public static String apiKey;

    private QuavaVik() {
    }

    public static void init(Context appContext, String key) {
        // Stores the application context rather than the one passed in, so a passed activity is
        // not kept alive by this static field. appContext must not be null.
        context = appContext.getApplicationContext();
        apiKey = key;
    }
}
