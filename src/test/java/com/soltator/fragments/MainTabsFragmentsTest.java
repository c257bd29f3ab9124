package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.internal.FacebookInitProvider;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.databasemanager.vivinomodels.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.database.WineDatabaseHelper;
import app.jobs.RegisterUserJob;
import app.market.actions.MarketSettingsManager;
import app.toplists.items.TopChartsItem;
import app.toplists.items.UnregisteredTopChartsItem;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The fragments of MainActivity's tabs, hosted in MainActivity as the app hosts them. */
public class MainTabsFragmentsTest extends StandInTest {

    @Test
    public void topListsTabShowsTheLoadedChartsAndOpensOne() throws Exception {
        signUp("ann@example.com");
        // The market's settings (no shop in the seed) decide that the first tab holds the top lists.
        MarketSettingsManager.refreshMarketSettings();
        await(() -> WineDatabaseHelper.daoSession.getMarketSettingsDao().load("us"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewPager.setCurrentItem(0, false);
        TopListsFragment topLists = await(() -> (TopListsFragment) main.pagerAdapter.getFragment(0));
        int row = await(() -> {
            for (int i = 0; i < topLists.adapter.getCount(); i++) {
                if (topLists.adapter.getItem(i) instanceof TopChartsItem) {
                    return i;
                }
            }
            return null;
        });
        TopChartsItem chart = (TopChartsItem) topLists.adapter.getItem(row);
        assertTrue(topLists.isResumed());
        assertEquals(0, topLists.flipper.getDisplayedChild());
        android.view.View view = topLists.adapter.getView(row, null, topLists.listView);
        assertEquals(chart.topList.getName(), ((TextView) view.findViewById(R.id.txtComputationalListName)).getText().toString());

        view.findViewById(R.id.llForTopChartsItem).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(chart.topList.getId(), (Long) details.getLongExtra("TopListId", 0));
    }

    @Test
    public void aGuestsTopListsTabAsksToRegisterInsteadOfLoading() throws Exception {
        signInAsGuest();
        MarketSettingsManager.refreshMarketSettings();
        await(() -> WineDatabaseHelper.daoSession.getMarketSettingsDao().load("us"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewPager.setCurrentItem(0, false);
        TopListsFragment topLists = await(() -> (TopListsFragment) main.pagerAdapter.getFragment(0));
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(2, topLists.adapter.getCount());
        assertTrue(topLists.adapter.getItem(1) instanceof UnregisteredTopChartsItem);
        assertTrue(topLists.featuredTopLists.isEmpty() && topLists.topLists.isEmpty());

        topLists.adapter.getView(1, null, topLists.listView).findViewById(R.id.txtLetsDoIt).performClick();
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("TopListsFragment", register.getStringExtra("from"));
    }

    @Test
    public void findFriendsInTheSearchScreenShowsTheFeaturedUsers() throws Exception {
        signUp("dan@example.com");
        // As the explore tab's search click builds it.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.SearchWineActivity");
        intent.putExtra("from", "GarvoDexFragment");
        SearchWineActivity search = Robolectric.buildActivity(SearchWineActivity.class, intent).setup().get();
        await(() -> search.viewPager.getAdapter());
        assertEquals(3, search.viewPager.getAdapter().getCount());
        search.viewPager.setCurrentItem(2, false);
        FindFriendsFragment friends = await(() -> {
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                if (f instanceof FindFriendsFragment && f.isResumed()) {
                    return (FindFriendsFragment) f;
                }
            }
            return null;
        });
        User featured = await(() -> friends.friendsAdapter.reviewsSection.findFriendsAdapter.users.isEmpty()
                ? null : friends.friendsAdapter.reviewsSection.findFriendsAdapter.users.get(0));
        assertEquals("Carla Reyes", featured.getAlias());
    }

    /** Registers and signs in a new user through the app's own registration job. */
    public static void signUp(String email) throws Exception {
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        // Robolectric starts no content providers: the Facebook SDK's own provider starts it here, as Android does.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        Throwable[] failure = new Throwable[1];
        Thread registration = new Thread(() -> {
            try {
                new RegisterUserJob(email, "secret12", null, null, "en", "us", "en", null).onRun();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        registration.start();
        registration.join();
        assertEquals(null, failure[0]);
        assertTrue(CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false));
    }
}
