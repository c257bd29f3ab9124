/*
 * Covers three flows. For restore, a user vintage stored on the server for the signed-in user
 * reaches the local database once the restore dialog is confirmed. For the reminder, a labelled
 * user vintage is stored locally and RatingReminderScheduler sets an alarm. The alarm's pending
 * intent is then fired, and the notification is checked to lead to the wine's details. For
 * support, StartSupportActivity starts the case form activity and finishes.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.salesforce.android.cases.ui.internal.features.casepublisher.CasePublisherActivity;
import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.database.WineDatabaseHelper;
import app.settings.RatingReminderManager;
import app.settings.RatingReminderScheduler;
import standin.rest.StandInTest;

/** Restoring the user's wines from the cloud, the rating reminder's alarm, and the support trampoline. */
public class RestoreRemindAndSupportTest extends StandInTest {

    @Test
    public void restoreBringsBackTheUsersWinesFromTheCloud() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        long me = CoreApplication.getCurrentUserId();
        // The server row carries the current user's id, so restoring this account includes it.
        store("user_vintages/7001", "{\"id\": 7001, \"user_id\": " + me + ", \"vintage\": {\"id\": 9101, \"year\": \"2015\","
                + " \"wine\": {\"id\": 91, \"name\": \"Reserva Tinto\", \"type_id\": 1}}}");

        RestoreDataActivity restore = Robolectric.buildActivity(RestoreDataActivity.class).setup().get();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message view holds the restore question from the app's strings.
        assertEquals(restore.getString(soltator.web.app.R.string.restore_all_your_wines_and_data_from_cloud),
                String.valueOf(((android.widget.TextView) ask.findViewById(android.R.id.message)).getText()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming finishes the screen at once; the rows arrive afterwards, so the database is
        // polled below.
        assertTrue(restore.isFinishing());
        // unique returns null until the row exists, which keeps await polling.
        UserVintage restored = await(() -> WineDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Id.eq(7001L)).unique());
        assertEquals(9101L, (long) restored.getVintage_id());
    }

    @Test
    public void theRatingReminderAlarmShowsAReminderThatOpensTheUnratedWine() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        Wine wine = new Wine();
        wine.setId(91);
        wine.setName("Reserva Tinto");
        WineDatabaseHelper.getWineDao().insertOrReplace(wine);
        Vintage vintage = new Vintage();
        vintage.setId(9101);
        vintage.setWine_id(91);
        vintage.setYear("2015");
        WineDatabaseHelper.getVintageDao().insertOrReplace(vintage);
        UserVintage mine = new UserVintage();
        mine.setId(7002L);
        mine.setUser_id(CoreApplication.getCurrentUserId());
        mine.setVintage_id(9101L);
        // A wine added from a scan, with its label.
        mine.setLocal_label_id(1L);
        // insert returns the row id, 7002 as set, which the scheduler is given.
        long localId = WineDatabaseHelper.getUserVintageDao().insert(mine);

        // As the reminder manager schedules it for a newly added wine.
        RatingReminderScheduler scheduler = new RatingReminderScheduler(new RatingReminderManager(RuntimeEnvironment.getApplication()), localId);
        scheduler.run();
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // The shadow records the alarm without waiting for its time, so it can be taken and fired
        // at once.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        alarm.operation.send();
        // Sending the PendingIntent delivers it now; idling lets its receiver post the
        // notification.
        ShadowLooper.idleMainLooper();

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification may be posted after the looper is idle, so the first one is polled for.
        android.app.Notification shown = await(() -> shadowOf(notifications).getAllNotifications().stream().findFirst().orElse(null));
        assertTrue(String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).contains("Reserva Tinto"));
        // A tap goes through the notification click screen to the wine.
        Intent open = shadowOf(shown.contentIntent).getSavedIntents()[1].getParcelableExtra("target_intent");
        assertEquals(VintageDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(9101L, open.getLongExtra("VINTAGE_ID", 0));
    }

    @Test
    public void startSupportOpensTheSupportCaseForm() throws Exception {
        signInAsGuest();
        StartSupportActivity start = Robolectric.buildActivity(StartSupportActivity.class).setup().get();
        // The form is started after setup, so the started activity is polled.
        Intent form = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CasePublisherActivity.class.getName(), form.getComponent().getClassName());
        // The form's session is that of the app's case form, which the user's case reaches.
        assertEquals("New_App_Form_Case", d.a.a.b.b.a_2.b(start).c.a.a.b);
        // The screen only forwards to the form, then finishes itself.
        assertTrue(start.isFinishing());
    }
}
