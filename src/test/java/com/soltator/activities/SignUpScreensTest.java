/*
 * Drives sign-up from RegisterActivity through CreateNewAccountActivity, and the new-profile
 * screen, against the test API. signUp opens the register screen, follows its email option to the
 * account screen, fills in both fields and takes the next action. newProfile signs in as a guest
 * and submits the given names with the terms accepted. The tests then check where each screen goes
 * next, what the API stored for the user and the login it now allows, or the error and the
 * reminder shown instead.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;

import app.auth2.OAuthRequests;
import app.database.WineDatabaseHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** Signing up with an email and a password from the register screen, and filling in the new profile. */
public class SignUpScreensTest extends StandInTest {

    @Before
    public void start() throws Exception {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        // Waits up to 20 seconds for the database before any screen opens.
        assertTrue(WineDatabaseHelper.initLatch.await(20, java.util.concurrent.TimeUnit.SECONDS));
    }

    private static CreateNewAccountActivity signUp(String email, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
        register.findViewById(R.id.email_registration).performClick();
        // Takes the intent started for a result. The next line drains the same start from the
        // plain list, so later reads of started activities see only what follows.
        Intent intent = shadowOf(register).getNextStartedActivityForResult().intent;
        // The start for a result is in the list of all starts too.
        shadowOf(register).getNextStartedActivity();
        assertEquals(CreateNewAccountActivity.class.getName(), intent.getComponent().getClassName());
        CreateNewAccountActivity screen = Robolectric.buildActivity(CreateNewAccountActivity.class, intent).setup().get();
        screen.emailInput.setText(email);
        screen.passwordInput.setText(password);
        // With both fields set, the next item must be enabled before it is clicked.
        assertTrue(screen.nextMenuItem.isEnabled());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_next));
        return screen;
    }

    @Test
    public void createNewAccountRegistersTheEmailAndGoesOnToTheMainScreen() throws Exception {
        CreateNewAccountActivity screen = signUp("ann@example.com", "Cellar-2026");
        // The first start after the next action is the main screen.
        Intent main = await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Logging in with the same address and password shows that the account was created with
        // them.
        assertTrue(OAuthRequests.loginWithPassword("ann@example.com", "Cellar-2026").isSuccessful());
    }

    @Test
    public void createNewAccountTellsThatATakenEmailIsRegistered() throws Exception {
        CreateNewAccountActivity first = signUp("bob@example.com", "Cellar-2026");
        // Waits for the first sign-up to reach the main screen, so the address is registered
        // before the second attempt.
        await(() -> shadowOf(first).getNextStartedActivity());
        CreateNewAccountActivity again = signUp("bob@example.com", "other");
        // The second attempt with the same address ends with the error text shown.
        await(() -> again.errorText.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(again.getString(R.string.email_already_registered), again.errorText.getText().toString());
        assertEquals(View.GONE, again.progressView.getVisibility());
    }

    private static NewProfileActivity newProfile(String firstName, String lastName) throws Exception {
        signInAsGuest();
        // As ConstantsHolder.startNewProfile opens it for a user signed up without a sign-in service.
        NewProfileActivity screen = Robolectric.buildActivity(NewProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewProfileActivity.class)).setup().get();
        screen.firstNameField.setText(firstName);
        screen.lastNameField.setText(lastName);
        screen.termsCheckBox.setChecked(true);
        // The state field is set only when the form shows it.
        if (screen.stateValue.getVisibility() == View.VISIBLE) {
            screen.stateValue.setText("NY");
        }
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_done));
        return screen;
    }

    @Test
    public void newProfileStoresTheNamesOnTheUserAndGoesOnToTheMainScreen() throws Exception {
        NewProfileActivity screen = newProfile("Ann", "Vine");
        Intent main = await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        JsonObject user = read("users/" + CoreApplication.getCurrentUserId());
        // The names submitted on the form are present in the user JSON the API stored.
        assertTrue(user.toString(), user.toString().contains("\"Ann\"") && user.toString().contains("\"Vine\""));
        // registration_step reads 4 after the profile is saved; the 0 is only the fallback for a
        // missing key.
        assertEquals(4, CoreApplication.instance.getWineListPreferences().getInt("registration_step", 0));
    }

    @Test
    public void newProfileRemindsOfTheMissingNamesAndSendsNothing() throws Exception {
        // A blank first name and an empty last name.
        NewProfileActivity screen = newProfile(" ", "");
        // Runs the pending fragment transactions, so the reminder dialog can be found by its tag.
        screen.getSupportFragmentManager().executePendingTransactions();
        DialogFragment reminder = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("notificationDialog");
        assertTrue(reminder != null);
        // The done item stays enabled after the reminder.
        assertTrue(screen.doneMenuItem.isEnabled());
        // No screen was started, so nothing went on to the main screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
