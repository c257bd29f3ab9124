package com.soltator.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.fragments.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** The profile screens, opened with the intents their callers build. */
public class ProfileScreensTest extends StandInTest {

    @Test
    public void anotherUsersProfileShowsTheLoadedUser() throws Exception {
        signInAsGuest();
        // As ActivityLauncher.openUserProfile builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        intent.putExtra("arg_user_id", 77L);
        intent.putExtra("ARG_USER_PRIVATE", false);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment.isResumed());
        await(() -> "Carla Reyes".equals(String.valueOf(profile.actionBar.getTitle())) ? true : null);
        assertEquals(77L, (long) fragment.user.getId());
    }
}
