/*
 * Creates a fresh account through the API before each test, then drives the welcome, sign-in,
 * upgrading and main screens in the order the app chains them. signInToMainScreen follows one hop
 * at a time: the welcome's start for a result, the filled-in sign-in screen, the result handed
 * back, the upgrading screen and finally a start of MainActivity. started() finds each next screen
 * in the application's queue of started intents. The refusal and empty-field tests call open()
 * directly, then check the dialog, the error view and the progress view.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.internal.FacebookInitProvider;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.requestbodies.CreateNewUserBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.LogoutTask;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** Signing in with email and password from the welcome, on a fresh install and after signing out; a refusal says why. */
public class SignInActivityTest extends StandInTest {

    /**
     * Static, so it keeps counting across test instances. The first test's address ends in 1, the
     * next in 2, so createNewUser never meets an address an earlier test took.
     */
    private static int accounts;
    private final String email = "ann" + ++accounts + "@example.com";
    /**
     * The id the API gave the new account; a sign-in that succeeds must make it the current user.
     */
    private long accountId;

    /** An account made elsewhere: the app holds no user and no token. */
    @Before
    public void account() throws Exception {
        // Sets up the SDK's init provider under the authority the app registers it with, before
        // any screen that uses it opens.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        // Waits up to 20 seconds for the database to be ready, and fails the test if it is not.
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        // The account is made straight through the API client, so the app stores neither a user
        // nor a token, as the next line checks.
        accountId = ApiClient.getInstance().getApi().createNewUser(new CreateNewUserBody(
                email, "secret1", "Ann", "Lee", null, null, "us", "en")).execute().body().getId();
        assertNull(MainApplication.getRefreshToken());
    }

    @Test
    public void signsInOnAFreshInstallAndAfterSigningOutReachingTheMainScreen() throws Exception {
        ActivityController<OOTB2> welcome = Robolectric.buildActivity(OOTB2.class, new Intent(RuntimeEnvironment.getApplication(), OOTB2.class)).setup();
        // This tap starts the sign-in screen for a result, which signInToMainScreen picks up.
        welcome.get().findViewById(R.id.txthaveaccount).performClick();
        signInToMainScreen(welcome);

        // Signing out (LogoutActivity's task) returns to the main screen, which hands on to the
        // welcome's sign-in and finishes as it is created.
        Thread logout = new Thread(() -> LogoutTask.logout2(true, false, false, false));
        // logout2 runs on a thread of its own and join waits for it, so the current user is
        // cleared before the main screen is built.
        logout.start();
        logout.join();
        assertEquals(0L, CoreApplication.getCurrentUserId());
        // Only create is run, because with logout set the main screen starts the welcome and
        // finishes. The next welcome is therefore taken from the started intents.
        Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("logout", true)).create();
        // started skips every intent queued before the welcome's.
        signInToMainScreen(Robolectric.buildActivity(OOTB2.class, started(OOTB2.class)).setup());
    }

    @Test
    public void aWrongPasswordSaysSoAndOffersARetry() throws Exception {
        SignInActivity signIn = open(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("showSplash", false), "wrong");
        // Waits until a dialog has been shown and returns it.
        Dialog refused = await(ShadowDialog::getLatestDialog);
        assertEquals(signIn.getString(R.string.the_password_is_not_correct), ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertTrue(refused.isShowing() && !signIn.isFinishing());
        // The progress view is hidden again once the refusal arrives.
        assertEquals(View.GONE, signIn.progressView.getVisibility());
        // A positive button with text is the retry the dialog offers.
        assertTrue(((AlertDialog) refused).getButton(Dialog.BUTTON_POSITIVE).getText().length() > 0);
        // A refused password leaves no user signed in.
        assertEquals(0L, CoreApplication.getCurrentUserId());
    }

    @Test
    public void asksForBothFieldsBeforeSigningIn() {
        // The address is set but the password is empty, so the screen shows its error view and the
        // progress view stays hidden.
        SignInActivity signIn = open(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class), "");
        assertEquals(View.VISIBLE, signIn.errorView.getVisibility());
        assertEquals(View.GONE, signIn.progressView.getVisibility());
    }

    /** Signs in on the sign-in screen that the welcome opened, and follows its result to the main screen. */
    private void signInToMainScreen(ActivityController<OOTB2> welcome) throws Exception {
        // The welcome started the sign-in screen for a result; the request code is checked on the
        // next line.
        ShadowActivity.IntentForResult opened = shadowOf(welcome.get()).getNextStartedActivityForResult();
        assertEquals(7658, opened.requestCode);
        // The sign-in screen covers the welcome.
        welcome.pause().stop();
        SignInActivity signIn = open(opened.intent, "secret1");
        // The sign-in screen finishes once signing in succeeds, and by then the account made
        // before the test is the current user.
        await(() -> signIn.isFinishing() ? true : null);
        assertEquals(accountId, CoreApplication.getCurrentUserId());

        // Hands the sign-in screen's result code and intent back to the welcome, as the system
        // does when the screen closes.
        shadowOf(welcome.get()).receiveResult(opened.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        // The welcome reacts to the result by starting the upgrading screen, which in turn leads
        // to a start of the main screen that await polls for.
        Robolectric.buildActivity(UpgradingActivity.class, started(UpgradingActivity.class)).setup();
        await(() -> started(MainActivity.class));
    }

    /** The next screen of the class that the app started, or null (screens started before it are passed over). */
    private static Intent started(Class<?> screen) {
        // Takes the started intents in order. Intents of other classes are consumed on the way, so
        // a later call can no longer find them.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        // The queue is empty; await reads the null as "not yet".
        return null;
    }

    /** The sign-in screen with the account's email and the password, signed in with the action bar's button. */
    private SignInActivity open(Intent intent, String password) {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        signIn.emailInput.setText(email);
        signIn.passwordInput.setText(password);
        // clickMenuItem gives true when the sign-in item exists and was handled.
        assertTrue(shadowOf(signIn).clickMenuItem(R.id.action_sign_in));
        return signIn;
    }
}
