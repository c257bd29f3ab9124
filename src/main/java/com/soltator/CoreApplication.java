/*
 * Base Android Application that publishes itself and its context through static fields, so static
 * helpers anywhere can reach preferences, toasts, snackbars and the database session.
 * attachBaseContext runs first: it copies a saved locale code and wraps the base context for
 * localization. onCreate then sets instance and appContext, which every preference and toast
 * helper dereferences, so those helpers fail if called before onCreate. User id, device UUID and
 * locale code live in the private "wine_list" preferences, auth data in "supervolley". Analytics,
 * config and locale hooks only log a warning until a subclass overrides them.
 */
package com.soltator;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;

import com.torrator.android.quavavik.QuavaVik;
import com.google.android.material.snackbar.Snackbar;
import soltator.web.app.R;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.analytics.AnalyticsParam;
import app.checkout.util.CheckoutUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.UUID;

public abstract class CoreApplication extends Application {

    public static Locale defaultLocale = Locale.ENGLISH;
    public static final String LOG_TAG = CoreApplication.class.getSimpleName();
    /**
     * Assigned in onCreate, so it is still null during attachBaseContext and any earlier code.
     */
    public static CoreApplication instance;
    /**
     * Holds getBaseContext() from onCreate, which is the localized context handed to
     * super.attachBaseContext.
     */
    public static Context appContext;
    public boolean active = true;
    /**
     * Overwritten from preferences on every getDeviceUuid call, so reading the field directly
     * before that call gives null.
     */
    public static String deviceUuid;
    /**
     * Captured once from the JVM default when the class loads; nothing here updates it.
     */
    public static Locale currentLocale = Locale.getDefault();
    /** Debug log of loading steps (lists, bands, cards). */
    public static final DebugLog logger = new DebugLog();

    /** Writes loading-step messages to the debug log under the application's tag. */
    public static final class DebugLog {
        public void log(String message) {
            Log.d(LOG_TAG, message);
        }
    }

    public static com.soltator.databasemanager.vivinomodels.DaoSession getDaoSession() {
        return app.database.WineDatabaseHelper.daoSession;
    }

    /**
     * Checks if the animation are enabled on the device.
     *
     * @return true if animations are enabled.
     */
    public static boolean areAnimationsEnabled() {
        // A missing setting defaults to 1 and counts as animated; the result is false as soon as
        // either scale is 0.
        final float durationScale = Settings.Global.getFloat(instance.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1);
        final float transitionScale = Settings.Global.getFloat(instance.getContentResolver(),
                Settings.Global.TRANSITION_ANIMATION_SCALE, 1);
        return (durationScale != 0 && transitionScale != 0);
    }

