/*
 * Drives the first-start screens: the welcome screen OOTB2 opens the product showcase for a
 * result, and the showcase registers a guest or sends the user to sign in. The showcase tests hand
 * results back between screens with Robolectric's shadows, as Android would. The Facebook friends
 * tests need the Facebook SDK started by its init provider and the database ready, both done
 * before each test. facebookFriends stores a friends answer, sets the preferences and access token
 * a Facebook sign-in leaves, and reports the sign-in to the screen before the list is read.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.database.WineDatabaseHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The welcome screens of a first start: the welcome, the product showcase and the Facebook friends finder. */
public class WelcomeScreensTest extends StandInTest {

    @Before
    public void startFacebook() throws Exception {
        // The provider is registered under this authority, and it starts the Facebook SDK that the
        // friends screen needs.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        // Registering a guest needs the database; the test fails if it is not ready within 20
        // seconds.
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
    }

    private static Intent nextStarted() {
        // Read from the application's shadow, so it finds activities started by a screen that has
        // already finished.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The welcome as the splash opens it for a first start, with the showcase that a tap on the button opens. */
    private static ProductShowcaseActivity showcaseFromWelcome(OOTB2 welcome, int button) {
        welcome.findViewById(button).performClick();
        // The welcome screen opens the showcase for a result, so it is read from the
        // started-for-result record.
        ShadowActivity.IntentForResult opened = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(ProductShowcaseActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(8953, opened.requestCode);
        // The showcase is built from the exact Intent the welcome screen started, extras included.
        return Robolectric.buildActivity(ProductShowcaseActivity.class, opened.intent).setup().get();
    }

    private static OOTB2 welcome() {
        return Robolectric.buildActivity(OOTB2.class, new Intent(RuntimeEnvironment.getApplication(), OOTB2.class)).setup().get();
    }

    @Test
    public void tryUsOutRegistersAGuestAndOpensTheMainScreen() throws Exception {
        ProductShowcaseActivity showcase = showcaseFromWelcome(welcome(), R.id.txtTryUsOut);
        // The try-us-out button marks the showcase Intent with "try_us_out".
        assertTrue(showcase.getIntent().getBooleanExtra("try_us_out", false));

        showcase.findViewById(R.id.txtTryUsOut).performClick();
        // The supplier yields null until the showcase has finished, then takes the activity it
        // started.
        Intent main = await(() -> showcase.isFinishing() ? nextStarted() : null);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(showcase).getResultCode());
        // A nonzero user id shows the guest was registered.
        assertNotEquals(0L, CoreApplication.getCurrentUserId());
    }

    @Test
    public void iHaveAnAccountTakesTheWelcomeToTheSignIn() throws Exception {
        OOTB2 welcome = welcome();
        ProductShowcaseActivity showcase = showcaseFromWelcome(welcome, R.id.seehowitwork);
        showcase.findViewById(R.id.txtIHaveAnAccount).performClick();
        assertTrue(showcase.isFinishing());

        // The showcase's result is handed to the welcome screen as Android would on its close, and
        // that result is what opens the sign-in.
        shadowOf(welcome).receiveResult(new Intent(welcome, ProductShowcaseActivity.class), shadowOf(showcase).getResultCode(),
                shadowOf(showcase).getResultIntent());
        ShadowActivity.IntentForResult signIn = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
    }

    @Test
    public void facebookFriendsAsksFacebookForTheFriendsList() throws Exception {
        FacebookFriendsActivity friends = Robolectric.buildActivity(FacebookFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FacebookFriendsActivity.class)).setup().get();
        // The friends list is shown even before the Facebook sign-in completes.
        assertTrue(friends.findViewById(R.id.lstFriends).isShown());
        // With no access token, the screen starts Facebook's login activity.
        Intent login = shadowOf(friends).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
    }

    /** The Facebook friends screen once a Facebook sign-in that grants the friends list has listed the friends that the stand-in now answers. */
    private static ActivityController<FacebookFriendsActivity> facebookFriends(Intent extras, String friends) throws Exception {
        // The friends JSON is stored as the answer for "users/_friends".
        store("users/_friends", friends);
        ActivityController<FacebookFriendsActivity> screen = Robolectric.buildActivity(FacebookFriendsActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), FacebookFriendsActivity.class)).setup();
        // The screen must first have started Facebook's login.
        assertEquals(FacebookActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        // As that sign-in leaves it.
        CoreApplication.instance.getWineListPreferences().edit().putString("facebook_user_id", "5501").apply();
        // The token grants "user_friends" for the same user id 5501 stored in the preferences.
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "5501",
                Collections.singletonList("user_friends"), null, null, null, null, null, null));
        // Reports the sign-in result to the screen, as the login activity's return would.
        screen.get().onFacebookLoginResult(null, true);
        await(() -> screen.get().friendsLoaded ? true : null);
        // Laid out so the list's rows exist as children for the caller to read.
        layout(1600, screen.get().friendsList);
        return screen;
    }

    @Test
    public void facebookFriendsStaysWhenAFriendWithoutAnIdIsTapped() throws Exception {
        // Ann has no id, the case under test.
        FacebookFriendsActivity friends = facebookFriends(new Intent(), "[{\"alias\": \"Ann Cask\", \"visibility\": \"authorized\", \"is_featured\": false, "
                + "\"relationship\": {\"is_followed_by_me\": false, \"follow_requested\": false}}]").get();
        // The list's header, the section "A", then Ann's row.
        View ann = friends.friendsList.getChildAt(2);
        // The row's texts are the failure message, so a misplaced row shows what it held.
        assertTrue(texts(ann), texts(ann).contains("Ann Cask|"));
        ann.findViewById(R.id.leftlayout).performClick();
        // Tapping a friend with no id starts nothing and leaves the screen open.
        assertNull(shadowOf(friends).getNextStartedActivity());
        assertFalse(friends.isFinishing());
    }

    @Test
    public void facebookFriendsKeepsItsListWhenAProfileComesBackBesideAFriendWithoutAnId() throws Exception {
        UsersFbFriends ben = new UsersFbFriends();
        ben.setFriend_soltatorId(9241L);
        Bundle result = new Bundle();
        result.putSerializable("user", ben);
        // The request code and result data are read as a profile result coming back, here for
        // Ben's id 9241.
        ActivityController<FacebookFriendsActivity> screen = facebookFriends(new Intent().putExtra("request_code", 1).putExtra("result_data", result),
                "[{\"alias\": \"Ann Cask\", \"visibility\": \"authorized\", \"is_featured\": false, \"relationship\": {\"is_followed_by_me\": false, \"follow_requested\": false}}, "
                + "{\"id\": 9241, \"alias\": \"Ben Cork\", \"visibility\": \"authorized\", \"is_featured\": false, \"relationship\": {\"is_followed_by_me\": false, \"follow_requested\": false}}]");
        // The list's header, the section "A" with Ann, then the section "B" with Ben.
        screen.get().friendsList.getChildAt(4).findViewById(R.id.leftlayout).performClick();
        // Ben's row opens his profile with his id.
        assertEquals(9241L, shadowOf(screen.get()).getNextStartedActivity().getLongExtra("arg_user_id", 0));
        // Pausing and resuming makes the screen apply the returned profile beside the friend
        // without an id.
        screen.pause().resume();
        layout(1600, screen.get().friendsList);
        String shown = texts(screen.get().friendsList);
        // Both friends must still be listed once the result is applied.
        assertTrue(shown, shown.contains("Ann Cask") && shown.contains("Ben Cork"));
    }
}
