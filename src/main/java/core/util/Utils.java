/*
 * Static helpers that pass network checks on to NetworkUtils and CursorHelper, and log two
 * knowledge events to Firebase Analytics through the application instance.
 */
package core.util;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltator.CoreApplication;

import android.os.Bundle;

import app.base.common.network.rest.util.NetworkUtils;
import app.util.cursor.CursorHelper;

/**
 * Network checks for the screens, and the analytics of a help category shown.
 */
public final class Utils {

    private Utils() {
    }

    public static boolean isOnline() {
        return NetworkUtils.isOnline();
    }

    public static boolean isConnected(Context context) {
        return CursorHelper.isConnected(context);
    }

    /**
     * The subtitle comes first and the name second, while the bundle stores the name under
     * "category". Swapping the arguments would log the values under each other's keys.
     */
    public static void logCategory(String subtitle, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("category", name);
        bundle.putString("subtitle", subtitle);
        FirebaseAnalytics.getInstance(CoreApplication.instance).logEvent("knowledge_category", bundle);
    }

    /** Records that the knowledge home reached a loading state (a load step finished). */
    public static void logState() {
        // Sent with an empty bundle, so the event carries no parameters of its own.
        FirebaseAnalytics.getInstance(CoreApplication.instance).logEvent("knowledge_load_state", new Bundle());
    }
}
