/*
 * Logs the user out and wipes local user data. As an AsyncTask, it tells a weakly held listener
 * when logout starts and ends on the main thread, and runs logout2 in the background; logout2 can
 * also be called directly. logout2 optionally ends the server session and posts a begin event. It
 * then empties in-memory caches and sessions and clears preferences, restoring a chosen set of
 * keys. Finally it deletes cached images and all database tables and posts a success event.
 */
package app.vintage;

import android.os.AsyncTask;

import adventure.logic.AdventureManager;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.BillingHolder;
import app.jobs.events.WineStyleSyncTask;
import app.market.band2.MarketGuideAdapter;
import d.v.reviews.cache.ReviewHelper;
import app.util.AppUtils;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.twitter.sdk.android.core.TwitterCore;
import org.greenrobot.essentials.ObjectCache;
public class LogoutTask extends AsyncTask<Void, Void, Void>{

    public static final String TAG = LogoutTask.class.getSimpleName();
    /**
     * Weak so a pending task does not keep the listener, such as an activity, alive; once it has
     * been collected, the callbacks are skipped.
     */
    public WeakReference<LogoutListener> listener;
    public boolean accountDeleted;
    public final boolean skipServerLogout;

    public LogoutTask(LogoutListener listener){
        this.listener = new WeakReference<>(listener);
        skipServerLogout = false;
        accountDeleted = false;
    }

    public LogoutTask(LogoutListener listener, boolean skipServerLogout, boolean accountDeleted) {
        this.listener = new WeakReference<>(listener);
        this.skipServerLogout = skipServerLogout;
        this.accountDeleted = accountDeleted;
    }

    public interface LogoutListener{
        void onLogoutStarted();
        void onLogoutFinished();
    }

    @Override
    public Void doInBackground(Void... params) {
        // The task always passes factoryReset true and keepUserId false.
        logout2(true, skipServerLogout, accountDeleted, false);

        return null;
    }

    @Override
    public void onPreExecute() {
        if(listener != null && listener.get() != null){
            listener.get().onLogoutStarted();
        }
    }

    @Override
    public void onPostExecute(Void aVoid) {
        if(listener != null && listener.get() != null){
            listener.get().onLogoutFinished();
        }
    }

