/*
 * Keeps rating reminder alarms in step with settings and newly reported wines. The constructor
 * subscribes to EventBus and to the wine list preferences. A change of pref_key_rating_reminder
 * starts a scheduler thread without a vintage id. Each IdHolder event records its id in a stored
 * string set, then starts a scheduler for that id.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltator.CoreApplication;

import app.jobs.events.IdHolder;

import java.util.HashSet;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
public class RatingReminderManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static RatingReminderManager instance;

    public static final String logTag = RatingReminderManager.class.getSimpleName();

    public final Context context;

    public RatingReminderManager(Context context) {
        super();

        this.context = context;

        EventBus.getDefault().register(this);

        // ensure that we get notified when reminder option is updated
        CoreApplication.instance.getWineListPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("pref_key_rating_reminder".equals(key)) {
            // The stored int is an index into ReminderInterval.values(), defaulting to
            // TWENTYFOUR_HOURS. A value outside 0 to 5 throws ArrayIndexOutOfBoundsException.
            final ReminderInterval reminderInterval = ReminderInterval.values()[sharedPreferences.getInt(key, ReminderInterval.TWENTYFOUR_HOURS.ordinal())];
            reminderInterval.toString();
            new RatingReminderScheduler(this, null).start();
        }
    }

    /**
     * BACKGROUND mode delivers off the main thread, so the preference work here never blocks the
     * UI.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(IdHolder event) {
        // let's add the user_vintage id to the preferences
        // so we can tell if there are more than one wines

        final HashSet<String> userVintageIds = new HashSet<String>(CoreApplication.instance.getWineListPreferences().getStringSet("PREF_KEY_SET_USER_VINTAGE_ID", new HashSet<String>()));
        // A repeated id leaves the set unchanged. The set's size later decides between the
        // one-wine and several-wines reminder.
        userVintageIds.add(Long.toString(event.id));
        CoreApplication.instance.getWineListPreferences().edit().putStringSet("PREF_KEY_SET_USER_VINTAGE_ID", userVintageIds).apply();
        new RatingReminderScheduler(this, event.id).start();
    }
}
