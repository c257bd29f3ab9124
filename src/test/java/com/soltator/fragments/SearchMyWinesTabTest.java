/*
 * Signs in as a guest, waits for the sign-in's wine download to record its time, and registers the
 * API answer that a sync of changes since that time will get. It then opens the search screen on
 * its second tab, triggers the pull-down's listener, and checks that the synced vintage is stored
 * locally and is the list's only row. Finally it follows that row to the wine page, and the page's
 * actions sheet to the cellar screen. Each activity is built from the intent that the previous
 * screen started.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.soltator.CoreApplication;
import com.soltator.activities.MyCellarActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.WineActionsFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.database.WineDatabaseHelper;
import app.fragment.listeners.WineListRefreshListener;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The search screen's second tab: the user's own wines, which a pull-down syncs from the API. */
public class SearchMyWinesTabTest extends StandInTest {

    @Test
    public void pullingDownTheMyWinesTabListsTheSyncedWine() throws Exception {
        // The list has room and binds its rows, whose images Picasso loads: its provider hands it the context, as Android does.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        awaitQueuedJobs();
        // The sign-in's download of the user's wines records when it ran: the sync asks for what changed since.
        long since = await(() -> CoreApplication.instance.getWineListPreferences().contains("pref_key_last_modified")
                ? CoreApplication.instance.getWineListPreferences().getLong("pref_key_last_modified", 0) / 1000 : null);
        // The lambda above returns null until the preference exists, so await keeps waiting for
        // it. The stored value is divided by 1000, so 1234567 gives 1234. The answer is registered
        // under the path holding that exact whole-seconds value, and it carries the one vintage
        // 9101.
        store("users/" + CoreApplication.getCurrentUserId() + "/vintages/_updated/" + since, "{\"nextPageTimestamp\": 0, \"userVintageBackendList\": [{\"id\": 6401,"
                + " \"user_id\": " + CoreApplication.getCurrentUserId() + ", \"vintage_id\": 9101, \"vintage\": {\"id\": 9101, \"year\": \"2015\", \"name\": \"Reserva Tinto 2015\", \"wine_id\": 91,"
                + " \"wine\": {\"id\": 91, \"name\": \"Reserva Tinto\", \"type_id\": 1, \"winery\": {\"id\": 81, \"name\": \"Bodega del Valle\"}}}}]}");
        // As the explore tab's search click builds it.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.SearchWineActivity").putExtra("from", "GarvoDexFragment");
        SearchWineActivity search = Robolectric.buildActivity(SearchWineActivity.class, intent).setup().get();
        // Waits for the pager's adapter before switching pages; false switches without the scroll
        // animation.
        await(() -> search.viewPager.getAdapter());
        search.viewPager.setCurrentItem(1, false);
        // The fragment manager can hold other fragments too; only the resumed list fragment is the
        // visible tab. Null keeps await polling until that fragment appears.
        BaseWineListFragment mine = await(() -> {
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseWineListFragment && f.isResumed()) {
                    return (BaseWineListFragment) f;
                }
            }
            return null;
        });
        await(() -> mine.adapter.cursor); // the list that the tab loaded on opening (none yet)
        // The pull-down's listener, as the fragment sets it on its refresh layout.
        WineListRefreshListener.INSTANCE.onRefresh();
        // The query returns null until the sync has saved a row, so the wait ends once vintage
        // 9101 is stored.
        UserVintage stored = await(() -> WineDatabaseHelper.getUserVintageDao().queryBuilder().unique());
        assertEquals(9101L, (long) stored.getVintage_id());
        // The completed sync reloads the list from the local wines it stored.
        await(() -> mine.adapter.getItemCount() == 1 ? true : null);

        // The wine has no picture (the API sent none): tapping its row opens its page, and "Add to cellar" its cellar screen.
        layout(1600, mine.recyclerView);
        // Row 0 is the one synced wine. The click only records a started intent, and the next line
        // turns that intent into a real activity.
        mine.recyclerView.getChildAt(0).performClick();
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // Runs the posted and delayed UI tasks so the page has filled its action bar before the
        // subtitle is read.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals("Reserva Tinto 2015", page.getSupportActionBar().getSubtitle().toString());
        page.getRatingHandler().onCancel(); // the rating row's actions button (NavigateClickListener)
        // Lets the main looper show the actions sheet before the sheet is looked up by its tag.
        ShadowLooper.idleMainLooper();
        ((WineActionsFragment) page.getSupportFragmentManager().findFragmentByTag("bottomSheet")).getDialog().findViewById(R.id.add_to_cellar_wrapper).performClick();
        MyCellarActivity cellar = Robolectric.buildActivity(MyCellarActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(Lifecycle.State.RESUMED, cellar.getLifecycle().getCurrentState());
    }
}
