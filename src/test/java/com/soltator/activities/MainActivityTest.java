/*
 * Checks the main screen's tabs: selecting each one must resume the fragment its pager holds, and
 * once laid out, each tab's list must show the rows the server gave and take up most of the page.
 * Data goes in first through store, sign-up and the market-settings refresh; the screen is built
 * after it, and each check waits with await for fragments and rows that arrive later. rowTexts and
 * post shape what is read back and what the server holds.
 */
package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.elbevik.EvdazoFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.MainTabsFragmentsTest;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.garvodex.fragments.GarvoDexFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.database.WineDatabaseHelper;
import app.market.actions.MarketSettingsManager;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The main screen: each of its four tabs shows its fragment, loaded through the API stand-in. */
public class MainActivityTest extends StandInTest {

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        signInAsGuest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Each inner array lists the fragment types a tab may show; tab 0 accepts either of two.
        Class<?>[][] tabs = {{TopListsFragment.class, EvdazoFragment.class}, {GarvoDexFragment.class},
                {HomeFeedFragment.class}, {ProfileFragment.class}};
        for (int i = 0; i < tabs.length; i++) {
            main.tabLayout.getTabAt(i).select();
            // Selecting a tab posts work to the UI thread; running delayed tasks too lets the
            // pager settle on it.
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            // A final copy of i for the lambda below.
            int position = i;
            // The pager may create the fragment later; await waits for a non-null one.
            Fragment shown = await(() -> main.pagerAdapter.getFragment(position));
            boolean expected = false;
            for (Class<?> type : tabs[i]) {
                // expected turns true as soon as any listed type matches.
                expected |= type.isInstance(shown);
            }
            // The fragment must be resumed and have its view, not just exist.
            assertTrue(shown + " on tab " + i, expected && shown.isResumed() && shown.getView() != null);
        }
    }

    @Test
    public void laidOutEachTabsListHasRoomAndShowsItsRows() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        MainTabsFragmentsTest.signUp("ann@example.com");
        // The first name stored here is the text the profile tab must show.
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_first_name", "Annie").apply();
        store("users/" + CoreApplication.getCurrentUserId() + "/top_lists", "[{\"id\": 31, \"name\": \"Top 10 Rioja reds\", \"level\": 1, \"country\": \"us\"}]");
        store("activities", "[" + post(502, "Ann Lee", "Reserva Tinto 2015") + ", " + post(503, "Ben Cork", "Gran Blanco 2018") + "]");
        // Refreshing the market settings loads them asynchronously; the screen is built only once
        // the "us" settings are in the local table.
        MarketSettingsManager.refreshMarketSettings();
        await(() -> WineDatabaseHelper.daoSession.getMarketSettingsDao().load("us"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One entry per tab; "|" separates several texts a tab must show, so tab 2 needs both feed
        // posts' names.
        String[] rows = {"Top 10 Rioja reds", main.getString(R.string.popular_searches), "Ann Lee|Ben Cork", "Annie"};
        for (int i = 0; i < 4; i++) {
            main.tabLayout.getTabAt(i).select();
            int tab = i;
            Fragment fragment = await(() -> main.pagerAdapter.getFragment(tab) != null && main.pagerAdapter.getFragment(tab).getView() != null
                    ? main.pagerAdapter.getFragment(tab) : null);
            // Each tab's list view is a field of a different fragment type.
            ViewGroup list = tab == 0 ? ((TopListsFragment) fragment).listView : tab == 1 ? ((GarvoDexFragment) fragment).recyclerView
                    : tab == 2 ? ((HomeFeedFragment) fragment).recyclerView : ((ProfileFragment) fragment).recyclerView;
            // The list takes most of the page, and the rows that it lays out show the stand-in's items.
            String shown = await(() -> {
                // The window is laid out again on each try, since rows come in after the data
                // arrives.
                layout(1920, main.getWindow().getDecorView());
                String texts = rowTexts(list);
                for (String row : rows[tab].split("\\|")) {
                    if (!texts.contains(row)) {
                        return null;
                    }
                }
                return texts;
            });
            // The list must be more than half the pager's height, by integer division: a pager
            // 1600 high needs a list over 800.
            assertTrue("tab " + tab + ": " + list.getHeight() + " of " + main.viewPager.getHeight() + ", " + shown,
                    list.isShown() && list.getHeight() > main.viewPager.getHeight() / 2);
        }
    }

    /** The texts of the rows that the list has laid out with a height (those it shows). */
    private static String rowTexts(ViewGroup list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows hidden or of zero height are left out, so only what the list really shows
            // counts.
            if (row.isShown() && row.getHeight() > 0) {
                all.append(texts(row));
            }
        }
        return all.toString();
    }

    /** A feed activity: the user rated a wine. */
    private static String post(int id, String alias, String wine) {
        // Every id is derived from the post id with its own offset: post 502 gives subject 9502,
        // object 6502, wine and vintage 602, review 7502, so two posts never share an id.
        return "{\"id\": " + id + ", \"verb\": \"reviewed\", \"object_type\": \"user_vintage\", \"subject_id\": " + (id + 9000) + ", \"object_id\": " + (id + 6000)
                + ", \"subject\": {\"id\": " + (id + 9000) + ", \"alias\": \"" + alias + "\", \"visibility\": \"all\", \"is_featured\": false},"
                + " \"object\": {\"id\": " + (id + 6000) + ", \"image\": {\"variations\": {}}, \"vintage\": {\"id\": " + (id + 100) + ", \"name\": \"" + wine + "\", \"year\": \"2015\","
                + " \"image\": {\"variations\": {}}, \"wine\": {\"id\": " + (id + 100) + ", \"name\": \"" + wine + "\", \"type_id\": 1}}, \"review\": {\"id\": " + (id + 7000) + ", \"rating\": 4.5}},"
                + " \"occurred_at\": \"2026-12-01T10:00:00Z\", \"statistics\": {\"likes_count\": 0, \"comments_count\": 0}}";
    }
}
