package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.database.WineDatabaseHelper;
import app.jobs.AddWineJob;
import app.settings.RatingReminderManager;
import app.settings.ReminderInterval;
import standin.rest.StandInTest;

/** The remaining fragments, dialogs and settings parts, opened as the app opens them. */
public class MoreFragmentsBTest extends StandInTest {

    @Before
    public void startPicassoAndReminders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The application's reminder manager registered on the bus that StandInTest has just replaced.
        EventBus.getDefault().register(RatingReminderManager.instance);
    }

    @Test
    public void anAddedWineGetsARatingReminderThatNeverCancels() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        UserVintage added = new UserVintage();
        added.setUser_id(CoreApplication.getCurrentUserId());
        added.setVintage_id(9101L);
        long localId = WineDatabaseHelper.getUserVintageDao().insert(added);

        new AddWineJob(added);
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = await(alarms::getNextScheduledAlarm);
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(localId, reminder.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
        assertTrue(reminder.getBooleanExtra("ARG_IS_ONE_WINE", false));

        // Choosing "never" in the settings cancels it and forgets the wine.
        CoreApplication.instance.getWineListPreferences().edit().putInt("pref_key_rating_reminder", ReminderInterval.NEVER.ordinal()).apply();
        await(() -> alarms.getNextScheduledAlarm() == null ? true : null);
        await(() -> CoreApplication.instance.getWineListPreferences().contains("PREF_KEY_SET_USER_VINTAGE_ID") ? null : true);
    }
}
