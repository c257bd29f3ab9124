package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.requestbodies.CreateNewUserBody;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiClient;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** Signing in with email and password: the account's user becomes the current one; a refusal offers a retry. */
public class SignInActivityTest extends StandInTest {

    @Test
    public void signsTheAccountsUserInWithEmailAndPassword() throws Exception {
        signInAsGuest();
        UserBackend account = ApiClient.getInstance().getApi().createNewUser(new CreateNewUserBody(
                "ann@example.com", "secret1", "Ann", "Lee", null, null, "us", "en")).execute().body();

        SignInActivity signIn = open("ann@example.com", "secret1");
        // The account's user is signed in and the form's progress ends; the screen then hands the
        // credential to Google's Smart Lock before it closes, which has no stand-in here.
        await(() -> CoreApplication.getCurrentUserId() == account.getId() ? true : null);
        await(() -> signIn.progressView.getVisibility() == View.GONE ? true : null);
    }

    @Test
    public void offersARetryWhenThePasswordIsRefused() throws Exception {
        signInAsGuest();
        SignInActivity signIn = open("nobody@example.com", "wrong");
        Dialog refused = await(ShadowDialog::getLatestDialog);
        assertTrue(refused.isShowing() && !signIn.isFinishing());
        assertEquals(View.GONE, signIn.progressView.getVisibility());
        assertTrue(((AlertDialog) refused).getButton(Dialog.BUTTON_POSITIVE).getText().length() > 0);
    }

    @Test
    public void asksForBothFieldsBeforeSigningIn() {
        SignInActivity signIn = open("ann@example.com", "");
        assertEquals(View.VISIBLE, signIn.errorView.getVisibility());
        assertEquals(View.GONE, signIn.progressView.getVisibility());
    }

    // As the main screen opens it after a logout; the sign-in button is the action bar's.
    private static SignInActivity open(String email, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("showSplash", false);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        signIn.emailInput.setText(email);
        signIn.passwordInput.setText(password);
        assertTrue(shadowOf(signIn).clickMenuItem(R.id.action_sign_in));
        return signIn;
    }
}
