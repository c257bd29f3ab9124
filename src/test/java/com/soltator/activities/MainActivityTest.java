package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.soltator.elbevik.EvdazoFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.garvodex.fragments.GarvoDexFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.StandInTest;

/** The main screen: each of its four tabs shows its fragment, loaded through the API stand-in. */
public class MainActivityTest extends StandInTest {

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        signInAsGuest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Class<?>[][] tabs = {{TopListsFragment.class, EvdazoFragment.class}, {GarvoDexFragment.class},
                {HomeFeedFragment.class}, {ProfileFragment.class}};
        for (int i = 0; i < tabs.length; i++) {
            main.tabLayout.getTabAt(i).select();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            int position = i;
            Fragment shown = await(() -> main.pagerAdapter.getFragment(position));
            boolean expected = false;
            for (Class<?> type : tabs[i]) {
                expected |= type.isInstance(shown);
            }
            assertTrue(shown + " on tab " + i, expected && shown.isResumed() && shown.getView() != null);
        }
    }
}
