/*
 * Covers another user's taste profile lists: the styles tab, the achievements list, a tab with
 * nothing rated, and a user without an address. Cases that need data first run
 * SyncUserPreferencesJob on a separate thread that is joined. For achievements, that thread also
 * fetches and saves the user, so the local rows exist before the activity is built with the user
 * id extra. Each screen adds its fragment to fragment_container_view, and the tests poll layout
 * and texts until the style name shows.
 */
package com.soltator.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.fragments.AchievementsFragment;
import com.soltator.elbevik.fragments.TriedFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.jobs.SyncUserPreferencesJob;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** Another user's taste profile: their rated styles, synced from the API, listed by the styles' local names. */
public class TasteProfileScreensTest extends StandInTest {

    @Test
    public void anotherUsersStylesTabListsTheStylesTheyRated() throws Exception {
        signInAsGuest();
        // Lets the jobs queued by signing in finish so they cannot race the sync below.
        awaitQueuedJobs();
        // As the profile screen syncs the shown user's taste rows.
        Thread sync = new Thread(() -> {
            try {
                new SyncUserPreferencesJob(7301L).onRun();
            } catch (Throwable t) {
                // The wrapped failure ends only the sync thread; the test goes on and fails later
                // on its checks.
                throw new RuntimeException(t);
            }
        });
        sync.start();
        sync.join();
        // As TasteProfileClickListener opens another user's styles tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TasteProfileListActivity.class)
                .putExtra("arg_user_id", 7301L).putExtra("ARG_TASTE_PROFILE_TAB_ID", R.id.styles);
        TasteProfileListActivity list = Robolectric.buildActivity(TasteProfileListActivity.class, intent).setup().get();
        // The fragment is added after setup, so the container is polled until it holds it.
        TriedFragment tried = await(() -> (TriedFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view));
        String shown = await(() -> {
            // Layout runs inside the poll because rows bound before the data arrived must be laid
            // out again.
            layout(1920, list.getWindow().getDecorView());
            return texts(tried.getView()).contains("Burgundy Pinot Noir") ? texts(tried.getView()) : null;
        });
        assertTrue(shown, shown.contains("Burgundy Pinot Noir"));
    }

    @Test
    public void anotherUsersAchievementsListTheirTopStyle() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        TasteProfileAchievementsListActivity list = openAchievementsOfUser7301();
        AchievementsFragment achievements = await(() -> (AchievementsFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view));
        // The fragment gets the country code of the saved user's address as an argument.
        assertEquals("fr", achievements.requireArguments().getString("country_code"));
        String shown = await(() -> {
            layout(1920, list.getWindow().getDecorView());
            return texts(achievements.getView()).contains("Burgundy Pinot Noir") ? texts(achievements.getView()) : null;
        });
        assertTrue(shown, shown.contains("Burgundy Pinot Noir"));
    }

    @Test
    public void aTabWithNothingRatedClosesAtOnce() throws Exception {
        signInAsGuest();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TasteProfileListActivity.class)
                .putExtra("arg_user_id", 7302L).putExtra("ARG_TASTE_PROFILE_TAB_ID", R.id.grapes);
        TasteProfileListActivity list = Robolectric.buildActivity(TasteProfileListActivity.class, intent).setup().get();
        assertTrue(list.isFinishing());
        assertNull(list.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view));
    }

    @Test
    public void achievementsOfAUserWithNoAddressOpen() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // A user who never set a country: the API sends no address.
        store("users/7301", "{\"id\": 7301, \"alias\": \"Tess Taster\", \"is_featured\": false, \"visibility\": \"all\", \"address\": null}");
        TasteProfileAchievementsListActivity list = openAchievementsOfUser7301();
        AchievementsFragment achievements = await(() -> (AchievementsFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view));
        // With no address the argument is absent, and getString gives null instead of failing.
        assertNull(achievements.requireArguments().getString("country_code"));
    }

    /** As the profile screen loads the shown user and syncs their taste rows, then ProfileOpenListener opens another user's achievements. */
    private static TasteProfileAchievementsListActivity openAchievementsOfUser7301() throws Exception {
        // Both calls block on the API, so they run on a helper thread that is joined before the
        // activity is built.
        Thread sync = new Thread(() -> {
            try {
                // execute blocks until the response arrives, and body is the parsed user that
                // saveUser stores locally, where the achievements screen reads the country from.
                CheckoutUtils.saveUser(ApiClient.getInstance().getApi().getUserInfo(7301L, true, true).execute().body());
                new SyncUserPreferencesJob(7301L).onRun();
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
        sync.start();
        sync.join();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TasteProfileAchievementsListActivity.class).putExtra("arg_user_id", 7301L);
        return Robolectric.buildActivity(TasteProfileAchievementsListActivity.class, intent).setup().get();
    }
}
