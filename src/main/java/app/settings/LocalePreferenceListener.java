/*
 * When localeCode changes, it resets WineStyleSyncTask and queues a new one; any Throwable from
 * either step is caught and dropped, so other listeners are unaffected.
 */
package app.settings;

import android.content.SharedPreferences;

import com.soltator.MainApplication;

import app.jobs.events.WineStyleSyncTask;

public class LocalePreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("localeCode".equals(key)) {
            try {
                WineStyleSyncTask.reset();
                MainApplication.sessionManager.addJob(new WineStyleSyncTask());
            } catch (Throwable e) {
            }
        }
    }
}
