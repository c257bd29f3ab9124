package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.squareup.picasso.PicassoProvider;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.repository.LoadableRepository;
import standin.rest.StandInTest;

/** The comments of a feed activity: opened with the activity id that the feed's rows put. */
public class CommentFeedActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // Registers Picasso's content provider, so the screens' image loading has an instance
        // under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        // Lets the sign-in's background jobs finish, so they do not race the screen's own loads.
        awaitQueuedJobs();
    }

    @Test
    public void showsTheActivitysCommentsAndAsksAGuestToRegisterBeforeCommenting() throws Exception {
        // The app's background executor is busy with other work: the title does not wait on it.
        CountDownLatch busy = new CountDownLatch(1);
        // The task occupies the shared executor for up to 10 seconds or until countDown below, so
        // any title load queued behind it could not finish first.
        LoadableRepository.executor.execute(() -> {
            try {
                // An interrupt just ends the wait early, and the swallowed exception lets the
                // executor move on.
                busy.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
        });
        // Activity 501 is the one whose comments the backend serves, with "Lovely wine" first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentFeedActivity.class).putExtra("activity_id", 501L);
        CommentFeedActivity screen = Robolectric.buildActivity(CommentFeedActivity.class, intent).setup().get();
        // The adapter exists only after the load, so it is null-checked before its comment list is
        // read.
        await(() -> screen.adapter != null && !screen.adapter.commentDelegate.comments.isEmpty() ? true : null);
        assertEquals("Lovely wine", screen.adapter.commentDelegate.comments.get(0).text);
        // The activity's user is stored with the activity, so its load reads the title back at once.
        assertEquals("Ann Follower", String.valueOf(screen.getSupportActionBar().getTitle()));
        // Releases the blocked executor, so later tests and this screen's queued work can run.
        busy.countDown();

        // A guest has no real email: the input gives way to a register button.
        assertEquals(View.GONE, screen.commentInput.getVisibility());
        screen.postButton.performClick();
        // getNextStartedActivity returns the intent the click started, as recorded by
        // Robolectric's shadow application.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRegisteredUsersCommentIsPostedAndShownOnTop() throws Exception {
        // Storing an email makes the current user count as registered, so the comment input is
        // shown instead of the register button.
        CoreApplication.instance.getWineListPreferences().edit().putString("prefs_email", "ann@example.com").apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentFeedActivity.class).putExtra("activity_id", 501L);
        CommentFeedActivity screen = Robolectric.buildActivity(CommentFeedActivity.class, intent).setup().get();
        await(() -> screen.adapter != null && !screen.adapter.commentDelegate.comments.isEmpty() ? true : null);

        // The padding spaces check that the posted text is trimmed: "  Great pick  " must arrive
        // as "Great pick".
        screen.commentInput.setText("  Great pick  ");
        screen.postButton.performClick();
        // Two comments means the seeded one plus the new one, and the new one is expected at index
        // 0.
        await(() -> screen.adapter.commentDelegate.comments.size() == 2 ? true : null);
        assertEquals("Great pick", screen.adapter.commentDelegate.comments.get(0).text);
        // The input is cleared after a successful post.
        assertEquals("", screen.commentInput.getText().toString());
        // The stand-in stored what the app posted.
        try (InputStream in = new URL(api.baseUrl() + "activities/501/comments").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Great pick"));
        }
    }

    @Test
    public void theLikesListShowsWhoLikedTheActivityAndOpensTheirProfile() throws Exception {
        // The user's relationship has is_followed_by_me true, so the row's follow button must read
        // as already following.
        store("activities/502/likes", "[{\"id\": 31, \"activity_id\": 502, \"user\": {\"id\": 7001, \"alias\": \"Ann Follower\","
                + " \"is_featured\": false, \"visibility\": \"all\", \"relationship\": {\"id\": 7001, \"is_followed_by_me\": true}}}]");
        // As the "others" tag of a feed row's likes opens it.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.LikesActivity").putExtra("activity_id", 502L);
        LikesActivity screen = Robolectric.buildActivity(LikesActivity.class, intent).setup().get();
        await(() -> screen.listView.getAdapter().getCount() == 1 ? true : null);
        // A null convertView makes the adapter inflate a fresh row, so no layout pass is needed to
        // reach its views.
        View row = screen.listView.getAdapter().getView(0, null, screen.listView);
        assertEquals(screen.getString(soltator.web.app.R.string.following), ((TextView) row.findViewById(soltator.web.app.R.id.btnFollow)).getText().toString());

        // Clicking the row opens the profile of the like's user, whose id 7001 travels as
        // arg_user_id.
        screen.listView.performItemClick(row, 0, 0);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(7001L, profile.getLongExtra("arg_user_id", 0));
    }

    @Test
    public void aLikeWhoseUserIsGoneIsListedWithoutAName() throws Exception {
        // A null user must still give a row, with an empty name instead of a failure.
        store("activities/503/likes", "[{\"id\": 32, \"activity_id\": 503, \"user\": null}]");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.LikesActivity").putExtra("activity_id", 503L);
        LikesActivity screen = Robolectric.buildActivity(LikesActivity.class, intent).setup().get();
        await(() -> screen.listView.getAdapter().getCount() == 1 ? true : null);
        View row = screen.listView.getAdapter().getView(0, null, screen.listView);
        assertEquals("", ((TextView) row.findViewById(soltator.web.app.R.id.txtFUserName)).getText().toString());
    }

    @Test
    public void theUsersOwnCommentIsDeletedFromTheApiAndTheList() throws Exception {
        // The comment's user id is set to the current user's id, so the screen treats it as the
        // user's own and shows its edit link.
        long me = CoreApplication.getCurrentUserId();
        store("activities/501/comments/9002", "{\"id\": 9002, \"activity_id\": 501, \"created_at\": \"2026-12-03T10:00:00.000Z\", \"text\": \"My own note\","
                + " \"user\": {\"id\": " + me + ", \"alias\": \"Me\", \"is_featured\": false, \"visibility\": \"all\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentFeedActivity.class).putExtra("activity_id", 501L);
        CommentFeedActivity screen = Robolectric.buildActivity(CommentFeedActivity.class, intent).setup().get();
        // The list creates row views only when laid out, so each poll lays out the window at 1920
        // pixels and returns null until the edit link exists.
        View edit = await(() -> {
            layout(1920, screen.getWindow().getDecorView());
            return screen.findViewById(soltator.web.app.R.id.edit_comment_txt);
        });
        // The own comment's edit link offers edit, delete and cancel.
        edit.performClick();
        android.app.Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView items = ((androidx.appcompat.app.AlertDialog) options).getListView();
        // Position 1 is delete, the second of the three options.
        items.performItemClick(items.getChildAt(1), 1, 1);
        await(() -> screen.adapter.commentDelegate.comments.isEmpty() ? true : null);
        // After the deletion, the backend holds nothing at the comment's path.
        assertEquals(null, read("activities/501/comments/9002"));
    }
}
