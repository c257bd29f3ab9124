/*
 * Walks the first-start screens: the welcome (OOTB2) opens ProductShowcaseActivity for a result,
 * and the showcase either registers a guest and opens MainActivity, or finishes so that the
 * welcome starts the sign-in. The welcome helpers build the welcome, tap one of its buttons and
 * open the showcase from the intent that tap produced, so each test starts where the app would.
 * The @Before brings up the Facebook SDK's init provider and waits for the database helper's
 * startup latch, which the registration and the Facebook friends screen depend on.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.soltator.CoreApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import app.database.WineDatabaseHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The welcome screens of a first start: the welcome, the product showcase and the Facebook friends finder. */
public class WelcomeScreensTest extends StandInTest {

    @Before
    public void startFacebook() throws Exception {
        // The provider is registered under the app's own authority, as the manifest would declare
        // it.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        // Fails the test if the database has not finished initializing within twenty seconds,
        // rather than letting later steps fail in odd ways.
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
    }

    private static Intent nextStarted() {
        // Reads the application-wide queue of started activities, which also receives activities
        // not started by the showcase itself.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The welcome as the splash opens it for a first start, with the showcase that a tap on the button opens. */
    private static ProductShowcaseActivity showcaseFromWelcome(OOTB2 welcome, int button) {
        welcome.findViewById(button).performClick();
        // The showcase must be started for a result, and with the request code the welcome uses
        // for it.
        ShadowActivity.IntentForResult opened = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(ProductShowcaseActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(8953, opened.requestCode);
        return Robolectric.buildActivity(ProductShowcaseActivity.class, opened.intent).setup().get();
    }

    private static OOTB2 welcome() {
        return Robolectric.buildActivity(OOTB2.class, new Intent(RuntimeEnvironment.getApplication(), OOTB2.class)).setup().get();
    }

    @Test
    public void tryUsOutRegistersAGuestAndOpensTheMainScreen() throws Exception {
        ProductShowcaseActivity showcase = showcaseFromWelcome(welcome(), R.id.txtTryUsOut);
        // The try-us-out path marks its intent so the showcase knows which button opened it.
        assertTrue(showcase.getIntent().getBooleanExtra("try_us_out", false));

        showcase.findViewById(R.id.txtTryUsOut).performClick();
        // The showcase finishes only after the guest registration, so the started intent is read
        // only from then on.
        Intent main = await(() -> showcase.isFinishing() ? nextStarted() : null);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(showcase).getResultCode());
        // A nonzero current user id shows that a guest was registered.
        assertNotEquals(0L, CoreApplication.getCurrentUserId());
    }

    @Test
    public void iHaveAnAccountTakesTheWelcomeToTheSignIn() throws Exception {
        OOTB2 welcome = welcome();
        ProductShowcaseActivity showcase = showcaseFromWelcome(welcome, R.id.seehowitwork);
        showcase.findViewById(R.id.txtIHaveAnAccount).performClick();
        assertTrue(showcase.isFinishing());

        // The showcase's result is handed back by hand; Robolectric matches it to the earlier
        // request by an intent naming the same component.
        shadowOf(welcome).receiveResult(new Intent(welcome, ProductShowcaseActivity.class), shadowOf(showcase).getResultCode(),
                shadowOf(showcase).getResultIntent());
        ShadowActivity.IntentForResult signIn = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
    }

    @Test
    public void facebookFriendsAsksFacebookForTheFriendsList() throws Exception {
        FacebookFriendsActivity friends = Robolectric.buildActivity(FacebookFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FacebookFriendsActivity.class)).setup().get();
        // The friends list is shown before any friends have loaded.
        assertTrue(friends.findViewById(R.id.lstFriends).isShown());
        // Opening the screen starts Facebook's login activity to get the friends list.
        Intent login = shadowOf(friends).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
    }
}
