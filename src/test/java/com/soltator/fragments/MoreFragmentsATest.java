/*
 * Opens dialogs and fragments through the same screens and clicks that reach them in the app, then
 * checks what each one shows and what it sends to the API that StandInTest serves. Helpers build
 * each entry point. openWinePage saves vintage 9101 from the API and opens its page, and openNote
 * goes from that page through the actions sheet to the note dialog. openLatest opens another
 * user's rated wines, and openLabelScan grants the camera permission and follows the launcher's
 * intent to the capture screen. Results are checked by polling the server through read, readAll
 * and await, and pending UI work is flushed with ShadowLooper before each assertion.
 */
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.MainApplication;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.activities.MainActivity;
import com.soltator.camera.CameraFragment;
import com.soltator.activities.RatedWinesActivity;
import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.TakeoverActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;
import com.soltator.dialogfragments.ChangeWineOrYearDialogFragment;
import com.soltator.profile.LatestFragment;
import com.soltator.fragments.takeover.DealSubscribeFragment;
import com.soltator.garvodex.fragments.GarvoDexFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.winedetails.WineActionsFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiClient;
import app.capture.ScanMode;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.filter.FilterType;
import app.ui.wine.ActivityLauncher;
import app.util.AppUtils;
import app.vintage.VintageHelper;

import java.util.ArrayList;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** Dialogs and fragments opened from the screens that host them in the app. */
public class MoreFragmentsATest extends StandInTest {

    @Before
    public void startPicasso() {
        // Robolectric starts no content providers, so Picasso's provider is set up before every
        // test for the screens that load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Signs in and opens the wine page of the seeded vintage 9101, stored as the app stores it. */
    private static VintageDetailsActivity openWinePage() throws Exception {
        signInAsGuest();
        // Lets the jobs queued by the guest sign-in finish before the vintage is fetched and
        // saved.
        awaitQueuedJobs();
        // The vintage is fetched synchronously with execute() and saved through VintageHelper, so
        // the page finds it in the local database by its id.
        VintageHelper.saveVintage(ApiClient.getInstance().getService()
                .getVintageDetails("9101", true, null, false, null, null, null).execute().body(), false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 9101L);
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, intent).setup().get();
        // Runs pending and delayed UI tasks, so the page has finished its own loading before a
        // test touches it.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return page;
    }

    /** The personal note dialog, opened from the wine page's actions sheet. */
    private static AddEditPersonalNoteDialogFragmentSupport openNote(VintageDetailsActivity page) {
        // The rating row's actions button (NavigateClickListener) opens the actions sheet this way.
        page.getRatingHandler().onCancel();
        // Idling runs the transaction that adds the sheet. Without it, findFragmentByTag returns
        // null.
        ShadowLooper.idleMainLooper();
        WineActionsFragment sheet = (WineActionsFragment) page.getSupportFragmentManager().findFragmentByTag("bottomSheet");
        sheet.getDialog().findViewById(R.id.add_personal_note).performClick();
        // The click shows the note dialog through another transaction, and idling once more runs
        // it before the lookup by tag.
        ShadowLooper.idleMainLooper();
        return (AddEditPersonalNoteDialogFragmentSupport) page.getSupportFragmentManager().findFragmentByTag("AddEditPersonalNoteDialog");
    }

