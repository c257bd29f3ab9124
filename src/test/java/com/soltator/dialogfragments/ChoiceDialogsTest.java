package com.soltator.dialogfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.internal.FacebookInitProvider;
import com.soltator.CoreApplication;
import com.soltator.activities.NewProfileActivity;
import com.soltator.activities.ReportInfoActivity;
import com.soltator.settings.ConnectToFacebookActivity;
import com.soltator.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The choice dialogs, opened from the screens that open them: the state, language and country pickers hand the choice back; the share-rating question records the answer; the disconnect question unlinks a network. */
public class ChoiceDialogsTest extends StandInTest {

    /**
     * Registers the SDK's init provider before each test so that its setup runs as it would at app
     * start.
     */
    @Before
    public void startFacebook() {
        // The profile form reads the Facebook SDK's token: its own provider starts it, as Android does.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
    }

    @Test
    public void theStatePickedOnTheProfileFormShowsThere() throws Exception {
        signInAsGuest();
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class).setup().get();
        profile.stateValue.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SelectStateDialogFragment picker = (SelectStateDialogFragment) profile.getSupportFragmentManager().findFragmentByTag("selectStateDialog");
        // The first entry's label is read before picking, so the test expects whatever the adapter
        // lists first.
        String state = (String) picker.adapter.getItem(0);
        pick(dialog, 0);
        assertEquals(state, profile.stateValue.getText().toString());
    }

    @Test
    public void theLanguagePickedOnTheProfileFormIsStoredAndApplied() throws Exception {
        signInAsGuest();
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class).setup().get();
        profile.languageValue.performClick();
        ShadowLooper.idleMainLooper();
        // The languages are listed in the supported order: en, fr, ...
        pick((AlertDialog) ShadowDialog.getLatestDialog(), 1);
        // The choice is stored under localeCode and is also applied to the screen's resources
        // configuration.
        assertEquals("fr", CoreApplication.instance.getWineListPreferences().getString("localeCode", null));
        assertEquals("fr", profile.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theCountryPickedOnTheReportFormLoadsFromTheApiAndShows() throws Exception {
        signInAsGuest();
        // As the wine page's report action opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportInfoActivity.class).putExtra("VINTAGE_ID", 9101L);
        ReportInfoActivity report = Robolectric.buildActivity(ReportInfoActivity.class, intent).setup().get();
        // Clicking the country row opens SelectCountryDialogFragment under the tag looked up next.
        report.findViewById(R.id.rlForCountry).performClick();
        ShadowLooper.idleMainLooper();
        SelectCountryDialogFragment picker = (SelectCountryDialogFragment) report.getSupportFragmentManager().findFragmentByTag("selectCountryDialog");
        // The countries come from the API; the first row is a letter's separator.
        await(() -> picker.adapter.getCount() > 0 ? true : null);
        // Row 1 is the first real country, France here, and picking it writes its name into the
        // report form.
        pick((AlertDialog) picker.getDialog(), 1);
        assertEquals("France", report.countryText.getText().toString());
    }

    @Test
    public void aHappyUserAskedToRateInTheStoreIsSentThereAndTheAnswerRecorded() throws Exception {
        signInAsGuest();
        // The settings screen is already running when the preferences change, so the dialog it
        // shows in response is awaited and not looked up at once.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The net promoter survey stores a good score and asks the settings to follow up.
        CoreApplication.instance.getWineListPreferences().edit().putInt("pref_net_promoter_score", 9).apply();
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("pref_show_popup", true).apply();
        ShareRatingDialogFragment share = await(() -> (ShareRatingDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("ShareRatingDialog"));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) share.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The positive answer starts a view intent for the app's store page.
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=soltator.web.app", store.getDataString());
        // The answer is posted asynchronously. readArray gives null on a failed request, and the
        // lambda gives null until exactly one answer is stored, so the wait lasts until then.
        com.google.gson.JsonObject answer = await(() -> {
            com.google.gson.JsonArray sent = readArray("net_promoter");
            return sent != null && sent.size() == 1 ? sent.get(0).getAsJsonObject() : null;
        });
        assertEquals("true", answer.get("shared").getAsString());
        assertEquals("rated", answer.get("type").getAsString());
    }

    @Test
    public void disconnectingALinkedFacebookAccountAsksThenUnlinksIt() throws Exception {
        signInAsGuest();
        // The account was linked: the app keeps the Facebook id, the API the link it posted to users/_external.
        CoreApplication.instance.getWineListPreferences().edit().putString("facebook_user_id", "fb-42").apply();
        store("users/_external/1", "{\"id\": 1, \"network\": \"facebook\"}");
        // With both the saved id and the stored link present, the screen opens the disconnect
        // question by itself.
        ConnectToFacebookActivity connect = Robolectric.buildActivity(ConnectToFacebookActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        SignOutFromDialogFragment ask = (SignOutFromDialogFragment) connect.getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
        ((AlertDialog) ask.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive answer deletes the link through the API and finishes the screen, and read
        // returning null shows that the link is gone.
        await(() -> connect.isFinishing() ? true : null);
        assertNull(read("users/_external/1"));
        ShadowLooper.idleMainLooper();
        // After idling, the screen's window holds the disconnected message.
        assertTrue(texts(connect.getWindow().getDecorView()).contains(connect.getString(R.string.facebook_disconnected) + "|"));
    }

    private static com.google.gson.JsonArray readArray(String path) throws Exception {
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(api.baseUrl() + path).openConnection();
        if (get.getResponseCode() != 200) {
            return null;
        }
        try (java.io.Reader in = new java.io.InputStreamReader(get.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonArray();
        }
    }

    /**
     * Clicks a row of a list dialog as a user would. The row view is built with the adapter's
     * getView instead of being taken from the list, which may have no laid-out children, and
     * performItemClick gets it with its position and id so that the dialog's item listener runs.
     * Idling afterwards runs the work the listener posts.
     */
    private static void pick(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }
}
