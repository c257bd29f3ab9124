/*
 * Checks two screens about other users. Each test first registers the image loader's provider and
 * signs in as a guest. The first test opens the featured-users list and waits for a featured
 * user's row. It then taps follow as a guest, which must start registration and leave no following
 * record on the API. The second gets the profile-image intent from ViewUtils and checks which taps
 * close that screen.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltator.CoreApplication;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** The screens of other users: the featured users to follow, a profile's image. */
public class PeopleScreensTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
    }

    @Test
    public void featuredUsersListsTheUsersThatTheApiFeaturesAndAsksAGuestToRegisterToFollow() throws Exception {
        // As the find-friends screen's "show all" opens it.
        RecommendedFeaturedUsersActivity screen = Robolectric.buildActivity(RecommendedFeaturedUsersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendedFeaturedUsersActivity.class)).setup().get();
        // The lambda yields null until a row's text reads Carla Reyes. The trailing bar makes the
        // match end at the name.
        await(() -> texts(screen.recyclerView).contains("Carla Reyes|") ? Boolean.TRUE : null);

        // A guest who taps follow is asked to register first, and follows no one.
        app.tallelia.UserViewHolder carla = (app.tallelia.UserViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(carla.followButton.isShown());
        carla.followButton.performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The following record at id 77 must be absent, showing that the tap followed no one.
        assertNull(read("users/" + CoreApplication.getCurrentUserId() + "/following/77"));
    }

    @Test
    public void aProfileImageClosesOnATapBesideItOnly() {
        // As a profile's avatar opens it (ViewUtils.startShowProfileImageActivity).
        androidx.appcompat.app.AppCompatActivity profile = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        android.view.View avatar = new android.view.View(profile);
        com.soltator.views.ViewUtils.startShowProfileImageActivity(profile, api.baseUrl() + "images/carla.png", avatar);
        Intent opened = shadowOf(profile).getNextStartedActivity();
        // The image URL reaches the screen unchanged, as the image_url extra.
        assertEquals(api.baseUrl() + "images/carla.png", opened.getStringExtra("image_url"));

        ShowProfileImageActivity image = Robolectric.buildActivity(ShowProfileImageActivity.class, opened).setup().get();
        // A tap on the card holding the image keeps the screen open. A tap on the main view around
        // it finishes the screen.
        image.findViewById(soltator.web.app.R.id.cardview).performClick();
        assertFalse(image.isFinishing());
        image.findViewById(soltator.web.app.R.id.main).performClick();
        assertTrue(image.isFinishing());
    }
}
