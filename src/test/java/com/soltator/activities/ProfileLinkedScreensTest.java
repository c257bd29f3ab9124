/*
 * Covers screens reached from a profile or a notification. Before each test the image loader's
 * provider is registered and a guest signs in; me then holds the path of that user's record. The
 * notification test enters through RedirectActivity with a view link. The rank and stories tests
 * open their screens with the extras the profile puts in and wait for their data. The push test
 * hands a message to FcmListenerService and follows the notification's pending intent through
 * NotificationClickActivity.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.firebase.FcmListenerService;
import com.soltator.profile.UserProfileActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The screens that a user's profile and notifications open: the notification list, a push notification's tap, the rank list, the stories. */
public class ProfileLinkedScreensTest extends StandInTest {

    /**
     * API path of the signed-in user's record, used as the prefix for records stored under that
     * user.
     */
    private String me;

    @Before
    public void signIn() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        me = "users/" + CoreApplication.getCurrentUserId();
    }

    /**
     * Takes the next activity started anywhere in the app off the shadow's queue, or null when
     * none is waiting.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void notificationsOpenFromTheirLinkShowTheirTextAndATapOpensItsScreen() throws Exception {
        // A friend who joined: the row names the friend (a related user that the API sends without is_featured).
        store(me + "/notifications/9001", "{\"id\": 9001, \"category\": \"FRIEND_JOINED\", \"created_at\": \"2026-12-01T10:00:00Z\","
                + " \"message\": \"Ann Top joined Soltator\", \"related_user\": {\"id\": 7101, \"alias\": \"Ann Top\"}}");
        // RedirectActivity handles the view link and must start NotificationsActivity. That
        // started intent is reused to open the screen.
        Robolectric.buildActivity(RedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cellarly://notifications"))).setup();
        Intent intent = nextStarted();
        assertEquals(NotificationsActivity.class.getName(), intent.getComponent().getClassName());

        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class, intent).setup().get();
        // Yields the first child row once the list's text has the friend's name, and null until
        // then.
        View row = await(() -> texts(screen.holder.recyclerView).contains("Ann Top") ? screen.holder.recyclerView.getChildAt(0) : null);
        assertEquals("Ann Top joined Soltator", ((TextView) row.findViewById(R.id.message)).getText().toString());
        // Tapping the row opens the related user's profile, with 7101 passed as arg_user_id.
        row.performClick();
        Intent profile = nextStarted();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(7101L, profile.getLongExtra("arg_user_id", 0));
    }

    @Test
    public void rankShowsTheCountrysTopRaters() throws Exception {
        // As the profile's rank button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)
                .putExtra("userId", CoreApplication.getCurrentUserId());
        RankActivity screen = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        // Waits for two ranks to load, then measures and lays out the list so its rows exist
        // before texts reads them.
        await(() -> screen.ranks.size() == 2 ? true : null);
        screen.listView.measure(0, 0);
        screen.listView.layout(0, 0, 1080, 1920);
        String shown = texts(screen.listView);
        assertTrue(shown, shown.contains("Ann Top") && shown.contains("Bob Second"));
    }

    @Test
    public void storiesShowTheUsersStories() throws Exception {
        // The story is stored under user 7201, whose id is also the arg_user_id extra below.
        store("users/7201/stories/1", "{\"id\": 1, \"text\": \"A summer in Rioja\"}");
        // As the profile's stories box opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoriesActivity.class).putExtra("arg_user_id", 7201L);
        StoriesActivity screen = Robolectric.buildActivity(StoriesActivity.class, intent).setup().get();
        // Waits for the one stored story, then lays out the list so its row is built before its
        // text is read.
        await(() -> screen.stories.size() == 1 ? true : null);
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 1080, 1920);
        assertTrue(texts(screen.recyclerView).contains("A summer in Rioja"));
    }

    @Test
    public void aPushNotificationIsShownAndItsTapOpensItsScreen() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("id", "9002");
        data.put("user_id", "7101");
        // Handling the message must post exactly one notification.
        FcmListenerService.handleMessage("Ann Top started following you", data);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        // The pending intent's saved intents are read from its shadow, and the last one is the
        // screen a tap opens. Its target_intent extra names where that screen forwards.
        Intent[] tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntents();
        assertEquals(NotificationClickActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());
        Intent target = tap[tap.length - 1].getParcelableExtra("target_intent");

        NotificationClickActivity screen = Robolectric.buildActivity(NotificationClickActivity.class, tap[tap.length - 1]).setup().get();
        // Opening NotificationClickActivity with that intent starts the target's component, and
        // the screen then finishes.
        assertEquals(target.getComponent(), nextStarted().getComponent());
        assertTrue(screen.isFinishing());
    }
}