    public static void showSnackbar(FragmentActivity activity, String text) {
        // A null activity is silently ignored; the snackbar is anchored to the activity's content
        // root view.
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showNoInternetSnackbar(FragmentActivity activity) {
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content),
                    R.string.no_internet_connection, Snackbar.LENGTH_LONG).show();
        }
    }

    /*
     * Copies the saved locale code to the preference read by Locale.Helper.
     */
    @Override
    public void attachBaseContext(Context base) {
        // This runs before onCreate, so instance and appContext are unset and the preferences must
        // be read from base directly; a null code leaves the default preferences untouched.
        String code = base.getSharedPreferences("wine_list", MODE_PRIVATE).getString("localeCode", null);
        if (code != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(base);
            sp.edit().putString("Locale.Helper.Selected.Language",
                    code).apply();
        }
        // The copy above happens before the localized context is built here, and MultiDex.install
        // follows super.attachBaseContext because it needs the attached base context.
        super.attachBaseContext(CheckoutUtils.getLocalizedContext(base));
        MultiDex.install(this);
    }

    /**
     * Synchronized on the class so concurrent first calls cannot each generate and store a
     * different UUID; the stored value is re-read each call, and a new random UUID is made and
     * persisted only when none is saved. apply() writes asynchronously, but the in-memory
     * preferences update at once, so the next call sees the value.
     */
    public synchronized static String getDeviceUuid() {
        deviceUuid = instance.getWineListPreferences().getString("device_uuid", null);
        if (deviceUuid == null) {
            String generatedDeviceUuid = UUID.randomUUID().toString();
            deviceUuid = generatedDeviceUuid;
            instance.getWineListPreferences().edit().putString("device_uuid", deviceUuid).apply();
        }
        return deviceUuid;
    }

    public static SharedPreferences getSupervolleyPreferences() {
        return appContext.getSharedPreferences("supervolley", Context.MODE_PRIVATE);
    }

    /**
     * getLong throws ClassCastException when userId was stored as a string, and the fallback
     * parses it, so "42" gives 42; a non-numeric string throws NumberFormatException out of the
     * catch block. With nothing stored the result is 0.
     */
    public static long getCurrentUserId() {
        try {
            return instance.getWineListPreferences().getLong("userId", 0);
        } catch (Exception e) {
            return Long.parseLong(instance.getWineListPreferences().getString("userId", "0"));
        }
    }

    /**
     * This and the other logging and analytics hooks below only write a warning and have no other
     * effect unless a subclass overrides them.
     */
    public void logEvent(String event) {
        Log.w(LOG_TAG, "Remember to override this method in MyApplication !");
    }

    public void reportError(Throwable e) {
        Log.w(LOG_TAG, "Remember to override this method in MyApplication !");
    }

    /**
     * Abstract, so each concrete subclass has to supply it.
     */
    public abstract void handleEvent(String path, String payload);

    public void logPairEvent(String k, String v) {
        Log.w(LOG_TAG, "Remember to override this method in MyApplication !");
    }

    /**
     * A caller gets null here unless a subclass overrides it.
     */
    public Locale getLocale() {
        Log.w(LOG_TAG, "Remember to override this method in MyApplication !");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These two assignments make the static helpers usable; a call to them that comes before
        // this point dereferences null.
        instance = this;
        appContext = getBaseContext();

        // Called after instance and appContext are assigned, so the static fields are already in
        // place when it runs.
        CheckoutUtils.applySavedLocale(this);

        QuavaVik.init(this, "YOUR_QUAVAVIK_API_KEY");
    }

    /**
     * Returns the preferences for the wine list.
     */
    public SharedPreferences getWineListPreferences() {
        // Reads through the static appContext, so it works from any instance but only after
        // onCreate.
        return appContext.getSharedPreferences("wine_list", MODE_PRIVATE);
    }

    /**
     * The country code (e.g. "us", "be") of the website/store the user's account belongs to: the
     * saved "pref_key_country" preference, or "" when none is saved (callers fall back to the US).
     */
    public String getWebsiteCountryCode() {
        return getWineListPreferences().getString("pref_key_country", "");
    }

    /**
     * The same "wine_list" preferences, under the names that callers use.
     */
    public SharedPreferences getPreferences() {
        return getWineListPreferences();
    }

    public boolean isPackageInstalled(String packageName) {
        try {
            // Flags 0 asks only for basic package info; a package that is not found raises
            // NameNotFoundException, which maps to false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns null unless overridden, as getAppKey below does too.
     */
    public String getApiBaseUrl() {
        Log.w(LOG_TAG, "Remember to override this method in MyApplication !");
        return null;
    }

    public String getAppKey() {
        Log.w(LOG_TAG, "Remember to override this method in MyApplication !");
        return null;
    }

    public void onRecordEvent(Long k, int x, Long y) {
        Log.w(LOG_TAG, "Remember to override this method in MyApplication !");
    }

    public void logEventWithParams(AnalyticsCategory category, Double value, String label, AnalyticsParam... pairs) {
        Log.w(LOG_TAG, "Remember to override this method in MyApplication !");
    }

    public void logEventWithArgs(AnalyticsCategory category, AnalyticsParam... args) {
        Log.w(LOG_TAG, "Remember to override this method in MyApplication !");
    }

    public void logEventWithPayload(Analytics.Event value, Serializable... args) {
        Log.w(LOG_TAG, "Remember to override this method in MyApplication !");
    }

    /**
     * Returns false unless overridden.
     */
    public boolean isDebugBuild() {
        Log.w(LOG_TAG, "Remember to override this method in Mypplication !");
        return false;
    }

    public static void showToast(int res) {
        // Uses instance, so it throws if called before onCreate, and unlike the String overload it
        // catches nothing.
        Toast.makeText(instance, res, Toast.LENGTH_LONG).show();
    }

    public static void showToast(String text) {
        // Any exception while making or showing the toast is swallowed, so a failed toast is
        // silent.
        try {
            Toast.makeText(instance, text, Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }
    }
}
