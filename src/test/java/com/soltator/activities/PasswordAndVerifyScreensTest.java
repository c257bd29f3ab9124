/*
 * Exercises three account screens against the API that the base test talks to. Before each test a
 * guest signs in, and the account's email is read back from its users record. The change-password
 * tests then sign in with that email to prove which password the account now takes. The
 * verify-account tests first set a known password through the settings call. Screens are opened
 * with the extras their callers put in, and started activities are read from the application's
 * shadow.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiClient;
import app.auth2.OAuthRequests;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The account screens: a new password, joining a sign-in to the account that holds its email, the sign-in recovery. */
public class PasswordAndVerifyScreensTest extends StandInTest {

    /**
     * Email of the signed-in guest, read in signIn and used by the login checks and the verify
     * screen.
     */
    private String email;

    @Before
    public void signIn() throws Exception {
        signInAsGuest();
        email = read("users/" + CoreApplication.getCurrentUserId()).get("email").getAsString();
    }

    /**
     * Takes the next activity started anywhere in the app off the shadow's queue, or null when
     * none is waiting. Each call consumes one entry.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fills both password fields, then requires the done item to be enabled before tapping it. It
     * returns the screen for the caller's own checks. The email extra is a fixed address, not the
     * guest's.
     */
    private static ChangePasswordActivity changePassword(String password, String repeated) {
        // As MagicLinkChangePasswordListener opens it after a sign-in by link.
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class).putExtra("user email", "ann@example.com")).setup().get();
        screen.passwordEditText.setText(password);
        screen.repeatPasswordEditText.setText(repeated);
        assertTrue(screen.doneMenuItem.isEnabled());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_done));
        return screen;
    }

    @Test
    public void changePasswordSetsThePasswordThatTheNextSignInTakes() throws Exception {
        ChangePasswordActivity screen = changePassword("Cellar-2026", "Cellar-2026");
        // The lambda yields null until the screen is finishing, which marks the save as done.
        await(() -> screen.isFinishing() ? true : null);
        // The new password now signs in. The empty password, which the guest account took before
        // (as the refused-repeat test shows), no longer does.
        assertTrue(OAuthRequests.loginWithPassword(email, "Cellar-2026").isSuccessful());
        assertFalse(OAuthRequests.loginWithPassword(email, "").isSuccessful());
    }

    @Test
    public void changePasswordRefusesARepeatThatDiffers() throws Exception {
        ChangePasswordActivity screen = changePassword("Cellar-2026", "Cellar-2025");
        // The mismatch is flagged on the repeat field, and the screen stays open. Because nothing
        // was saved, the empty password still signs in.
        assertNotNull(screen.repeatPasswordEditText.getError());
        assertFalse(screen.isFinishing());
        assertTrue(OAuthRequests.loginWithPassword(email, "").isSuccessful());
    }

    /**
     * Sets the account's password to Cellar-2026 through the settings call, then opens the screen
     * with the account's email. It enters the given password and taps next. Any other password
     * drives the failure path.
     */
    private VerifyAccountActivity verifyAccount(String password) throws Exception {
        JsonObject settings = new JsonObject();
        settings.addProperty("password", "Cellar-2026");
        assertTrue(ApiClient.getInstance().getApi().updateUserSettings(CoreApplication.getCurrentUserId(), settings).execute().isSuccessful());
        // As the new-profile screen opens it when its email is taken.
        VerifyAccountActivity screen = Robolectric.buildActivity(VerifyAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyAccountActivity.class).putExtra("email", email)).setup().get();
        // The email extra prefills the email field.
        assertEquals(email, screen.emailField.getText().toString());
        screen.passwordField.setText(password);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_next));
        return screen;
    }

    @Test
    public void verifyAccountSignsInToTheAccountAndRestartsOnTheMainScreen() throws Exception {
        verifyAccount("Cellar-2026");
        // nextStarted returns null until the sign-in completes and starts the next screen, so the
        // lambda yields that intent once it exists.
        Intent main = await(() -> nextStarted());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void verifyAccountShowsTheFormAgainOnAWrongPassword() throws Exception {
        VerifyAccountActivity screen = verifyAccount("wrong");
        // Waits for the password field's error. After a refused sign-in the form must be shown
        // again and the progress view hidden.
        await(() -> screen.passwordField.getError());
        assertEquals(View.VISIBLE, screen.formView.getVisibility());
        assertEquals(View.GONE, screen.progressView.getVisibility());
    }

    @Test
    public void signInRecoveryLeadsOnToANewPasswordForTheStoredEmail() {
        // As the splash's LoginRecoveryTask opens it.
        SignInRecoveryActivity screen = Robolectric.buildActivity(SignInRecoveryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignInRecoveryActivity.class).putExtra("recovered_email", "ann@example.com")).setup().get();
        // The next button starts NewPasswordActivity, carrying the recovered email on as its email
        // extra.
        screen.findViewById(R.id.next_button).performClick();
        Intent next = nextStarted();
        assertEquals(NewPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ann@example.com", next.getStringExtra("email"));
    }
}
