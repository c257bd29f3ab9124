/*
 * Background thread that re-arms the rating reminder broadcast to RatingReminderAlarmReceiver. It
 * looks up any existing PendingIntent and cancels the matching alarm. Unless the interval is
 * NEVER, it sets a new elapsed-time alarm. Without a vintage id it only re-times an already
 * existing PendingIntent, keeping its old extras. With an id it replaces the PendingIntent with
 * one carrying fresh extras.
 */
package app.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.soltator.CoreApplication;
import com.soltator.settings.RatingReminderAlarmReceiver;

import java.util.HashSet;

public class RatingReminderScheduler extends Thread {

    public final Long vintageId;
    public final RatingReminderManager manager;

    public RatingReminderScheduler(RatingReminderManager manager, Long vintageId) {
        super();
        this.manager = manager;
        this.vintageId = vintageId;
    }

    @Override
    public void run() {
        Intent intent = new Intent(manager.context, RatingReminderAlarmReceiver.class);

        if (vintageId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", vintageId);
        }

        AlarmManager alarmManager = (AlarmManager) manager.context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        // FLAG_NO_CREATE returns null when nothing matching exists. Matching ignores extras, so
        // any request-code-0 broadcast to this receiver is found.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(manager.context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        ReminderInterval reminderInterval = ReminderInterval.values()[CoreApplication.instance.getWineListPreferences().getInt("pref_key_rating_reminder", ReminderInterval.TWENTYFOUR_HOURS.ordinal())];

        // cancel a pending alarm
        if (pendingIntent != null) {
            // The PendingIntent itself is destroyed only when reminders are off or a new id will
            // replace it. A re-timing keeps it for reuse below.
            if (reminderInterval.delayMillis == 0 || vintageId != null) {
                pendingIntent.cancel();
            }
            alarmManager.cancel(pendingIntent);
        }

        if (reminderInterval.delayMillis == 0) {
            // Turning reminders off also forgets every recorded vintage id.
            CoreApplication.instance.getWineListPreferences().edit().remove("PREF_KEY_SET_USER_VINTAGE_ID").apply();
            // never send reminders
            return;
        }

        Intent reminderIntent = new Intent(manager.context, RatingReminderAlarmReceiver.class);

        if (vintageId != null) {
            reminderIntent.putExtra("LOCAL_USER_VINTAGE_ID", vintageId);
        }

        // Two or more recorded ids, such as "12" and "40", set ARG_ARE_SEVERAL_WINES. Zero or one
        // sets ARG_IS_ONE_WINE.
        if (CoreApplication.instance.getWineListPreferences().getStringSet("PREF_KEY_SET_USER_VINTAGE_ID", new HashSet<String>()).size() > 1) {
            reminderIntent.putExtra("ARG_ARE_SEVERAL_WINES", true);
        } else {
            reminderIntent.putExtra("ARG_IS_ONE_WINE", true);
        }

        if (vintageId != null) {
            pendingIntent = PendingIntent.getBroadcast(manager.context, 0, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (pendingIntent != null) {
            // ELAPSED_REALTIME does not wake the device. For SIX_HOURS the alarm is due 21,600,000
            // ms after the current uptime.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + reminderInterval.delayMillis, pendingIntent);
        }
    }
}
