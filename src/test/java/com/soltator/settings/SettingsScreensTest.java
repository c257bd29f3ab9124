/*
 * Exercises the settings activity and the screens it starts. These are notification switches
 * loaded from and saved to the server, sign-out, the three-step account deletion and the rule that
 * a US user must pick a state before leaving. The tests also cover profile and privacy edits sent
 * on destroy, the in-place privacy screen and the rating reminder intervals. A screen that starts
 * another is followed by taking its next started intent and building the next activity from it,
 * and dialogs are driven through ShadowDialog's latest dialog. Server effects are checked through
 * the API or a plain HTTP request to the base URL, and are polled for because saving happens after
 * the click.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.facebook.internal.FacebookInitProvider;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.MainActivity;
import com.soltator.fragments.MainTabsFragmentsTest;
import com.soltator.jsonModels.Notification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;

import java.util.List;

import app.api.ApiClient;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The settings screens open as their callers start them and load their data through the API. */
public class SettingsScreensTest extends StandInTest {

    /**
     * Key of the push switch for type 1 inside notification group 1; its first part is the group
     * screen's key looked up below.
     */
    private static final String PUSH_KEY = "pref_key_prefix_notification_group_id_1_pref_key_prefix_notification_type_id_1_push_notification";

    @Test
    public void settingsShowsTheNotificationSettingsAndStoresASwitchedOne() throws Exception {
        signInAsGuest();
        // Robolectric starts no content providers: the Facebook SDK's own provider starts it here, as Android does.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        assertTrue(fragment.isResumed());
        // The whole settings list lays its rows out (the net promoter row binds its own layout's views).
        layout(4000, fragment.getListView());

        // The loaded notification settings show as a group screen with a switch per type.
        PreferenceScreen friends = await(() -> fragment.findPreference("pref_key_prefix_notification_group_id_1"));
        assertEquals("Friends", friends.getTitle());
        SwitchPreferenceCompat push = fragment.findPreference(PUSH_KEY);
        // The server's setting for this type starts with device delivery on.
        assertTrue(push.isChecked());

        // Switching it off sends the setting, and the API keeps it.
        push.performClick();
        long userId = CoreApplication.getCurrentUserId();
        Notification stored = await(() -> {
            List<Notification> list = ApiClient.getInstance().getApi().getUserNotificationsSettings(userId).execute().body();
            return list != null && list.size() == 1 ? list.get(0) : null;
        });
        assertEquals(1, stored.getTypeId());
        // The push switch maps to device delivery, which is now off.
        assertFalse(stored.isDeliverDevice());
    }

