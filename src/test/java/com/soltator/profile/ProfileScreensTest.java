/*
 * Launches two profile screens under Robolectric and checks them against records kept on the base
 * class's server. The first test stores a user, starts UserProfileActivity with the extras its
 * caller sets, and polls until the action bar title comes from the loaded user. The second signs
 * up and moves MainActivity's pager to the profile tab, away from it, and back. It records how
 * many section adapters the profile fragment's merged adapter holds, then posts a
 * background-changed event and checks that the count does not grow.
 */
package com.soltator.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.activities.MainActivity;
import com.soltator.fragments.MainTabsFragmentsTest;
import com.soltator.fragments.ProfileFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.jobs.events.BackgroundChangedEvent;
import standin.rest.StandInTest;

/** The profile screens, opened with the intents their callers build. */
public class ProfileScreensTest extends StandInTest {

    @Test
    public void anotherUsersProfileShowsTheLoadedUser() throws Exception {
        signInAsGuest();
        store("users/77", "{\"id\": 77, \"alias\": \"Carla Reyes\", \"visibility\": \"all\", \"is_featured\": false}");
        // As ActivityLauncher.openUserProfile builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        // The id goes in as a long and the private flag as a boolean; an int under the same key
        // would not be found by a getLong read.
        intent.putExtra("arg_user_id", 77L);
        intent.putExtra("ARG_USER_PRIVATE", false);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // The activity puts its profile fragment straight into the content view, so it is looked
        // up by that id.
        ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment.isResumed());
        // The title is set only once the user record arrives, so the check polls; returning null
        // means not yet.
        await(() -> "Carla Reyes".equals(String.valueOf(profile.actionBar.getTitle())) ? true : null);
        assertEquals(77L, (long) fragment.user.getId());
    }

    @Test
    public void ownProfileKeepsItsSectionsOnReturnAndOnANewBackground() throws Exception {
        MainTabsFragmentsTest.signUp("ann@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] sections = new int[1];
        // Tab 3 is the profile page: 3, 0, 3 shows it, leaves it and returns, so the return visit
        // must not build its sections a second time.
        for (int tab : new int[]{3, 0, 3}) {
            main.viewPager.setCurrentItem(tab, false);
            // The pager creates and binds its pages only after the decor view is laid out at this
            // height.
            layout(1920, main.getWindow().getDecorView());
            // The profile tab, shown or shown again, has all its sections.
            sections[0] = tab == 0 ? 0 : await(() -> {
                ProfileFragment p = (ProfileFragment) main.pagerAdapter.getFragment(3);
                // The fragment counts as ready once its view exists and the statistics section is
                // already merged in; the size read then is the full set of sections.
                return p != null && p.getView() != null && p.adapter.adapters.contains(p.statisticsAdapter) ? p.adapter.adapters.size() : null;
            });
        }
        // A new background (UpdateUserBackgroundImageWorker) adds no section twice.
        EventBus.getDefault().post(new BackgroundChangedEvent());
        // Compares with the count from the return visit: a handler that appended sections again
        // would raise it.
        assertEquals(sections[0], ((ProfileFragment) main.pagerAdapter.getFragment(3)).adapter.adapters.size());
    }
}
