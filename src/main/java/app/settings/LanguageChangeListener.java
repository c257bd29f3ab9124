/*
 * Reacts to a change of the localeCode preference and ignores all other keys. It queues a backend
 * language update and reapplies the saved locale. It then clears the cached user adventures and
 * queues their resync, and finally recreates the activity so its UI reloads.
 */
package app.settings;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.soltator.MainApplication;
import com.soltator.activities.MainActivity;

import adventure.jobs.AdventureSyncJob;
import adventure.logic.AdventureManager;
import app.checkout.util.CheckoutUtils;
import app.jobs.UpdateUserSettingJob;

import java.util.Locale;

public class LanguageChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String logTag = LanguageChangeListener.class.getSimpleName();

    public final FragmentActivity activity;

    public LanguageChangeListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        if ("localeCode".equals(key)) {

            // Update language on backend.
            MainApplication.sessionManager.addJob(new UpdateUserSettingJob("language", sharedPreferences.getString(key, Locale.getDefault().getLanguage())));

            // Apply the saved locale to the activity
            CheckoutUtils.applySavedLocale(activity);

            // recreate reuses the current intent, so clearing its data stops the new MainActivity
            // from receiving the same URI again.
            if (activity instanceof MainActivity) {
                if (activity.getIntent().getData() != null) {
                    activity.getIntent().setData(null);
                }
            }

            AdventureManager adventureManager = AdventureManager.getInstance();
            // Locks the manager object so code synchronising on it never sees the list half
            // cleared.
            synchronized (adventureManager) {
                adventureManager.userAdventures.clear();
            }
            MainApplication.sessionManager.addJob(new AdventureSyncJob());

            Log.w(logTag, "This will fuck with any test as they do not expect the activity to get re-created.");
            // Comes last, so both jobs are queued before the activity is torn down.
            activity.recreate();
        }
    }
}
