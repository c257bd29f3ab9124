/*
 * Opens UpgradingActivity after a real guest sign-in and once with nobody signed in. The signed-in
 * test first waits for the sign-in's own library download to end, by listening for the sync event
 * with VintageDetailsActivityTest's listener, so the screen's download is the only one running.
 * That screen must then start MainActivity with the Upgraded flag and finish. With no user it must
 * show the upgrade error text and stay open.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** After a sign-in the upgrading screen downloads the user's wine library, then opens the main screen. */
public class UpgradingActivityTest extends StandInTest {

    @Test
    public void opensTheMainScreenOnceTheLibraryIsDownloaded() throws Exception {
        // The guest registration's own download ends first.
        VintageDetailsActivityTest.SyncListener synced = new VintageDetailsActivityTest.SyncListener();
        // Registered before the sign-in, so the sync event cannot arrive before anyone listens for
        // it.
        EventBus.getDefault().register(synced);
        signInAsGuest();
        // done stays null until the event, which keeps await polling.
        await(() -> synced.done);
        // Unregistered so later events do not reach a listener this test no longer reads.
        EventBus.getDefault().unregister(synced);

        UpgradingActivity upgrading = open();
        Intent main = await(() -> shadowOf(upgrading).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("Upgraded", false));
        assertTrue(upgrading.isFinishing());
    }

    @Test
    public void saysSoWhenNoUserIsSignedIn() throws Exception {
        UpgradingActivity upgrading = open();
        String error = upgrading.getString(R.string.error_upgrading_your_wine_library);
        await(() -> error.equals(upgrading.upgradingText.getText().toString()) ? true : null);
        // On the error the screen stays open rather than finishing.
        assertTrue(!upgrading.isFinishing());
    }

    // As the sign-in recovery opens it.
    private static UpgradingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradingActivity.class);
        return Robolectric.buildActivity(UpgradingActivity.class, intent).setup().get();
    }
}
