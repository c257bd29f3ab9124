/*
 * Tests the new-password screen, which sends a sign-in link for a typed address. Each test signs
 * in as a guest, opens the screen with an "email" extra and sends through the keyboard action. The
 * screen then either closes or shows that no account holds the address.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.soltator.CoreApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The account screens: the forgotten password's sign-in link. */
public class AccountScreensTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // The signed-in guest's id is what the first test's address is built from.
        signInAsGuest();
    }

    /** The new-password screen as the sign-in recovery's next button opens it, with the address typed there. */
    private static NewPasswordActivity newPassword(String email) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPasswordActivity.class).putExtra("email", email);
        return Robolectric.buildActivity(NewPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void newPasswordMailsTheSignInLinkToAnAccountsAddressAndCloses() throws Exception {
        NewPasswordActivity screen = newPassword("guest-" + CoreApplication.getCurrentUserId() + "@guest.example");
        // The keyboard's send action starts the request.
        screen.emailField.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The screen closes only after the answer, so the test waits for it to finish rather than
        // checking at once.
        await(() -> screen.isFinishing() ? Boolean.TRUE : null);
    }

    @Test
    public void newPasswordSaysWhenNoAccountHasTheAddress() throws Exception {
        NewPasswordActivity screen = newPassword("nobody@example.com");
        screen.emailField.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> screen.notExistsText.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        // For an unknown address the screen stays open with this message shown.
        assertEquals("No account with this email", screen.notExistsText.getText().toString());
        assertFalse(screen.isFinishing());
        // Send in the menu waits for the answer too.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_send));
        // Waiting for the message again keeps the check from passing before the second answer
        // arrives.
        await(() -> screen.notExistsText.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertFalse(screen.isFinishing());
    }
}
