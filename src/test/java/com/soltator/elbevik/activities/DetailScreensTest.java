/*
 * Opens each detail screen with the intent extras its caller would set, after a guest sign-in.
 * Each test then checks that the screen resumes showing the loaded data, finishes when the id is
 * unknown, or starts the next screen. nextStarted reads Robolectric's record of activities started
 * on the application. Each call consumes one intent, so it is read right after the click or setup
 * that starts it. The Picasso provider is set up before every test because these screens load
 * images.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.database.WineDatabaseHelper;
import app.jobs.SyncWineStylesJob;
import standin.rest.StandInTest;

/** The detail screens that the browsers, the market and links open, each opened as its caller opens it. */
public class DetailScreensTest extends StandInTest {

    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static Intent nextStarted() {
        // Consumes the next recorded intent and returns null when none has been started yet, which
        // lets await poll it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aVintageLinkLoadsTheVintageAndOpensItsPage() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // As a market band or a link opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FetchVintageInfoActivity.class);
        // The same key the shop's card puts on its intent to the details screen.
        open.putExtra("VINTAGE_ID", 101L);
        FetchVintageInfoActivity fetch = Robolectric.buildActivity(FetchVintageInfoActivity.class, open).setup().get();
        // The fetch is asynchronous, so await polls until the details screen has been started.
        Intent details = await(DetailScreensTest::nextStarted);
        assertEquals("com.soltator.activities.VintageDetailsActivity", details.getComponent().getClassName());
        // The fetched vintage is saved locally before the details screen is opened.
        assertEquals("Reserva Tinto 2015", WineDatabaseHelper.getVintageDao().load(101L).getName());
        assertTrue(fetch.isFinishing());

        // A vintage that the API doesn't know closes the screen.
        open.putExtra("VINTAGE_ID", 999L);
        FetchVintageInfoActivity unknown = Robolectric.buildActivity(FetchVintageInfoActivity.class, open).setup().get();
        // Maps false to null, so await keeps polling until the screen finishes.
        await(() -> unknown.isFinishing() ? true : null);
    }

    @Test
    public void theStylePagesHeaderOpensTheStylesDetails() throws Throwable {
        signInAsGuest();
        // Runs the style sync synchronously on this thread, so style 2 is already in the database
        // when the screen reads it.
        new SyncWineStylesJob().onRun();
        // As the style page's header opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StyleDetailActivity.class);
        open.putExtra("object_id", 2L);
        StyleDetailActivity style = Robolectric.buildActivity(StyleDetailActivity.class, open).setup().get();
        // RESUMED rather than finishing shows that the style was found locally.
        assertEquals(Lifecycle.State.RESUMED, style.getLifecycle().getCurrentState());
        assertEquals("Burgundy Pinot Noir", style.titleView.getText().toString());
    }