    @Test
    public void aPersonalNoteWrittenOnTheWinePageIsSavedWithTheWine() throws Exception {
        VintageDetailsActivity page = openWinePage();
        AddEditPersonalNoteDialogFragmentSupport note = openNote(page);
        note.commentEditText.setText("Bought in Porto");
        // With "Bought in Porto" typed, which is 15 characters, the counter reads 497 left, so the
        // limit is 512.
        assertEquals(page.getResources().getQuantityString(R.plurals.characters_left_plural, 497, 497), note.charactersLeftView.getText().toString());
        ((AlertDialog) note.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Polls the server's user_vintages until one belongs to the current user. A missing
        // response or a body that is not an array counts as empty, and the lambda then returns
        // null.
        JsonObject stored = await(() -> {
            com.google.gson.JsonElement all = readAll("user_vintages");
            for (com.google.gson.JsonElement one : all != null && all.isJsonArray() ? all.getAsJsonArray() : new com.google.gson.JsonArray()) {
                if (one.getAsJsonObject().get("user_id").getAsLong() == CoreApplication.getCurrentUserId()) {
                    return one.getAsJsonObject();
                }
            }
            return null;
        });
        // The note is searched for in the whole record's JSON, and that JSON is the failure
        // message.
        assertTrue(stored.toString(), stored.toString().contains("Bought in Porto"));
    }

    @Test
    public void anEditedPersonalNoteReplacesTheSavedOne() throws Exception {
        VintageDetailsActivity page = openWinePage();
        AddEditPersonalNoteDialogFragmentSupport first = openNote(page);
        first.commentEditText.setText("Bought in Porto");
        ((AlertDialog) first.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The wine is added to the user's wines with the note, and then has its id from the API.
        Long id = await(() -> WineDatabaseHelper.getUserVintageDao().load(first.userVintageId).getId());

        AddEditPersonalNoteDialogFragmentSupport second = openNote(page);
        // Reopening the dialog must show the note that was saved before.
        assertEquals("Bought in Porto", second.commentEditText.getText().toString());
        second.commentEditText.setText("Drink by 2030");
        ((AlertDialog) second.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Polls the server record under the API's id until it carries the edited note.
        await(() -> "Drink by 2030".equals(read("user_vintages/" + id).get("personal_note").getAsString()) ? true : null);
        // The local row holds the edited note as well as the server record.
        assertEquals("Drink by 2030", WineDatabaseHelper.getUserVintageDao().load(first.userVintageId).getPersonal_note());
    }

    /** Another user's rated wines, as RatingsClickListener opens them from the profile; the latest page comes first. */
    private static LatestFragment openLatest(long userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatedWinesActivity.class).putExtra("arg_user_id", userId);
        RatedWinesActivity rated = Robolectric.buildActivity(RatedWinesActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The latest page is held in the pager adapter's topRatedFirst field, and await waits
        // until the adapter has created it.
        return (LatestFragment) await(() -> rated.pagerAdapter.topRatedFirst);
    }

    @Test
    public void theLatestPageListsTheWinesTheUserScannedLately() throws Exception {
        signInAsGuest();
        LatestFragment latest = openLatest(77L);
        // Waits until rows have arrived for user 77. The layout at width 1920 then gives the
        // recycler room to bind its rows before texts reads them.
        await(() -> latest.adapter.getItemCount() > 0 ? true : null);
        layout(1920, latest.getActivity().getWindow().getDecorView());
        assertTrue(texts(latest.getView()), texts(latest.getView()).contains("Alvarinho Reserva"));
    }

    @Test
    public void aLatestPageWithNothingScannedSaysSo() throws Exception {
        signInAsGuest();
        // A user the API has no activities of, and that is not stored here.
        LatestFragment latest = openLatest(78L);
        // User 78 has no activities, so the empty layout shows, with its message formatted with an
        // empty string.
        await(() -> latest.emptyLayout.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(latest.getString(R.string.profile_screen_hasnt_rated_any_wines_yet, ""), latest.emptyMessage.getText().toString());
        assertEquals(0, latest.adapter.getItemCount());
    }

    @Test
    public void aDirectStartShowsTheReadyPageWhoseOkLeadsToTheGuideUntilItIsDismissed() throws Exception {
        // The preference is set before the scan opens, so the label page starts on its ready page,
        // which is child 2.
        AppUtils.putBooleanPreference(CoreApplication.instance, "show_start_direct_guide", true);
        LableFragment label = openLabelScan();
        assertEquals(2, label.guideContainer.getDisplayedChild());

        label.readyToScanOkButton.performClick();
        // OK moves the guide to child 0 and clears the preference, so the ready page does not come
        // back.
        assertEquals(0, label.guideContainer.getDisplayedChild());
        assertFalse(CoreApplication.instance.getWineListPreferences().getBoolean("show_start_direct_guide", true));
    }

    @Test
    public void theSpecialFilterTabFiltersByAWineAwardYear() throws Exception {
        signInAsGuest();
        // As the explore results open the filter screen on a filter's tab.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.FilterSelectActivity")
                .putExtra("ARG_SELECTED_FILTER_TYPE", FilterType.SPECIAL);
        // The ARG_SELECTED_FILTER_TYPE extra makes the screen open on the SPECIAL tab, whose
        // fragment is then polled until it is resumed.
        FilterSelectActivity select = Robolectric.buildActivity(FilterSelectActivity.class, intent).setup().get();
        FilterSpecialFragment special = await(() -> {
            for (Fragment f : select.getSupportFragmentManager().getFragments()) {
                if (f instanceof FilterSpecialFragment && f.isResumed()) {
                    return (FilterSpecialFragment) f;
                }
            }
            return null;
        });
        // The year list stays hidden until the award switch is turned on.
        assertEquals(View.GONE, special.yearRecycler.getVisibility());

        special.wsaSwitch.performClick();
        assertEquals(Boolean.TRUE, select.getSearchModel().getWsa());
        assertEquals(View.VISIBLE, special.yearRecycler.getVisibility());
        // The layout lets the year rows be bound, so the row with "2019" can be found by its text
        // and clicked.
        layout(1920, select.getWindow().getDecorView());
        // The first row is "all winners", then the years from 2020 down.
        clickableWithText(special.yearRecycler, "2019").performClick();
        assertEquals(Integer.valueOf(2019), select.getSearchModel().getWsa_year());

        // Turning the filter off again drops the year.
        special.wsaSwitch.performClick();
        assertEquals(Boolean.FALSE, select.getSearchModel().getWsa());
        // Turning the switch off sets the award filter to false and clears the year to null rather
        // than keeping it.
        assertNull(select.getSearchModel().getWsa_year());
    }

    /** The camera opened on the label scan, as the scan button opens it; its label page once it shows. */
    private static LableFragment openLabelScan() throws Exception {
        // The permission is granted before the launch, so the capture screen opens with camera
        // access already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The launcher starts the capture intent from a plain FragmentActivity, and the intent
        // captured from it builds CaptureCameraActivity, so the extras are exactly the launcher's.
        ActivityLauncher.openCaptureCamera(caller, ScanMode.SINGLE);
        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        CameraFragment cameraFragment = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
        // Page 1 of the camera pager is the label page, which is polled until the pager has
        // created it.
        return (LableFragment) await(() -> cameraFragment.pagerAdapter.getPage(1));
    }

    @Test
    public void theLabelScanGuideIsDismissedForGoodByItsOk() throws Exception {
        LableFragment guide = openLabelScan();
        // The page stays inactive while its guide shows. OK activates it and records the dismissal
        // in preferences.
        assertFalse(guide.isActive());

        guide.okButton.performClick();
        assertTrue(guide.isActive());
        assertTrue(CoreApplication.instance.getWineListPreferences().getBoolean("label_guide_dismissed", false));
    }

    @Test
    public void theZipCodeTheExploreTabShipsToIsChangedThroughItsSheetAndSaved() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // The user ships to a German postcode: the country setting, and the address saved as the app saves it.
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", "de").apply();
        long userId = CoreApplication.getCurrentUserId();
        JsonObject address = JsonParser.parseString("{\"address\": {\"zip\": \"10115\", \"country\": \"de\"}}").getAsJsonObject();
        // Updates the address on the server and saves the returned user locally, the way checkout
        // does.
        CheckoutUtils.saveUser(ApiClient.getInstance().getApi().updateUserSettings(userId, address).execute().body());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        // Selecting tab 1 makes the pager create the explore fragment that is looked up next.
        main.tabLayout.getTabAt(1).select();
        GarvoDexFragment explore = (GarvoDexFragment) main.pagerAdapter.getFragment(1);
        // The pill shows the postcode once the country's address format has loaded.
        TextView pill = await(() -> {
            TextView zip = explore.getView().findViewById(R.id.zip_code);
            return zip.getVisibility() == View.VISIBLE ? zip : null;
        });
        assertEquals("10115", pill.getText().toString());
        pill.performClick();
        ShadowLooper.idleMainLooper();
        InputZipCodeBottomSheetDialogFragment sheet = (InputZipCodeBottomSheetDialogFragment) await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof InputZipCodeBottomSheetDialogFragment) {
                    return f;
                }
            }
            return null;
        });
        // The OK button takes the code once the format (five digits) has loaded.
        View ok = await(() -> sheet.getDialog().findViewById(R.id.ok).hasOnClickListeners() ? sheet.getDialog().findViewById(R.id.ok) : null);
        // "8033" has only four digits, so OK shows the format error with the pattern "XXXXX" and
        // saves nothing.
        sheet.zipInputLayout.getEditText().setText("8033");
        ok.performClick();
        assertEquals(sheet.getString(R.string.error_required_format, "XXXXX"), String.valueOf(sheet.zipInputLayout.getError()));

