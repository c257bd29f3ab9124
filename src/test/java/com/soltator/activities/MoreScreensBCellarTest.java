/*
 * Drives the cellar, place and scan screens of a signed-in guest in Robolectric and checks each
 * result against the local database and the server's cellar history. Every test starts from the
 * wine and 2016 vintage that the setup method stores, and most tie a user vintage to vintage 9202
 * through logged. The helpers build each screen with the intent extras its caller would send:
 * openCellar, logged, openPreview and openAddedEntryWithItsBottlesDrunk. Results are then read
 * back from screen fields, started intents, the local DAOs and the cellar API, with await polling
 * whatever finishes off the main thread.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.CellarHistoryBackend;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.winedetails.NonVintageLabelActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The user's wines: their cellar (adding bottles and drinking them, and the history that the server keeps), where they were had, and their scans. */
public class MoreScreensBCellarTest extends StandInTest {

    /**
     * Runs before every test. Signs in and waits for the sign-in's queued jobs, then stores wine
     * 9210 and its vintage 9202, which every screen below is opened for.
     */
    @Before
    public void signInWithAWine() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // The wine's name and the vintage year are stored separately, and the screens join them
        // into "Cellar Red 2016", as the first cellar test and the wine-list test check.
        Wine wine = new Wine(9210L);
        wine.setName("Cellar Red");
        WineDatabaseHelper.getWineDao().insertOrReplace(wine);
        Vintage vintage = new Vintage();
        vintage.setId(9202L);
        vintage.setWine_id(9210L);
        vintage.setYear("2016");
        WineDatabaseHelper.getVintageDao().insertOrReplace(vintage);
    }

    // As the wine page's cellar button opens it for a wine that the user hasn't logged (MyCellarClickListener).
    private static MyCellarActivity openCellar() {
        // setup() takes the activity through create, start and resume, so the returned screen has
        // loaded its views before any assertion runs.
        MyCellarActivity cellar = Robolectric.buildActivity(MyCellarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCellarActivity.class).putExtra("VINTAGE_ID", 9202L)).setup().get();
        assertEquals(Lifecycle.State.RESUMED, cellar.getLifecycle().getCurrentState());
        return cellar;
    }

    /**
     * Adds 3 bottles from an empty cellar and checks the whole path: the transactions screen's
     * result, the server's history and the count on the cellar screen.
     */
    @Test
    public void addingBottlesStoresThemInTheServersCellarAndShowsTheCount() throws Exception {
        MyCellarActivity cellar = openCellar();
        assertTrue(texts(cellar.drinkAddSection).contains("Cellar Red 2016|"));
        assertEquals("0", cellar.quantityTextView.getText().toString());

        // The add button starts the transactions screen for a result, with "from" set to add_wine.
        // That intent is reused to build the transactions screen, so it gets the same extras.
        cellar.addTextView.performClick();
        ShadowActivity.IntentForResult add = shadowOf(cellar).getNextStartedActivityForResult();
        assertEquals("add_wine", add.intent.getStringExtra("from"));
        MyCellarTransactionsActivity transactions = Robolectric.buildActivity(MyCellarTransactionsActivity.class, add.intent).setup().get();
        // The adding screen also saves through the action_drink menu item. It closes with
        // RESULT_OK only once the quantity is accepted.
        transactions.onQuantityChanged(3);
        assertTrue(shadowOf(transactions).clickMenuItem(R.id.action_drink));
        assertTrue(transactions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(transactions).getResultCode());

        // The server's history of the cellar, as the cellar screen's sync reads it.
        CellarHistoryBackend history = await(() -> {
            // Returns null until the server reports 3 bottles available, so await keeps polling,
            // and hands back the full history once the add is stored.
            CellarHistoryBackend stored = ApiClient.getInstance().getApi().getCellarAction(9202L).execute().body();
            return stored.getAvailable() == 3 ? stored : null;
        });
        assertEquals(CellarHistoryType.add, history.history.get(0).getType());
        // The transactions screen's result is handed back to the cellar screen by hand, only after
        // the server holds the entry. Without this the count would stay at "0".
        shadowOf(cellar).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(transactions).getResultIntent());
        assertEquals("3", cellar.quantityTextView.getText().toString());
    }

    /**
     * Asking to drink 3 bottles when only 2 are logged must keep the screen open with the error
     * dialog and send nothing to the server.
     */
    @Test
    public void drinkingIsRefusedBeyondTheBottlesInTheCellar() throws Exception {
        long localId = logged(2);
        // As the cellar screen's drink button opens it.
        Intent drink = new Intent(RuntimeEnvironment.getApplication(), MyCellarTransactionsActivity.class)
                .putExtra("VINTAGE_ID", 9202L).putExtra("LOCAL_USER_VINTAGE_ID", localId).putExtra("from", "drink_wine");
        MyCellarTransactionsActivity transactions = Robolectric.buildActivity(MyCellarTransactionsActivity.class, drink).setup().get();
        transactions.onQuantityChanged(3);
        assertTrue(shadowOf(transactions).clickMenuItem(R.id.action_drink));
        assertFalse(transactions.isFinishing());
        // Dialog fragments are committed asynchronously, so pending transactions are run first;
        // otherwise findFragmentByTag could miss the dialog.
        transactions.getSupportFragmentManager().executePendingTransactions();
        assertTrue(transactions.getSupportFragmentManager().findFragmentByTag("commonnotificationDialog") != null);
        // Lets any queued upload finish before the server is checked. The empty history then shows
        // the refused drink never reached it, rather than not having arrived yet.
        awaitQueuedJobs();
        assertTrue(ApiClient.getInstance().getApi().getCellarAction(9202L).execute().body().history.isEmpty());
    }

    /**
     * Deleting an added entry whose bottles were partly drunk (3 added, 2 drunk) must be refused
     * and must leave the local entry in place.
     */
    @Test
    public void removingAnAddedEntryIsRefusedWhenItsBottlesWereDrunk() throws Exception {
        MyCellarTransactionsActivity transactions = openAddedEntryWithItsBottlesDrunk();
        long entry = transactions.getIntent().getLongExtra("history_cellar", 0);
        assertEquals(android.view.View.VISIBLE, transactions.deleteTextView.getVisibility());
        // The delete question's yes.
        transactions.onYesClicked(0);
        // The refusal is posted to the main looper, so the looper is idled before the screen's
        // state and the dialog are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(transactions.isFinishing());
        assertTrue(transactions.getSupportFragmentManager().findFragmentByTag("commonnotificationDialog") != null);
        assertTrue(WineDatabaseHelper.getUserCellarDao().load(entry) != null);
    }

    /**
     * Setting the quantity to 0 would remove the 3 added bottles after 2 were drunk, so the save
     * is refused and the stored count stays at 3.
     */
    @Test
    public void settingTheOnlyAddedEntryToNoBottlesIsRefusedWhenItsBottlesWereDrunk() throws Exception {
        MyCellarTransactionsActivity transactions = openAddedEntryWithItsBottlesDrunk();
        long entry = transactions.getIntent().getLongExtra("history_cellar", 0);
        transactions.onQuantityChanged(0);
        assertTrue(shadowOf(transactions).clickMenuItem(R.id.action_drink));
        assertFalse(transactions.isFinishing());
        transactions.getSupportFragmentManager().executePendingTransactions();
        assertTrue(transactions.getSupportFragmentManager().findFragmentByTag("commonnotificationDialog") != null);
        assertEquals(3, (int) WineDatabaseHelper.getUserCellarDao().load(entry).getCount());
    }

    /**
     * The entry is created on the server first, so its server id is the one the screen deletes.
     * Success is then read from the server's history, not from the local table.
     */
    @Test
    public void removingAnEntryTakesItOffTheServersHistory() throws Exception {
        long localId = logged(2);
        com.soltator.databasemanager.vivinomodels.UserCellar added = ApiClient.getInstance().getApi()
                .createCellarRecord(9202L, CellarHistoryType.add, "2026-01-02T10:00:00Z", 2, "", false).execute().body();
        // As the cellar screen's sync keeps the entry and the totals.
        added.setLocal_cellar_id(9202L);
        // With 2 logged bottles and none drunk, deleting this entry is allowed, unlike the case in
        // openAddedEntryWithItsBottlesDrunk.
        WineDatabaseHelper.getUserCellarDao().insertOrReplace(added);
        WineDatabaseHelper.getCellarHistoryDao().insertOrReplace(new com.soltator.databasemanager.vivinomodels.CellarHistory(9202L, 2, 2, 0));
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), MyCellarTransactionsActivity.class).putExtra("VINTAGE_ID", 9202L)
                .putExtra("LOCAL_USER_VINTAGE_ID", localId).putExtra("from", "add_wine").putExtra("history_cellar", added.getId());
        MyCellarTransactionsActivity transactions = Robolectric.buildActivity(MyCellarTransactionsActivity.class, edit).setup().get();
        // The argument 0 is passed the same way as in the refused delete above.
        transactions.onYesClicked(0);
        assertTrue(transactions.isFinishing());
        // The reset flag in the result tells the cellar screen to rebuild its data after a
        // deletion.
        assertTrue(shadowOf(transactions).getResultIntent().getBooleanExtra("reset", false));
        // The server removes the entry asynchronously, so the history is polled until it is empty;
        // await gets null while entries remain.
        await(() -> ApiClient.getInstance().getApi().getCellarAction(9202L).execute().body().history.isEmpty() ? true : null);
    }

    /**
     * No user vintage is logged here, so the cellar holds 0 bottles and the drink button starts no
     * activity.
     */
    @Test
    public void anEmptyCellarOpensNoDrinkScreen() {
        MyCellarActivity cellar = openCellar();
        cellar.drinkTextView.performClick();
        assertNull(shadowOf(cellar).getNextStartedActivity());
    }

    @Test
    public void scannedAtOfflineSetsThePickedPlaceAsWhereTheWineWasHad() throws Exception {
        // Stored first but listed second, after the shop. The bar's type "Wine bar" is shown on
        // its row, as the second assertion checks.
        WineDatabaseHelper.getPlaceDao().insert(new Place(null, null, "Wine Bar Nord", "Wine bar", null, false, true, null, null, 0, 2, 0, null, null, false, null));
        long shop = WineDatabaseHelper.getPlaceDao().insert(new Place(null, null, "Corner Shop", null, null, false, true, null, null, 0, 0, 0, null, null, false, null));
        long localId = logged(0);
        // As the review screen's place row opens it when offline (ScannedAtClickListener).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScannedAtOfflineActivity.class)
                .putExtra("VINTAGE_ID", 9202L).putExtra("LOCAL_USER_VINTAGE_ID", localId);
        ScannedAtOfflineActivity places = Robolectric.buildActivity(ScannedAtOfflineActivity.class, intent).setup().get();
        // layout, from the test base, lays the list out at a height of 1600 so its rows are bound
        // before their texts are read.
        layout(1600, places.recyclerView);
        assertTrue(texts(places.recyclerView).startsWith("Corner Shop|"));
        assertTrue(texts(places.recyclerView).contains("Wine Bar Nord|Wine bar|"));

        // Row 0 is the shop, as the ordering assertion above shows, so its id is the one stored as
        // the scan location.
        places.recyclerView.getChildAt(0).performClick();
        assertTrue(places.isFinishing());
        assertEquals(localId, shadowOf(places).getResultIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
        // The choice is written straight into the user vintage row, as well as being returned in
        // the result intent.
        assertEquals(shop, (long) WineDatabaseHelper.getUserVintageDao().load(localId).getScan_location_id());
    }

    /**
     * Two user vintages exist: one with 2 bottles for vintage 9202 and one for 9203 with no cellar
     * count set. Only the first is listed.
     */
    @Test
    public void cellarListShowsTheWinesWithBottlesAndOpensTheirCellar() throws Exception {
        // The list's rows load images with Picasso, whose content provider is set up so the
        // library can find its context under Robolectric.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        long localId = logged(2);
        UserVintage drunk = new UserVintage();
        drunk.setUser_id(com.soltator.CoreApplication.getCurrentUserId());
        drunk.setVintage_id(9203L);
        drunk.setCreated_at(new java.util.Date());
        WineDatabaseHelper.getUserVintageDao().insert(drunk);
        // As the profile's cellar row opens it (CellarClickListener).
        CellarListActivity list = Robolectric.buildActivity(CellarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CellarListActivity.class)).setup().get();
        // The list fills asynchronously, so each poll lays it out again and returns the view only
        // once it has rows.
        androidx.recyclerview.widget.RecyclerView rows = await(() -> {
            layout(1600, list.listFragment.recyclerView);
            return list.listFragment.recyclerView.getChildCount() > 0 ? list.listFragment.recyclerView : null;
        });
        // Only the wine with bottles in the cellar.
        assertEquals(1, rows.getAdapter().getItemCount());
        // The intent from the row's cellar button carries the logged row's local id. A cellar
        // screen built from it shows that row's 2 bottles.
        assertTrue(texts(rows).contains("Cellar Red"));

        rows.getChildAt(0).findViewById(R.id.cellar).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(localId, opened.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
        MyCellarActivity cellar = Robolectric.buildActivity(MyCellarActivity.class, opened).setup().get();
        assertEquals("2", cellar.quantityTextView.getText().toString());
    }

    /**
     * A label scan still Analyzing shows the not-sure message and offers the experts, which opens
     * NonVintageLabelActivity and closes the preview.
     */
    @Test
    public void unmatchedPreviewSendsAnUnsureScanToTheExperts() throws Exception {
        UnmatchedPreviewActivity preview = openPreview(MatchStatus.Analyzing);
        assertEquals(preview.getString(R.string.we_are_not_sure), preview.statusText.getText().toString());
        assertEquals(preview.getString(R.string.send_to_experts), preview.manualMatchingText.getText().toString());
        preview.manualMatching.performClick();
        assertEquals(NonVintageLabelActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    /**
     * A blurry scan hides the experts option. Going back deletes the scan's user vintage, so
     * nothing is left for an unusable photo.
     */
    @Test
    public void unmatchedPreviewOfABlurryPhotoOffersOnlyARetakeThatDropsTheScan() throws Exception {
        UnmatchedPreviewActivity preview = openPreview(MatchStatus.UnusableBlurry);
        assertEquals(preview.getString(R.string.photo_too_blurry), preview.statusText.getText().toString());
        assertEquals(android.view.View.GONE, preview.manualMatching.getVisibility());
        long localId = preview.userVintage.getLocal_id();
        preview.onBackPressed();
        assertNull(WineDatabaseHelper.getUserVintageDao().load(localId));
        assertTrue(preview.isFinishing());
    }

    /**
     * The retake action's dialog lists delete-and-retake at position 0 and save at position 1.
     * Each branch is checked on its own preview, since the first preview finishes.
     */
    @Test
    public void unmatchedPreviewsActionAsksToSaveTheScanOrDeleteItAndRetake() throws Exception {
        UnmatchedPreviewActivity preview = openPreview(MatchStatus.Analyzing);
        long localId = preview.userVintage.getLocal_id();
        preview.retakeLongView.performClick();
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) await(() -> ((androidx.fragment.app.DialogFragment)
                preview.getSupportFragmentManager().findFragmentByTag("ConfirmScanDialogFragment")).getDialog())).getListView();
        assertEquals(preview.getString(R.string.save_scan), items.getAdapter().getItem(1));
        // Position and id are both 1, the save item, so the scan's user vintage must still be
        // stored after the preview closes.
        items.performItemClick(null, 1, 1);
        assertTrue(preview.isFinishing());
        assertTrue(WineDatabaseHelper.getUserVintageDao().load(localId) != null);

        UnmatchedPreviewActivity again = openPreview(MatchStatus.Analyzing);
        long otherId = again.userVintage.getLocal_id();
        again.retakeLongView.performClick();
        items = ((androidx.appcompat.app.AlertDialog) await(() -> ((androidx.fragment.app.DialogFragment)
                again.getSupportFragmentManager().findFragmentByTag("ConfirmScanDialogFragment")).getDialog())).getListView();
        // Position 0 deletes the scan, so its user vintage is gone when the second preview closes.
        items.performItemClick(null, 0, 0);
        assertNull(WineDatabaseHelper.getUserVintageDao().load(otherId));
        assertTrue(again.isFinishing());
    }

    // Nothing in the tree opens it: it reads the user vintage of the scan.
    private static UnmatchedPreviewActivity openPreview(MatchStatus status) {
        UserVintage scanned = new UserVintage();
        scanned.setUser_id(com.soltator.CoreApplication.getCurrentUserId());
        // The label scan is created with the requested match status, and the preview reads that
        // status through the scan's local label id.
        scanned.setLocal_label_id(app.checkout.util.CheckoutUtils.createLabelScan(com.soltator.CoreApplication.getCurrentUserId(), null, null, status).getLocal_id());
        long localId = WineDatabaseHelper.getUserVintageDao().insert(scanned);
        UnmatchedPreviewActivity preview = Robolectric.buildActivity(UnmatchedPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnmatchedPreviewActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", localId)).setup().get();
        assertEquals(Lifecycle.State.RESUMED, preview.getLifecycle().getCurrentState());
        return preview;
    }

    // The user's logged bottle of the wine, with its bottles in the cellar.
    private static long logged(int bottles) {
        UserVintage mine = new UserVintage();
        mine.setUser_id(com.soltator.CoreApplication.getCurrentUserId());
        mine.setVintage_id(9202L);
        // The bottle count goes on the user vintage itself; the cellar screens read it as the
        // number of bottles available, as the quantity assertions show.
        mine.setCellar_count(bottles);
        mine.setCreated_at(new java.util.Date());
        // insert returns the new row's local id, which the tests pass as LOCAL_USER_VINTAGE_ID.
        return WineDatabaseHelper.getUserVintageDao().insert(mine);
    }

    @Test
    public void wineListResultShowsTheWineOfAMatchedLineAndSearchesAnUnmatchedOne() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        MenuScanMatch<Vintage> matched = new MenuScanMatch<>();
        matched.setId(1);
        matched.setText("Cellar Red 16");
        matched.setVintage(WineDatabaseHelper.getVintageDao().load(9202L));
        // No vintage is set on this line, and that selects the not-available panel when it is
        // picked.
        MenuScanMatch<Vintage> unmatched = new MenuScanMatch<>();
        unmatched.setId(2);
        unmatched.setText("House white");
        java.util.ArrayList<MenuScanMatch<Vintage>> matches = new java.util.ArrayList<>(java.util.Arrays.asList(matched, unmatched));
        // As the wine-list scan opens it with the lines that it read (ScanningWineListImageActivity).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineListResultActivity.class)
                .putExtra("MenuScanFull", 9231).putParcelableArrayListExtra("MenuScanMatches", matches)
                .putExtra("high_res_image", java.io.File.createTempFile("list", ".jpg"));
        WineListResultActivity result = Robolectric.buildActivity(WineListResultActivity.class, intent).setup().get();
        // Polls until the list is visible and reviews for vintage 9202 are loaded, so the review
        // text checked below is already there.
        await(() -> result.wineListView.getVisibility() == android.view.View.VISIBLE && result.reviewsByVintage.containsKey(9202L) ? true : null);

        result.wineListView.performItemClick(result.wineListView, 0, 0);
        await(() -> result.wineDetailLayout.getVisibility() == android.view.View.VISIBLE ? true : null);
        assertEquals("Cellar Red 2016", result.wineNameText.getText().toString());
        assertTrue(texts(result.reviewLayout).contains("Smooth and ripe|"));

        result.wineListView.performItemClick(result.wineListView, 1, 1);
        await(() -> result.wineDetailNotAvailableLayout.getVisibility() == android.view.View.VISIBLE ? true : null);
        // The unmatched line's text is shown in quotes here, but it is passed to the search screen
        // without them.
        assertEquals("\"House white\"", result.matchNameText.getText().toString());
        result.findWineButton.performClick();
        Intent search = shadowOf(result).getNextStartedActivity();
        assertEquals(EditWineForWineListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("House white", search.getStringExtra("search_for"));
    }

    /**
     * Denying the fine-location request turns the screen into an error page whose retry opens the
     * app's settings page instead of asking again.
     */
    @Test
    public void scannedAtWithoutTheLocationPermissionSendsTheUserToTheAppsSettings() throws Exception {
        long localId = logged(0);
        // As the review screen's place row opens it when online (ScannedAtClickListener).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScannedAtActivity.class)
                .putExtra("VINTAGE_ID", 9202L).putExtra("LOCAL_USER_VINTAGE_ID", localId);
        ScannedAtActivity places = Robolectric.buildActivity(ScannedAtActivity.class, intent).setup().get();
        assertEquals(Lifecycle.State.RESUMED, places.getLifecycle().getCurrentState());
        assertEquals(localId, (long) places.userVintage.getLocal_id());
        assertEquals(places.getString(R.string.locating_your_position), places.loadingMessageView.getText().toString());

        // Request code 1 with a denial. The screen then shows flipper child 2 with the refusal
        // message and turns off place search.
        places.onRequestPermissionsResult(1, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(2, places.viewFlipper.getDisplayedChild());
        assertEquals(places.getString(R.string.location_consent_disagreed), places.errorMessageView.getText().toString());
        assertFalse(places.searchView.isEnabled());
        places.retryButton.performClick();
        Intent settings = shadowOf(places).getNextStartedActivityForResult().intent;
        // The settings intent targets this app through a package: URI, so the user lands on its
        // own permission page.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + places.getPackageName(), settings.getDataString());
    }

    /** An added entry of 3 bottles, 2 of them drunk since, as the cellar screen opens it from its history (MyCellarActivity.openAddWineTransactions). */
    private static MyCellarTransactionsActivity openAddedEntryWithItsBottlesDrunk() {
        // One bottle left from 3 added and 2 drunk, as the history totals below describe.
        long localId = logged(1);
        WineDatabaseHelper.getCellarHistoryDao().insertOrReplace(new com.soltator.databasemanager.vivinomodels.CellarHistory(9202L, 1, 3, 2));
        // The add entry of 3 bottles is stored only locally. Its local id is passed as
        // history_cellar, which the tests read back to load the entry.
        long entry = WineDatabaseHelper.getUserCellarDao().insert(new com.soltator.databasemanager.vivinomodels.UserCellar(null, new java.util.Date(), 9202L, CellarHistoryType.add, "", 3));
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), MyCellarTransactionsActivity.class).putExtra("VINTAGE_ID", 9202L)
                .putExtra("LOCAL_USER_VINTAGE_ID", localId).putExtra("from", "add_wine").putExtra("history_cellar", entry);
        return Robolectric.buildActivity(MyCellarTransactionsActivity.class, edit).setup().get();
    }
}
