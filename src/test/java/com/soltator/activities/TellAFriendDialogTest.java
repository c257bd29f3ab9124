/*
 * Reaches the tell-a-friend dialog from the Twitter friends screen and checks that picking its
 * third item starts ShareToTwitterActivity with the tell-a-friend message. A Twitter session is
 * set on the TwitterCore singleton for the test and cleared in finally, because that singleton
 * outlives a single test. The empty friends response makes the screen show its tell-a-friend view,
 * whose tap adds the dialog fragment that the test then finds by tag.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.dialogfragments.TellAFriendDialogFragment;
import com.squareup.picasso.PicassoProvider;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The tell-a-friend row of the friends screens asks how to send the message. */
public class TellAFriendDialogTest extends StandInTest {

    @Test
    public void theFirstOfTheTwitterFriendsTellsAFriendByTweet() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Without an active session the screen has no account to list friends for.
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(new TwitterAuthToken("token", "secret"), 77L, "ann"));
        try {
            // None of the account's Twitter friends use the app: the screen offers to tell one.
            store("users/_friends", "[]");
            TwitterFriendsActivity friends = Robolectric.buildActivity(TwitterFriendsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TwitterFriendsActivity.class)).setup().get();
            // Child 3 of the flipper is the view shown when none of the friends use the app.
            await(() -> friends.viewFlipper.getDisplayedChild() == 3 ? true : null);
            friends.findViewById(R.id.tellAFriendAboutSoltatorLayout).performClick();

            // The fragment is shown asynchronously, so the lookup by tag is polled until it
            // appears.
            TellAFriendDialogFragment dialog = await(() -> (TellAFriendDialogFragment) friends.getSupportFragmentManager().findFragmentByTag(TellAFriendDialogFragment.TAG));
            ListView items = ((AlertDialog) await(dialog::getDialog)).getListView();
            // Position 2 must be the Twitter choice before it is clicked, so a reordered list
            // fails here and not at the intent check.
            assertEquals(friends.getString(R.string.twitter), items.getAdapter().getItem(2));
            // The view, position and id are all passed, since the click listener receives them.
            items.performItemClick(items.getChildAt(2), 2, 2);

            Intent tweet = shadowOf(friends).getNextStartedActivity();
            assertEquals(ShareToTwitterActivity.class.getName(), tweet.getComponent().getClassName());
            assertEquals(friends.getString(R.string.tell_a_friend_twitter_message), tweet.getStringExtra("text"));
        } finally {
            // Cleared even when an assertion fails, so later tests do not start with a Twitter
            // user signed in.
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        }
    }
}