    /**
     * Logs the user out and clears the local user data.
     * @param factoryReset if true, the main application session is cleared as well
     * @param skipServerLogout if true we skip the server logout
     * @param accountDeleted if true we clear all preferences without restoring any of them.
     * @param keepUserId If true, we keep the stored user id.
     */
    public static void logout2(boolean factoryReset, boolean skipServerLogout, boolean accountDeleted, boolean keepUserId) {


        if (!skipServerLogout) {
            try {
                // A failed server logout is logged to the crash reporter with the device uuid and
                // does not stop the local cleanup below.
                ApiClient.getInstance().getApi().logout().execute();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log("LogoutAsyncTask.doInBackground");
                FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
                String deviceUuid = CoreApplication.getDeviceUuid();
                crashReporter.setCustomKey("uuid", deviceUuid);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // Subscribers see BEGIN before any local data is cleared and SUCCESS only after all of it
        // has been cleared.
        BillingHolder billingHolder = new BillingHolder(LogoutStep.BEGIN);

        EventBus.getDefault().post(billingHolder);

        ObjectCache<Long, ReviewBackend> reviewCache = ReviewHelper.reviewCache;
        // Locks the shared cache object so the clear does not interleave with other code that
        // synchronizes on it.
        synchronized (reviewCache) {
            reviewCache.clear();
        }

        synchronized (CartManager.class) {
            CartManager.carts.clear();
        }

        MarketGuideAdapter.clearSavedSelections();

        OnboardingProgress.enabled = false;

        if (factoryReset) {
            MainApplication.clearSession();
        }

        WineStyleSyncTask.reset();

        TwitterCore.getInstance().getSessionManager().clearActiveSession();

        if (accountDeleted) {
            // With a deleted account nothing is restored; only the account_deleted flag is written
            // back after the clear.
            CoreApplication.instance.getPreferences().edit().clear().apply();

            AppUtils.putBooleanPreference(CoreApplication.instance, "account_deleted", true);
        } else {
            // These values are read before the clear because clear() drops every key, including
            // the device uuid and the push registration.
            String uuid = CoreApplication.getDeviceUuid();

            // Save push token and other values to restore after clearing
            String pushToken = CoreApplication.instance.getPreferences().getString("push_token", null);
            boolean fixedPushToken = CoreApplication.instance.getPreferences().getBoolean("fixed_push_token", false);
            String pushUserId = CoreApplication.instance.getPreferences().getString("push_user_id", null);
            String pushChannelId = CoreApplication.instance.getPreferences().getString("push_channel_id", null);
            String email = CoreApplication.instance.getPreferences().getString("prefs_email", null);
            long userId = CoreApplication.instance.getPreferences().getLong("userId", 0);

            Map<String, String> logoutOverrides = RemoteConfigManager.getInstance().getOverrides();

            // Save the uuid keys to restore after clearing
            ArrayList<String> supertasterIds = new ArrayList<>();
            for (Map.Entry<String, ?> pref : CoreApplication.instance.getPreferences().getAll().entrySet()) {
                String key = pref.getKey();
                // Keeps keys that start with "uuid" and contain the app's domain, the same form
                // written for the stored email below.
                if (key.indexOf("uuid") == 0 && key.contains("@wineapp.example")) {
                    supertasterIds.add(key);
                }
            }

            // Clear user preferences
            CoreApplication.instance.getPreferences().edit().clear().apply();

            synchronized (CoreApplication.class) {
                // Each edit is applied in call order, so these puts land after the clear rather
                // than being wiped by it.
                CoreApplication.instance.getPreferences().edit().putString("device_uuid", uuid).apply();
            }

            // Restore push token
            CoreApplication.instance.getPreferences().edit().putString("push_token", pushToken).apply();
            AppUtils.putBooleanPreference(CoreApplication.instance, "fixed_push_token", fixedPushToken);
            // Putting a null string, as happens when no value was stored, removes the key in
            // SharedPreferences.
            CoreApplication.instance.getPreferences().edit().putString("push_user_id", pushUserId).apply();
            CoreApplication.instance.getPreferences().edit().putString("push_channel_id", pushChannelId).apply();

            if (keepUserId) {
                CoreApplication.instance.getPreferences().edit().putLong("userId", userId).apply();
            }
            RemoteConfigManager.getInstance().saveOverrides(logoutOverrides);

            for (String key : supertasterIds) {
                // Restored keys get the value "dummy" rather than their old value; only the key's
                // presence is preserved.
                CoreApplication.instance.getPreferences().edit().putString(key, "dummy").apply();
            }
            if (email != null && email.contains("@wineapp.example")) {
                // Writes the email's own "uuid" key when the saved email is on the app's domain,
                // even if no such key existed before the clear.
                CoreApplication.instance.getPreferences().edit().putString("uuid" + email, "dummy").apply();
            }
        }


        // Only files are deleted; deleteRecursively leaves the directories in place, so both cache
        // folders remain but are empty.
        deleteRecursively(new File(CoreApplication.instance.getCacheDir() + "/Wines/Thumbs/"));
        deleteRecursively(new File(PhotoStorage.getLargeImageCacheDir()));

        // Clearing the job manager must not run on its own thread; clear() guards that.
        MainApplication.sessionManager.clear();
        // All tables are cleared inside one transaction, which is marked successful before it
        // ends.
        WineDatabaseHelper.beginTransaction();
        WineDatabaseHelper.clearAllTables();
        WineDatabaseHelper.database.setTransactionSuccessful();
        WineDatabaseHelper.database.endTransaction();

        AdventureManager adventureManager = AdventureManager.getInstance();
        synchronized (adventureManager) {
            adventureManager.userAdventures.clear();
        }

        // Posted last, after the database and adventures are cleared, so listeners see an empty
        // local state.
        billingHolder = new BillingHolder(LogoutStep.SUCCESS);

        EventBus.getDefault().post(billingHolder);
    }

    /**
     * Does nothing when the path does not exist or cannot be listed, since listFiles then returns
     * null. Otherwise it recurses into subdirectories and deletes each plain file.
     */
    public static void deleteRecursively(File dir){
        if(dir.exists()){
            File [] subDirectories = dir.listFiles();

            if(subDirectories != null){
                for(File deleteFile : subDirectories){


                    if(deleteFile.isDirectory()){
                        deleteRecursively(deleteFile);
                    }else {
                        deleteFile.delete();
                    }
                }
            }
        }
    }

}
