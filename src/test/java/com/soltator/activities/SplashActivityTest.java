package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.MyApplication;
import com.soltator.fragments.ProfileFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.auth.flow.GuestRegistrationTask;
import app.database.WineDatabaseHelper;
import standin.rest.RestStandIn;

/** The start: the launcher signs a stored guest back in and hands on to MainActivity and its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SplashActivityTest {

    private static RestStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = RestStandIn.start(0);
        MyApplication.apiBaseUrl = api.baseUrl();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void signsAStoredGuestBackInAndOpensTheFirstTab() throws Exception {
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        // The app's own guest registration stores the user; a forced logout then drops its token.
        Thread registration = new Thread(new GuestRegistrationTask());
        registration.start();
        registration.join();
        assertNotEquals(0L, CoreApplication.getCurrentUserId());
        MainApplication.clearSession();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull("the splash handed on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(MainApplication.getOauthToken());

        // A newly registered user starts on the profile tab, the fourth.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(4, main.tabLayout.getTabCount());
        assertEquals(3, main.viewPager.getCurrentItem());
        Fragment shown = main.pagerAdapter.getFragment(3);
        assertTrue(shown instanceof ProfileFragment && shown.isResumed() && shown.getView() != null);
    }
}
