/*
 * The app's card scanner: its log.
 */
package quavavik.camera;

import android.util.Log;

public final class DyLog {
    /**
     * Every message from these helpers goes to the Android log under this one tag.
     */
    private static final String TAG = "QuavaVik";

    /**
     * Private, so the class is used only through its static methods.
     */
    private DyLog() {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
