package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.facebook.internal.FacebookInitProvider;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.api.ApiClient;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The settings screens open as their callers start them and load their data through the API. */
public class SettingsScreensTest extends StandInTest {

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

        // The loaded notification settings show as a group screen with a switch per type.
        PreferenceScreen friends = await(() -> fragment.findPreference("pref_key_prefix_notification_group_id_1"));
        assertEquals("Friends", friends.getTitle());
        SwitchPreferenceCompat push = fragment.findPreference(PUSH_KEY);
        assertTrue(push.isChecked());

        // Switching it off sends the setting, and the API keeps it.
        push.performClick();
        long userId = CoreApplication.getCurrentUserId();
        Notification stored = await(() -> {
            List<Notification> list = ApiClient.getInstance().getApi().getUserNotificationsSettings(userId).execute().body();
            return list != null && list.size() == 1 ? list.get(0) : null;
        });
        assertEquals(1, stored.getTypeId());
        assertFalse(stored.isDeliverDevice());
    }
}
