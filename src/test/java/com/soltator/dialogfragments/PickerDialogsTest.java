package com.soltator.dialogfragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.internal.FacebookInitProvider;
import com.soltator.CoreApplication;
import com.soltator.activities.NewProfileActivity;
import com.soltator.activities.ReportInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The state, language and country pickers, opened from the screens that open them, hand the choice back. */
public class PickerDialogsTest extends StandInTest {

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
        assertEquals("fr", CoreApplication.instance.getWineListPreferences().getString("localeCode", null));
        assertEquals("fr", profile.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theCountryPickedOnTheReportFormLoadsFromTheApiAndShows() throws Exception {
        signInAsGuest();
        // As the wine page's report action opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportInfoActivity.class).putExtra("VINTAGE_ID", 9101L);
        ReportInfoActivity report = Robolectric.buildActivity(ReportInfoActivity.class, intent).setup().get();
        report.findViewById(R.id.rlForCountry).performClick();
        ShadowLooper.idleMainLooper();
        SelectCountryDialogFragment picker = (SelectCountryDialogFragment) report.getSupportFragmentManager().findFragmentByTag("selectCountryDialog");
        // The countries come from the API; the first row is a letter's separator.
        await(() -> picker.adapter.getCount() > 0 ? true : null);
        pick((AlertDialog) picker.getDialog(), 1);
        assertEquals("France", report.countryText.getText().toString());
    }

    private static void pick(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }
}
