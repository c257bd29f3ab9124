/*
 * Starts the app from SplashActivity and follows the hand-off to MainActivity, once for a stored
 * guest whose token was dropped and once for a user the sign-in refuses. The first test checks
 * that the token comes back and that the main screen opens on its profile tab. The second answers
 * the sign-in dialog and then the retry dialog, and checks that the app still reaches
 * MainActivity, with no token. Both read each started activity through nextStartedActivity, which
 * await polls until an intent appears.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.fragments.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import standin.rest.StandInTest;

/** The start: the launcher signs a stored guest back in and hands on to MainActivity and its tabs. */
public class SplashActivityTest extends StandInTest {

    @Test
    public void signsAStoredGuestBackInAndHandsOnToMainActivity() throws Exception {
        // The app's own guest registration stores the user; a forced logout then drops its token.
        signInAsGuest();
        // The session is cleared while the stored user remains, so the splash must sign that user
        // back in itself.
        MainApplication.clearSession();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = await(this::nextStartedActivity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A token again proves the splash signed the user in rather than only moving on.
        assertNotNull(MainApplication.getOauthToken());

        // A newly registered user starts on the profile tab, the fourth.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The tab selection runs as posted, possibly delayed, work, so it must be run before the
        // current item is read.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(4, main.tabLayout.getTabCount());
        // Index 3 is the fourth and last of the four tabs.
        assertEquals(3, main.viewPager.getCurrentItem());
        Fragment shown = main.pagerAdapter.getFragment(3);
        assertTrue(shown instanceof ProfileFragment && shown.isResumed() && shown.getView() != null);
    }

    @Test
    public void offersARetryWhenTheSignInIsRefusedAndGoesOnWhenSkipped() throws Exception {
        // A signed-out user that the API doesn't know: the splash asks to sign in again, and the
        // sign-in is refused.
        CoreApplication.instance.getWineListPreferences().edit().putLong("userId", 42L)
                .putString("prefs_email", "ann@example.com").apply();

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The first dialog asks to sign in again; its positive button starts a sign-in that is
        // refused.
        Dialog signIn = await(ShadowDialog::getLatestDialog);
        ((AlertDialog) signIn).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The retry dialog is recognized only as a dialog other than the first, so the loop keeps
        // waiting while the sign-in dialog is still the latest one.
        Dialog retry = await(() -> ShadowDialog.getLatestDialog() != signIn ? ShadowDialog.getLatestDialog() : null);
        ((AlertDialog) retry).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent next = await(this::nextStartedActivity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Skipping the retry moves on without a session.
        assertNull(MainApplication.getOauthToken());
    }

    private Intent nextStartedActivity() {
        // Takes the next started intent off Robolectric's queue, or null when none has been
        // started yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
