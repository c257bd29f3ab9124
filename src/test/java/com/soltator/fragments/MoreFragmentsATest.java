package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.camera.CameraFragment;
import com.soltator.activities.RatedWinesActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;
import com.soltator.profile.LatestFragment;
import com.soltator.winedetails.WineActionsFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiClient;
import app.capture.ScanMode;
import app.filter.FilterType;
import app.ui.wine.ActivityLauncher;
import app.vintage.VintageHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** Dialogs and fragments opened from the screens that host them in the app. */
public class MoreFragmentsATest extends StandInTest {

    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Signs in and opens the wine page of the seeded vintage 9101, stored as the app stores it. */
    private static VintageDetailsActivity openWinePage() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        VintageHelper.saveVintage(ApiClient.getInstance().getService()
                .getVintageDetails("9101", true, null, false, null, null, null).execute().body(), false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 9101L);
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, intent).setup().get();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return page;
    }

    @Test
    public void aPersonalNoteWrittenOnTheWinePageIsSavedWithTheWine() throws Exception {
        VintageDetailsActivity page = openWinePage();
        // The rating row's actions button (NavigateClickListener) opens the actions sheet this way.
        page.getRatingHandler().onCancel();
        ShadowLooper.idleMainLooper();
        WineActionsFragment sheet = (WineActionsFragment) page.getSupportFragmentManager().findFragmentByTag("bottomSheet");
        sheet.getDialog().findViewById(R.id.add_personal_note).performClick();
        ShadowLooper.idleMainLooper();

        AddEditPersonalNoteDialogFragmentSupport note = (AddEditPersonalNoteDialogFragmentSupport) page.getSupportFragmentManager().findFragmentByTag("AddEditPersonalNoteDialog");
        note.commentEditText.setText("Bought in Porto");
        assertEquals(page.getResources().getQuantityString(R.plurals.characters_left_plural, 497, 497), note.charactersLeftView.getText().toString());
        ((AlertDialog) note.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        JsonObject stored = await(() -> {
            com.google.gson.JsonElement all = readAll("user_vintages");
            return all != null && all.isJsonArray() && all.getAsJsonArray().size() > 0 ? all.getAsJsonArray().get(0).getAsJsonObject() : null;
        });
        assertTrue(stored.toString(), stored.toString().contains("Bought in Porto"));
    }

    /** Another user's rated wines, as RatingsClickListener opens them from the profile; the latest page comes first. */
    private static LatestFragment openLatest(long userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatedWinesActivity.class).putExtra("arg_user_id", userId);
        RatedWinesActivity rated = Robolectric.buildActivity(RatedWinesActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return (LatestFragment) await(() -> rated.pagerAdapter.topRatedFirst);
    }

    @Test
    public void theLatestPageListsTheWinesTheUserScannedLately() throws Exception {
        signInAsGuest();
        LatestFragment latest = openLatest(77L);
        await(() -> latest.adapter.getItemCount() > 0 ? true : null);
        layout(1920, latest.getActivity().getWindow().getDecorView());
        assertTrue(texts(latest.getView()), texts(latest.getView()).contains("Alvarinho Reserva"));
    }

    @Test
    public void aLatestPageWithNothingScannedSaysSo() throws Exception {
        signInAsGuest();
        // A user the API has no activities of, and that is not stored here.
        LatestFragment latest = openLatest(78L);
        await(() -> latest.emptyLayout.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(latest.getString(R.string.profile_screen_hasnt_rated_any_wines_yet, ""), latest.emptyMessage.getText().toString());
        assertEquals(0, latest.adapter.getItemCount());
    }

    @Test
    public void theSpecialFilterTabFiltersByAWineAwardYear() throws Exception {
        signInAsGuest();
        // As the explore results open the filter screen on a filter's tab.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.FilterSelectActivity")
                .putExtra("ARG_SELECTED_FILTER_TYPE", FilterType.SPECIAL);
        FilterSelectActivity select = Robolectric.buildActivity(FilterSelectActivity.class, intent).setup().get();
        FilterSpecialFragment special = await(() -> {
            for (Fragment f : select.getSupportFragmentManager().getFragments()) {
                if (f instanceof FilterSpecialFragment && f.isResumed()) {
                    return (FilterSpecialFragment) f;
                }
            }
            return null;
        });
        assertEquals(View.GONE, special.yearRecycler.getVisibility());

        special.wsaSwitch.performClick();
        assertEquals(Boolean.TRUE, select.getSearchModel().getWsa());
        assertEquals(View.VISIBLE, special.yearRecycler.getVisibility());
        layout(1920, select.getWindow().getDecorView());
        // The first row is "all winners", then the years from 2020 down.
        clickableWithText(special.yearRecycler, "2019").performClick();
        assertEquals(Integer.valueOf(2019), select.getSearchModel().getWsa_year());

        // Turning the filter off again drops the year.
        special.wsaSwitch.performClick();
        assertEquals(Boolean.FALSE, select.getSearchModel().getWsa());
        assertNull(select.getSearchModel().getWsa_year());
    }

    @Test
    public void theLabelScanGuideIsDismissedForGoodByItsOk() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLauncher.openCaptureCamera(caller, ScanMode.SINGLE);
        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        CameraFragment cameraFragment = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
        LableFragment guide = (LableFragment) await(() -> cameraFragment.pagerAdapter.getPage(1));
        assertFalse(guide.isActive());

        guide.okButton.performClick();
        assertTrue(guide.isActive());
        assertTrue(CoreApplication.instance.getWineListPreferences().getBoolean("label_guide_dismissed", false));
    }

    private static com.google.gson.JsonElement readAll(String path) throws Exception {
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(api.baseUrl() + path).openConnection();
        if (get.getResponseCode() != 200) {
            return null;
        }
        try (java.io.Reader in = new java.io.InputStreamReader(get.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return com.google.gson.JsonParser.parseReader(in);
        }
    }
}
