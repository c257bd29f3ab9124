/*
 * Walks the screens that the wine editor opens when the user picks another wine or winery for a
 * scanned wine. A helper stores a wine, its vintage, a label scan and the user's vintage row
 * directly in the local database. The tests then build each next activity from the intent the
 * previous screen started, read back through the application shadow. Search results come from the
 * base class's server, and the tests poll with layout and texts until the expected rows appear. A
 * child screen's result is passed to its parent by handing the result intent to the parent's
 * shadow.
 */
package com.soltator.ralvatix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LightWinery;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.ralvatix.fragments.SearchVintageResultsFragment;
import com.soltator.ralvatix.fragments.WinerySearchVintageResultsFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.database.WineDatabaseHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** Picking another wine or winery for a wine of the user's: the screens that the wine editor opens. */
public class MoreFeatureScreensTest extends StandInTest {

    @Before
    public void createProviders() {
        // Label images load through Picasso, whose provider needs setting up because Robolectric
        // starts none; Before runs this ahead of every test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static Intent nextStarted() {
        // Each call removes and returns the oldest recorded start, so successive calls yield the
        // screens in the order they were opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A scanned wine of the user's, stored as the scan leaves it; its wine is of the winery, or else of the light winery. */
    private static long scannedWine(Long wineryId, LightWinery lightWinery) {
        // Ids are fixed, so insertOrReplace overwrites the same rows; a null winery id makes the
        // wine one of the light winery, which is stored with the wine's id 9201.
        Wine wine = new Wine();
        wine.setId(9201L);
        wine.setName("Tinto Joven");
        wine.setWinery_id(wineryId);
        WineDatabaseHelper.getWineDao().insertOrReplace(wine);
        if (lightWinery != null) {
            WineDatabaseHelper.daoSession.getLightWineryDao().insertOrReplace(lightWinery);
        }
        Vintage vintage = new Vintage();
        vintage.setId(9202L);
        vintage.setWine_id(9201L);
        vintage.setName("Tinto Joven 2019");
        vintage.setYear("2019");
        WineDatabaseHelper.getVintageDao().insertOrReplace(vintage);
        LabelScan scan = new LabelScan();
        scan.setImage_id("//images.example/labels/2.jpg");
        UserVintage mine = new UserVintage();
        mine.setUser_id(CoreApplication.getCurrentUserId());
        mine.setVintage_id(9202L);
        // insert returns the scan's new row id, which links the user's vintage to its label.
        mine.setLocal_label_id(WineDatabaseHelper.getLabelScanDao().insert(scan));
        mine.setScanned_at(new java.util.Date());
        // The returned row id is what the editor takes as LOCAL_USER_VINTAGE_ID.
        return WineDatabaseHelper.getUserVintageDao().insert(mine);
    }

    private static <T extends Fragment> T pagerFragment(EditWineSearchActivity search, Class<T> type) throws Exception {
        return await(() -> {
            // Pager pages are created and resumed only after layout, so each poll lays the content
            // out before scanning; a page of the right type that is not resumed is passed over.
            layout(2000, search.findViewById(android.R.id.content));
            for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.isResumed()) {
                    return type.cast(fragment);
                }
            }
            return null;
        });
    }

    @Test
    public void aWineOfALightWineryGetsAWineryFoundByNameAndIsSearchedForInAllWines() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        long local = scannedWine(null, new LightWinery(9201L, "es", "Casa Pequena", "Rioja"));
        // The wine editor's "pick another wine" opens the light winery's screen for such a wine.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditWineActivity.class);
        open.putExtra("LOCAL_USER_VINTAGE_ID", local);
        // performClick only records the start; the next screen is built by hand from the recorded
        // intent.
        Robolectric.buildActivity(EditWineActivity.class, open).setup().get().findViewById(R.id.pick_another_wine).performClick();
        Intent lightIntent = nextStarted();
        assertEquals(ChangeWineForLightWineActivity.class.getName(), lightIntent.getComponent().getClassName());
        ChangeWineForLightWineActivity light = Robolectric.buildActivity(ChangeWineForLightWineActivity.class, lightIntent).setup().get();
        assertEquals(Lifecycle.State.RESUMED, light.getLifecycle().getCurrentState());
        assertEquals("Casa Pequena", light.wineryNameView.getText().toString());
        // The country line joins the region with the name of the country for code es.
        assertEquals("Rioja, Spain", ((android.widget.TextView) light.findViewById(R.id.country)).getText().toString());

        // "Change winery" searches the wineries by name; the one picked goes back to the light winery's screen.
        light.changeWineryButton.performClick();
        Intent changeIntent = nextStarted();
        assertEquals(ChangeWineryActivity.class.getName(), changeIntent.getComponent().getClassName());
        ChangeWineryActivity change = Robolectric.buildActivity(ChangeWineryActivity.class, changeIntent).setup().get();
        change.searchView.setQuery("bodega");
        // Setting the query alone does not search; the editor action runs it.
        change.searchView.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView wineries = change.recyclerView;
        // The wineries whose name holds the word, and the card to add one.
        await(() -> {
            layout(2000, wineries);
            return wineries.getAdapter().getItemCount() == 3 ? true : null;
        });
        // The bar after each expected name keeps a longer name from matching as a prefix.
        assertTrue(texts(wineries), texts(wineries).contains("Bodega Nueva|") && texts(wineries).contains("Bodega del Valle|"));
        clickableWithText(wineries, "Bodega Nueva").performClick();
        assertTrue(change.isFinishing());
        // Picking a winery finishes the search with RESULT_OK, and the shadow keeps the result
        // intent.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // Activities built separately get no results on their own, so the result is delivered to
        // the light winery's screen by hand, which then starts the search.
        shadowOf(light).receiveResult(changeIntent, Activity.RESULT_OK, shadowOf(change).getResultIntent());

        // With the winery chosen, the wine is searched for among all wines.
        Intent searchIntent = nextStarted();
        assertEquals(EditWineSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        // The id is that of the winery picked from the server's results.
        assertEquals(9301L, searchIntent.getLongExtra("arg_winery_id", 0));
        d.c.a.a.e.host = api.baseUrl();
        EditWineSearchActivity search = Robolectric.buildActivity(EditWineSearchActivity.class, searchIntent).setup().get();
        // The all-wines page must be resumed before the query is set, or it would not receive it.
        SearchVintageResultsFragment all = pagerFragment(search, SearchVintageResultsFragment.class);
        search.searchView.setQuery("merlot");
        await(() -> {
            layout(2000, all.recyclerView);
            return texts(all.recyclerView).contains("Merlot") ? true : null;
        });
    }

    @Test
    public void aWinerySearchWithACapitalLetterListsTheWineriesHoldingTheWord() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // Built without an intent, the winery search runs on its own; the capitalised query must
        // still find the lower-case word in the name.
        ChangeWineryActivity change = Robolectric.buildActivity(ChangeWineryActivity.class).setup().get();
        change.searchView.setQuery("Del");
        change.searchView.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView wineries = change.recyclerView;
        await(() -> {
            layout(2000, wineries);
            return texts(wineries).contains("Bodega del Valle|") ? true : null;
        });
    }

    @Test
    public void theWineEditorListsTheWinerysOtherWinesOnTheFirstVisitAndChangesTheYear() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // A reviewed winery, and its other red wine, on the server.
        store("wineries/9401", "{\"id\": 9401, \"name\": \"Casa Alta\", \"review_status\": \"Completed\"}");
        store("wineries/9401/wines/9402", "{\"id\": 9402, \"name\": \"Gran Reserva\", \"type_id\": 1, \"statistics\": {\"ratings_count\": 50},"
                + " \"vintages\": [{\"id\": 9403, \"year\": \"2019\", \"name\": \"Gran Reserva 2019\"}]}");
        // The local wine belongs to the reviewed winery 9401, so the editor lists that winery's
        // other wines from the server.
        long local = scannedWine(9401L, null);
        Wine wine = WineDatabaseHelper.getWineDao().load(9201L);
        wine.setType_id(WineType.RED);
        // Adds 2018 beside the stored vintage's 2019, giving the year list a second year to pick.
        wine.setVintage_mask(new java.util.ArrayList<>(java.util.Arrays.asList("2019", "2018")));
        WineDatabaseHelper.getWineDao().update(wine);

        // As the user's wine page opens its editor.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditWineActivity.class);
        open.putExtra("LOCAL_USER_VINTAGE_ID", local);
        EditWineActivity editor = Robolectric.buildActivity(EditWineActivity.class, open).setup().get();
        View content = editor.findViewById(android.R.id.content);
        // The other wines arrive after setup, so the list is polled.
        await(() -> {
            layout(2000, content);
            return texts(editor.winesRecyclerView).contains("Gran Reserva") ? true : null;
        });

        // Another year makes a vintage of the wine in that year, which the user's wine is then of.
        clickableWithText(editor.findViewById(R.id.years_recyclerview), "2018").performClick();
        // The editor finishes only after the new vintage is made, which happens after the click
        // returns, hence the poll.
        await(() -> editor.isFinishing() ? true : null);
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra(EditWineActivity.ARG_YEAR_CHANGED, false));
        // The user's vintage now points at a local vintage of 2018, no longer the stored 2019
        // vintage 9202.
        assertEquals("2018", WineDatabaseHelper.getUserVintageDao().load(local).getLocal_vintage().getYear());
    }

    @Test
    public void theWineryTabFindsTheWinerysStoredWinesByAnyWordOfTheName() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        Winery winery = new Winery();
        winery.setId(9301L);
        winery.setName("Bodega Nueva");
        // The winery is stored locally so that its tab can list the stored wines.
        WineDatabaseHelper.getWineryDao().insertOrReplace(winery);
        long local = scannedWine(9301L, null);
        // As the wine editor opens it for a wine of a winery.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditWineSearchActivity.class);
        open.putExtra("LOCAL_USER_VINTAGE_ID", local);
        EditWineSearchActivity search = Robolectric.buildActivity(EditWineSearchActivity.class, open).setup().get();
        // A wine of a winery gives two pages: the winery's own wines and all wines.
        assertEquals(2, search.pagerAdapter.getCount());
        WinerySearchVintageResultsFragment winery1 = pagerFragment(search, WinerySearchVintageResultsFragment.class);
        RecyclerView list = winery1.getView().findViewById(R.id.list);
        // The vowels match any letter, and words match in any order.
        search.searchView.setQuery("jovan tinto");
        await(() -> {
            layout(2000, list);
            return texts(list).contains("Tinto Joven") ? true : null;
        });
        // A word that no stored name holds must empty the list.
        search.searchView.setQuery("rosado");
        await(() -> {
            layout(2000, list);
            // The result is inverted here: the poll ends only once the wine is no longer shown.
            return texts(list).contains("Tinto Joven") ? null : true;
        });
    }
}
