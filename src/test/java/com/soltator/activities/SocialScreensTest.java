/*
 * Drives the follower, follow-request and following screens through Robolectric against responses
 * that the @Before seeds with store, then checks what their lists show and what their buttons
 * start or send. Each test builds its activity from an Intent shaped like the one the app's own
 * entry points send, then uses await to wait until the screen's data has loaded. It inspects rows
 * through the helpers at the end: listShows inflates every adapter row, while inRowShowing and
 * shows walk the laid-out view tree. A follow counts as sent once read finds the following record
 * that the click posted.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** The social screens of the profile: followers, follow requests, followings and another user's lists. */
public class SocialScreensTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // The system creates Picasso's provider at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The guest must be signed in first, because the seeded paths are built from the current
        // user id that the sign-in sets.
        signInAsGuest();
        String me = "users/" + CoreApplication.getCurrentUserId();
        store(me + "/followers", "[{\"id\": 7001, \"alias\": \"Ann Follower\", \"is_featured\": false, \"visibility\": \"all\"}]");
        store(me + "/follower_requests", "[{\"id\": 7002, \"alias\": \"Bob Asks\", \"is_featured\": false, \"visibility\": \"all\"}]");
        String following = "[{\"id\": 7003, \"alias\": \"Cleo Followed\", \"is_featured\": false, \"visibility\": \"all\", \"relationship\": {\"id\": 7003, \"is_followed_by_me\": true, \"follow_requested\": false, \"is_following_me\": false, \"ignored_my_follow_request\": false}}]";
        store(me + "/following", following);
        // Another user's following list gets the same single entry, so the FriendsListActivity
        // test can look for the same name.
        store("users/7005/following", following);
    }

    @Test
    public void followersShowsRequestsAndFollowersAndAGuestAddingFriendsIsAskedToRegister() throws Exception {
        // As ProfileAdapter opens it for the signed-in user's own followers (the API's follow requests come first).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowersActivity.class)
                .putExtra("user_name", "Me").putExtra("userId", CoreApplication.getCurrentUserId()).putExtra("followers", 1);
        FollowersActivity screen = Robolectric.buildActivity(FollowersActivity.class, intent).setup().get();
        // The supplier yields null until both lists hold their one seeded user, and await treats
        // null as not yet; checking only one list could pass before the other request answers.
        await(() -> screen.followers.size() == 1 && screen.followRequests.size() == 1 ? true : null);
        // With data in, the flipper must have moved to its child at index 1.
        assertEquals(1, screen.viewFlipper.getDisplayedChild());
        assertTrue(listShows(screen.listView.getAdapter(), screen.listView, "Bob Asks"));
        assertTrue(listShows(screen.listView.getAdapter(), screen.listView, "Ann Follower"));

        // A guest may not add friends, so the tap must start the registration screen instead.
        screen.addFriendsText.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignedUpUserFollowsBackAFollowerListedWithoutARelationship() throws Exception {
        // Following back needs a signed-up user rather than a guest.
        com.soltator.fragments.MainTabsFragmentsTest.signUp("gil@example.com");
        long me = CoreApplication.getCurrentUserId();
        // The followers are stored again under the id read after the sign-up, so the list is there
        // whichever id the sign-up leaves current.
        store("users/" + me + "/followers", "[{\"id\": 7001, \"alias\": \"Ann Follower\", \"is_featured\": false, \"visibility\": \"all\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowersActivity.class)
                .putExtra("user_name", "Me").putExtra("userId", me).putExtra("followers", 1);
        FollowersActivity screen = Robolectric.buildActivity(FollowersActivity.class, intent).setup().get();
        await(() -> screen.followers.size() == 1 ? true : null);
        Adapter adapter = screen.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh with no convert view, so every adapter row is reached
            // whether or not it is on screen.
            View row = adapter.getView(i, null, screen.listView);
            // The trailing bar matches the name only at the end of one view's text, so a longer
            // text that merely starts with the name does not count.
            if (texts(row).contains("Ann Follower|")) {
                row.findViewById(soltator.web.app.R.id.follow).performClick();
            }
        }
        // read returns null until the follow has been posted under the new user's following path,
        // which keeps await polling.
        await(() -> read("users/" + me + "/following/7001"));
    }

    @Test
    public void followingsShowsWhomTheUserFollows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowingsActivity.class)
                .putExtra("user_name", "Me").putExtra("userId", CoreApplication.getCurrentUserId()).putExtra("followings", 1);
        FollowingsActivity screen = Robolectric.buildActivity(FollowingsActivity.class, intent).setup().get();
        // The list fills after a request, so the check repeats until the row is there.
        await(() -> listShows(screen.listView.getAdapter(), screen.listView, "Cleo Followed") ? true : null);
    }

    @Test
    public void anotherUsersFollowingListShowsTheirFollowings() throws Exception {
        // As ProfileAdapter opens it on another user's profile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsListActivity.class)
                .putExtra("task_name", "get_following_people").putExtra("user_name", "Eve")
                .putExtra("userId", 7005L).putExtra("followings", 1);
        FriendsListActivity screen = Robolectric.buildActivity(FriendsListActivity.class, intent).setup().get();
        // The rows come from the users/7005 following list that the @Before seeded.
        await(() -> listShows(screen.listView.getAdapter(), screen.listView, "Cleo Followed") ? true : null);
    }

    @Test
    public void findFriendsShowsFeaturedUsersAndASearchBoxAndAUserWhoSignedUpFollowsOne() throws Exception {
        com.soltator.fragments.MainTabsFragmentsTest.signUp("fay@example.com");
        // As the feed tab's add-friends button opens it (MainActivity.openAddFriends).
        FindFriendsActivity screen = Robolectric.buildActivity(FindFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindFriendsActivity.class)).setup().get();
        // The featured users arrive after a request; exactly one is expected.
        await(() -> screen.friendsFragment.friendsAdapter.reviewsSection.findFriendsAdapter.users.size() == 1 ? true : null);
        assertEquals(77L, (long) screen.friendsFragment.friendsAdapter.reviewsSection.findFriendsAdapter.users.get(0).getId());
        assertTrue(screen.searchView != null && screen.searchView.getQueryHint().length() > 0);

        android.widget.ToggleButton follow = await(() -> {
            // Rows of a RecyclerView exist only after layout, so each poll lays the window out
            // again before searching it.
            layout(1920, screen.getWindow().getDecorView());
            return (android.widget.ToggleButton) inRowShowing(screen.friendsFragment.recyclerView, "Carla Reyes", soltator.web.app.R.id.follow);
        });
        assertTrue(follow.isShown());
        follow.performClick();
        // The toggle's label changes at once on the tap, before the server has answered.
        assertEquals("Following", follow.getText().toString());
        await(() -> read("users/" + CoreApplication.getCurrentUserId() + "/following/77"));
    }

    /** The view with the id in the innermost list row that shows the text, or null. */
    static View inRowShowing(View view, String text, int id) {
        // Depth first, children before the view itself, so the innermost matching row wins; the
        // instanceof test in the loop condition skips the loop for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = inRowShowing(((ViewGroup) view).getChildAt(i), text, id);
            if (found != null) {
                return found;
            }
        }
        // A view counts as a row only when its parent is a RecyclerView; if the row lacks the id,
        // null comes back and the caller goes on with the next sibling.
        return view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && texts(view).contains(text + "|") ? view.findViewById(id) : null;
    }

    @Test
    public void findFriendsLaidOutShowsTheUsersPopularInTheCountry() throws Exception {
        FindFriendsActivity screen = Robolectric.buildActivity(FindFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindFriendsActivity.class)).setup().get();
        // The stand-in's country rankings hold two users; each shows as a laid-out row with its name.
        await(() -> {
            // Layout is repeated on each poll because the rankings load after the first pass.
            layout(1920, screen.getWindow().getDecorView());
            return shows(screen.friendsFragment.recyclerView, "Ann Top") && shows(screen.friendsFragment.recyclerView, "Bob Second") ? true : null;
        });
        // The list must span more than 1000 pixels after layout, so it does not collapse to the
        // height of a couple of rows.
        assertTrue(screen.friendsFragment.recyclerView.getHeight() > 1000);
    }

    /** Whether a view under the view shows the text with a height on screen. */
    static boolean shows(View view, String text) {
        // Only an exact text match counts, and a match decides for its own branch alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown() && view.getHeight() > 0;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // A hidden or zero-height match does not end the search: a later sibling showing the
            // same text may still return true.
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static boolean listShows(Adapter adapter, ViewGroup parent, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflating rows through the adapter needs no layout, unlike shows, which requires a
            // real height.
            if (texts(adapter.getView(i, null, parent)).contains(text + "|")) {
                return true;
            }
        }
        return false;
    }
}