        sheet.zipInputLayout.getEditText().setText("80331");
        ok.performClick();
        // Polls the server user until its address carries zip 80331.
        await(() -> {
            JsonObject user = read("users/" + userId);
            return user.has("address") && "80331".equals(user.getAsJsonObject("address").get("zip").getAsString()) ? true : null;
        });
        // The app's zip is updated and the sheet is removed once the save has gone through.
        await(() -> "80331".equals(MainApplication.getUserZip()) && !sheet.isAdded() ? true : null);
        // The main screen's tabs load in the background: none of it may reach the next test's screens.
        awaitQueuedJobs();
        controller.pause().stop().destroy();
    }

    @Test
    public void aWineListScanResultOffersToChangeTheYearAndOpensTheYearPicker() throws Exception {
        signInAsGuest();
        // As the wine list scan hands on its matches (none here) and its photo.
        java.io.File photo = java.io.File.createTempFile("wine-list", ".jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineListResultActivity.class)
                .putParcelableArrayListExtra("MenuScanMatches", new ArrayList<android.os.Parcelable>()).putExtra("high_res_image", photo);
        WineListResultActivity result = Robolectric.buildActivity(WineListResultActivity.class, intent).setup().get();
        result.findViewById(R.id.edit_text).performClick();
        ShadowLooper.idleMainLooper();

        AlertDialog choice = (AlertDialog) ((ChangeWineOrYearDialogFragment) result.getSupportFragmentManager().findFragmentByTag("ChangeWineOrYearDialog")).getDialog();
        // Item 1 of the choice list is the change-year option.
        assertEquals(result.getString(R.string.change_year), choice.getListView().getAdapter().getItem(1));
        // Clicks position 1 with id 1, as a tap on that row would.
        choice.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult year = shadowOf(result).getNextStartedActivityForResult();
        assertEquals(SelectVintageActivity.class.getName(), year.intent.getComponent().getClassName());
        assertEquals("Analyzing", year.intent.getStringExtra("from"));
        // The year picker is started for a result with request code 1, tagged as coming from
        // "Analyzing", and the choice dialog closes.
        assertEquals(1, year.requestCode);
        assertFalse(choice.isShowing());
    }

    @Test
    public void aDealSubscriptionTakeoverTakesOnlyAnEmailAndThenAsksToConfirmIt() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // As MainActivity.startTakeover opens a server's takeover.
        TakeoverBanner takeover = new TakeoverBanner();
        // Only the type, the button texts and a single confirm message are set. The confirm
        // message's header becomes the success header.
        takeover.type = BannerType.DEAL_SUBSCRIBE;
        takeover.action_button_text = "Sign me up";
        takeover.skip_button_text = "Not now";
        TakeoverMessage confirm = new TakeoverMessage();
        confirm.location = MessageLocation.confirm;
        confirm.header = "Check your inbox";
        takeover.messages = java.util.Collections.singletonList(confirm);
        Banner banner = new Banner();
        // The server banner's id decides where the click is posted, here banners/8.
        banner.id = 8L;
        banner.type = BannerType.DEAL_SUBSCRIBE;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeoverActivity.class)
                .putExtra("takeover_banner", takeover).putExtra("server_banner", banner);
        TakeoverActivity screen = Robolectric.buildActivity(TakeoverActivity.class, intent).setup().get();
        DealSubscribeFragment page = (DealSubscribeFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page.isResumed());

        // The page refuses "ann@example": it shows the email error and leaves the field visible.
        page.emailField.setText("ann@example");
        clickableWithText(page.getView(), "Sign me up").performClick();
        assertEquals(screen.getString(R.string.error_email), page.errorMessage.getText().toString());
        assertEquals(View.VISIBLE, page.emailField.getVisibility());

        page.emailField.setText("ann@example.com");
        clickableWithText(page.getView(), "Sign me up").performClick();
        assertEquals(View.VISIBLE, page.successHeader.getVisibility());
        assertEquals("Check your inbox", page.successHeader.getText().toString());
        assertEquals(View.GONE, page.emailField.getVisibility());
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        // Polls the banner's record until the click has been posted with the email as its payload.
        JsonObject posted = await(() -> read("banners/8"));
        assertEquals("click", posted.get("action").getAsString());
        assertEquals("ann@example.com", posted.getAsJsonObject("payload").get("email").getAsString());

        page.closeButton.performClick();
        // The close button finishes the takeover screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * Returns null on any status other than 200 instead of throwing, so callers treat a missing
     * collection as nothing stored. The reader is closed by try-with-resources.
     */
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