    @Test
    public void outsideADebugBuildTheReferralScreenHandsOnToTheMarketTab() throws Exception {
        signInAsGuest();
        // As the market's referral band opens it.
        ReferralCodeActivity referral = Robolectric.buildActivity(ReferralCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReferralCodeActivity.class)).setup().get();
        // In this build the screen finishes during setup instead of showing itself, and it starts
        // MainActivity in its place.
        assertTrue(referral.isFinishing());
        Intent next = nextStarted();
        assertEquals("com.soltator.activities.MainActivity", next.getComponent().getClassName());
        // show_tab 1 selects the market tab; the default of 0 would mean the extra was missing.
        assertEquals(1, next.getIntExtra("show_tab", 0));
    }

    @Test
    public void theGrapePageOpensTheGrapesDetails() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // The grape as the grape list stores it.
        WineDatabaseHelper.getGrapeDao().insertOrReplace(new com.soltator.databasemanager.vivinomodels.Grape(5L, "Pinot Noir", "pinot-noir", 700, true));
        // As the grape page's details link opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GrapeDetailActivity.class);
        open.putExtra("object_id", 5L);
        GrapeDetailActivity grape = Robolectric.buildActivity(GrapeDetailActivity.class, open).setup().get();
        assertEquals(Lifecycle.State.RESUMED, grape.getLifecycle().getCurrentState());
        assertEquals("Pinot Noir", grape.titleView.getText().toString());

        // A grape that isn't stored closes the screen.
        open.putExtra("object_id", 404L);
        // Grape 404 is not stored, so the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(GrapeDetailActivity.class, open).setup().get().isFinishing());
    }

    @Test
    public void editingAScannedWineShowsItAndOffersAnotherWineOfTheWinery() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // A scanned wine of the user's, as the scan leaves it: the vintage, its label and the user's row.
        com.soltator.restmanager.vivinomodels.VintageBackend vintage = app.api.ApiClient.getInstance().getService()
                .getVintageDetails("9101", true, null, false, null, null, null).execute().body();
        app.vintage.VintageHelper.saveVintage(vintage, false);
        com.soltator.databasemanager.vivinomodels.LabelScan scan = new com.soltator.databasemanager.vivinomodels.LabelScan();
        scan.setImage_id("//images.example/labels/1.jpg");
        // insert returns the label row's generated id, which links the label to the user's vintage
        // below.
        long label = WineDatabaseHelper.getLabelScanDao().insert(scan);
        com.soltator.databasemanager.vivinomodels.UserVintage mine = new com.soltator.databasemanager.vivinomodels.UserVintage();
        mine.setId(5001L);
        mine.setUser_id(com.soltator.CoreApplication.getCurrentUserId());
        mine.setVintage_id(9101L);
        mine.setLocal_label_id(label);
        mine.setScanned_at(new java.util.Date());
        // insert returns the local row id that the edit screen takes as LOCAL_USER_VINTAGE_ID; it
        // is separate from the server id 5001 set above.
        long local = WineDatabaseHelper.getUserVintageDao().insert(mine);

        // As the wine page's edit button opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.soltator.ralvatix.activities.EditWineActivity.class);
        open.putExtra("LOCAL_USER_VINTAGE_ID", local);
        com.soltator.ralvatix.activities.EditWineActivity edit = Robolectric.buildActivity(com.soltator.ralvatix.activities.EditWineActivity.class, open).setup().get();
        assertEquals(Lifecycle.State.RESUMED, edit.getLifecycle().getCurrentState());
        // Collects every text under the content view, so both the winery and the wine names can be
        // checked.
        String shown = texts(edit.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Bodega del Valle|") && shown.contains("Reserva Tinto 2015|"));

        edit.findViewById(soltator.web.app.R.id.pick_another_wine).performClick();
        Intent search = nextStarted();
        assertEquals(com.soltator.ralvatix.activities.EditWineSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search keeps the same local id, so the wine picked there applies to this row.
        assertEquals(local, search.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
        com.soltator.ralvatix.activities.EditWineSearchActivity searchScreen = Robolectric.buildActivity(com.soltator.ralvatix.activities.EditWineSearchActivity.class, search).setup().get();
        assertEquals(Lifecycle.State.RESUMED, searchScreen.getLifecycle().getCurrentState());

        // The wine picked in the search is loaded and shown, in the user's year of it, before the change; cancel leaves it.
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), com.soltator.ralvatix.activities.ChangeWineConfirmationActivity.class);
        confirm.putExtra("LOCAL_USER_VINTAGE_ID", local);
        confirm.putExtra("arg_new_vintage_id", 9102L);
        confirm.putExtra("FROM_SEARCH", true);
        com.soltator.ralvatix.activities.ChangeWineConfirmationActivity change = Robolectric.buildActivity(com.soltator.ralvatix.activities.ChangeWineConfirmationActivity.class, confirm).setup().get();
        // The screen shows its loading dialog first; the offer is the alert that follows it.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) await(() -> {
            android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return latest instanceof androidx.appcompat.app.AlertDialog && latest.isShowing() ? latest : null;
        });
        String offered = texts(dialog.getWindow().getDecorView());
        // The offer shows the picked wine's name and its rating line.
        assertTrue(offered, offered.contains("Reserva Tinto 2015|") && offered.contains("4.1 (120 ratings)|"));
        // The negative button cancels the change.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued click handling, delayed tasks included, before the screen's state is
        // checked.
        org.robolectric.shadows.ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertTrue(change.isFinishing());
        // The row still points at 9101, so cancelling left the user's wine unchanged.
        assertEquals(9101L, (long) WineDatabaseHelper.getUserVintageDao().load(local).getVintage_id());
    }

    @Test
    public void theEditorialsReadMoreShowsTheStoryAndItsAuthorOpensTheirProfile() throws Exception {
        signInAsGuest();
        com.soltator.activities.MainActivity main = Robolectric.buildActivity(com.soltator.activities.MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.soltator.activities.MainActivity.class)).setup().get();
        // As the market's editorial band's "read more" opens it over the main screen.
        app.api.ApiClient.getInstance();
        // Parsed with the app's own Gson, so the author's fields are set just as an API response
        // would set them.
        com.soltator.restmanager.vivinomodels.UserBackend author = app.api.ApiClient.gson.fromJson(
                "{\"id\": 31, \"alias\": \"Anna\"}", com.soltator.restmanager.vivinomodels.UserBackend.class);
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putString("title", "Autumn reds");
        arguments.putString("text", "Five reds for cooler evenings.");
        arguments.putSerializable("author", author);
        com.soltator.elbevik.ReadMoreDialogFragment readMore = new com.soltator.elbevik.ReadMoreDialogFragment();
        readMore.setArguments(arguments);
        // show only queues the transaction; running the UI thread's tasks next creates the dialog
        // so that getDialog is not null.
        readMore.show(main.getSupportFragmentManager(), "ReadMoreDialogFragment");
        org.robolectric.shadows.ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        android.view.View shown = readMore.getDialog().getWindow().getDecorView();
        String texts = texts(shown);
        assertTrue(texts, texts.contains("Autumn reds|") && texts.contains("Five reds for cooler evenings.|") && texts.contains("Anna|"));

        // Clicking the author's name starts their profile, carrying user id 31.
        clickableWithText(shown, "Anna").performClick();
        Intent profile = nextStarted();
        assertEquals("com.soltator.profile.UserProfileActivity", profile.getComponent().getClassName());
        assertEquals(31L, profile.getLongExtra("arg_user_id", 0));
    }
}