    @Test
    public void signOutFromSettingsAsksThenSignsOutToMainActivity() throws Exception {
        // A registered user (a guest has no sign-out entry).
        MainTabsFragmentsTest.signUp("bob@example.com");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // The sign-out row is visible only for a registered user.
        assertTrue(fragment.findPreference("pref_signout").isVisible());
        fragment.findPreference("pref_signout").performClick();
        // The click starts the sign-out screen instead of signing out in place.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), next.getComponent().getClassName());

        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, next).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main screen starts only after the sign-out work, hence the poll.
        Intent main = await(() -> shadowOf(logout).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("logout", false));
        // The logout extra marks the arrival from sign-out, and the stored token is gone.
        assertNull(MainApplication.getOauthToken());
    }

    @Test
    public void deletingTheAccountTakesTheTypedWordThenDeletesTheUserAndSignsOut() throws Exception {
        signInAsGuest();
        long userId = CoreApplication.getCurrentUserId();
        DeleteAccountActivity ask = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first step only asks; confirming restarts the same activity with the CONFIRM step.
        Intent confirm = await(() -> shadowOf(ask).getNextStartedActivity());
        assertEquals(DeleteAccountActivity.DeleteAccountStep.CONFIRM, confirm.getSerializableExtra("EXTRA_STEP"));

        DeleteAccountActivity typed = Robolectric.buildActivity(DeleteAccountActivity.class, confirm).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("DELETE");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent deleted = await(() -> shadowOf(typed).getNextStartedActivity());
        assertEquals(DeleteAccountActivity.DeleteAccountStep.SHOW_ACCOUNT_DELETED_CONFIRMATION, deleted.getSerializableExtra("EXTRA_STEP"));
        HttpURLConnection user = (HttpURLConnection) new URL(api.baseUrl() + "users/" + userId).openConnection();
        // The server now reports the deleted user as not found.
        assertEquals(404, user.getResponseCode());

        DeleteAccountActivity done = Robolectric.buildActivity(DeleteAccountActivity.class, deleted).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent signOut = await(() -> shadowOf(done).getNextStartedActivity());
        assertEquals(LogoutActivity.class.getName(), signOut.getComponent().getClassName());
        assertTrue(signOut.getBooleanExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", false));
    }

    @Test
    public void settingsInTheUsAreLeftOnlyOnceAStateIsChosen() throws Exception {
        signInAsGuest();
        // The same provider set-up as in the first test, needed before the settings screen is
        // built.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        ((ListPreference) fragment.findPreference("pref_key_country")).setValue("us");
        // Choosing the US makes the state row visible.
        assertTrue(fragment.findPreference("pref_key_state").isVisible());

        settings.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(settings.isFinishing());
        // Back with no state chosen keeps the screen open and shows the dialog tagged
        // notificationDialog instead.
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("notificationDialog"));

        ((ListPreference) fragment.findPreference("pref_key_state")).setValue("California");
        settings.onBackPressed();
        // With a state chosen, back finishes the screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void profileAndPrivacyEditedInSettingsAreSentWhenLeaving() throws Exception {
        MainTabsFragmentsTest.signUp("cleo@example.com");
        awaitQueuedJobs();
        // Clearing the static name lets the poll below see when the sync that opening settings
        // starts has set it again.
        app.jobs.SyncUserJob.userName = null;
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Opening settings syncs the user first (JobStatusThread); edits made during that sync are not sent.
        await(() -> app.jobs.SyncUserJob.userName);
        // The sync's queued jobs must finish as well, or their results could overwrite the edits
        // below.
        awaitQueuedJobs();
        SettingsFragment fragment = (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        ((EditTextPreference) fragment.findPreference("pref_key_first_name")).setText("Cleo");
        ((EditTextPreference) fragment.findPreference("pref_key_last_name")).setText("Marsh");
        ((EditTextPreference) fragment.findPreference("pref_key_alias")).setText("cleo_m");
        ((ListPreference) fragment.findPreference("pref_key_country")).setValue("es");
        // The alias row's summary follows its text.
        assertEquals("cleo_m", String.valueOf(fragment.findPreference("pref_key_alias").getSummary()));
        // Privacy: "No one" unchecks the others.
        fragment.visibilityNonePreference.performClick();
        // The privacy choices act as one group, so choosing none unchecks all.
        assertFalse(fragment.visibilityAllPreference.isChecked());

        // Edits are sent when the screen is destroyed, so the controller runs the lifecycle to its
        // end.
        controller.pause().stop().destroy();
        long userId = CoreApplication.getCurrentUserId();
        JsonObject user = await(() -> {
            JsonObject stored = read("users/" + userId);
            // read returns the user record as the server stores it; the alias key appears only
            // once the update has arrived.
            return stored.has("alias") ? stored : null;
        });
        assertEquals("cleo_m", user.get("alias").getAsString());
        assertEquals("none", user.get("visibility").getAsString());
        // The none choice is stored as visibility none, and the country sits inside the address
        // object.
        assertEquals("es", user.getAsJsonObject("address").get("country").getAsString());
    }

    @Test
    public void cancellingTheSignOutOrMistypingTheDeletionKeepsTheAccount() throws Exception {
        signInAsGuest();
        long userId = CoreApplication.getCurrentUserId();
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(logout.isFinishing());
        assertNull(shadowOf(logout).getNextStartedActivity());
        assertEquals(userId, CoreApplication.getCurrentUserId());

        // As DeleteAccountActivity.startStep builds it.
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), DeleteAccountActivity.class);
        confirm.putExtra("EXTRA_STEP", DeleteAccountActivity.DeleteAccountStep.CONFIRM);
        DeleteAccountActivity typed = Robolectric.buildActivity(DeleteAccountActivity.class, confirm).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("delete");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        // With no started activity to poll for, the test idles, sleeps half a second for any
        // background work, and idles again before checking.
        ShadowLooper.idleMainLooper();
        assertTrue(typed.isFinishing());
        assertNull(shadowOf(typed).getNextStartedActivity());
        HttpURLConnection user = (HttpURLConnection) new URL(api.baseUrl() + "users/" + userId).openConnection();
        // The user still exists on the server.
        assertEquals(200, user.getResponseCode());
    }

    @Test
    public void thePrivacyScreenOpensInPlaceAndBackReturnsToSettings() throws Exception {
        MainTabsFragmentsTest.signUp("eve@example.com");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        PreferenceScreen root = fragment.getPreferenceScreen();
        fragment.findPreference("pref_key_activity_visibility_screen").performClick();
        // The fragment swaps its root to the privacy screen instead of starting an activity, and
        // the activity's title follows.
        assertEquals("pref_key_activity_visibility_screen", fragment.getPreferenceScreen().getKey());
        assertEquals(settings.getString(R.string.privacy), String.valueOf(settings.getTitle()));

        settings.onBackPressed();
        // Back restores the same root object and leaves settings open.
        assertEquals(root, fragment.getPreferenceScreen());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void theRatingReminderListsEachIntervalOnceAndStoresTheTappedOne() throws Exception {
        MainTabsFragmentsTest.signUp("finn@example.com");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        fragment.findPreference("pref_key_rating_reminder_screen").performClick();
        // The reminder screen is added as a fragment tagged with its key; running the posted and
        // delayed tasks completes that transaction.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        RateReminderSettingsFragment reminder = (RateReminderSettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("pref_key_rating_reminder_screen");
        androidx.recyclerview.widget.RecyclerView list = reminder.getListView();
        layout(1920, list);
        // One row per interval, as the fragment adds them, each showing its label.
        assertEquals(app.settings.ReminderInterval.values().length, list.getAdapter().getItemCount());
        for (app.settings.ReminderInterval interval : app.settings.ReminderInterval.values()) {
            assertNotNull(interval.name(), clickableWithText(list, settings.getString(interval.labelRes)));
        }
        // A tap on "After 2 hours" keeps that interval and hides the screen's container (back, from the fragment).
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.sub_fragment).getVisibility());
        clickableWithText(list, settings.getString(R.string.after_2_hours)).performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // The chosen interval is stored as its ordinal, so reordering the enum would change what
        // stored values mean.
        assertEquals(app.settings.ReminderInterval.TWO_HOURS.ordinal(), CoreApplication.instance.getWineListPreferences().getInt("pref_key_rating_reminder", -1));
        // After the tap the container is hidden, leaving the settings list in view.
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.sub_fragment).getVisibility());
    }
}
