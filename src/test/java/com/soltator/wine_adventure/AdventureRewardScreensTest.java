/*
 * Drives the reward flow that follows a completed challenge, using Robolectric. Each test signs a
 * guest in and syncs the adventures. postChallenge then hands one adventure and challenge pair to
 * AdventureSwipeHelper over a laid-out host. The test follows the FlurpActivity intent this starts
 * and checks the screen or server progress that comes next. AdventureManager's shared singleton is
 * only filled by the sync, so signInAndSync must run before any lookup. settle ends each flow so
 * queued jobs and delayed main-looper tasks finish before the next test.
 */
package com.soltator.wine_adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import com.soltator.CoreApplication;
import com.soltator.activities.SelneNiaLibraryActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.activities.SelneNiaActivity;
import com.soltator.wine_adventure.activities.SelneNiaChapterActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;
import com.soltator.wine_adventure.fragments.SelneNiaLibraryFragment;
import com.soltator.wine_adventure.models.FlurpType;
import com.soltator.wine_adventure.workers.SelneNiaNotificationWorker;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adventure.adapter.ChapterPagerAdapter;
import adventure.jobs.AdventureSyncJob;
import adventure.logic.AdventureManager;
import adventure.logic.AdventureSwipeHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** A started adventure: the library lists it among the active ones; a completed challenge brings its congratulation screen, the chapter it leads to, and the first adventure's reminder. */
public class AdventureRewardScreensTest extends StandInTest {

    /**
     * Runs before every test, ahead of any activity, so the screens that load artwork find
     * Picasso's provider already set up.
     */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void aCompletedChallengeShowsItsFlurpWhoseButtonOpensTheChapter() throws Throwable {
        // Adventure 7 and its chapter 71 come from the sync, so it runs before either lookup.
        signInAndSync();
        UserAdventure burgundy = AdventureManager.getInstance().findUserAdventure(7);
        // The first challenge of chapter 71. Since it belongs to chapter 71, the card's button is
        // expected to lead to that chapter.
        Challenge rating = AdventureManager.getInstance().findChapter(7, 71).challenges.get(0);

        // The main screen hands its completed challenges on without flurp types.
        Intent open = postChallenge(burgundy, rating, null, false);
        // setup() drives create, start and resume, so the card fragment exists and has a view by
        // the next line.
        FlurpActivity flurp = Robolectric.buildActivity(FlurpActivity.class, open).setup().get();
        assertEquals(Lifecycle.State.RESUMED, flurp.getLifecycle().getCurrentState());
        // One pair was posted, so the fragment at index 0 is the single congratulation card.
        FlurpFragment card = (FlurpFragment) flurp.getSupportFragmentManager().getFragments().get(0);
        assertEquals(flurp.getString(R.string.go_to_chapter), ((TextView) card.getView().findViewById(R.id.go)).getText().toString());

        // Its button starts the adventure and, once the cards are off screen, opens its chapter.
        card.getView().findViewById(R.id.go).performClick();
        // Each attempt idles the main looper for one second. The chapter screen only starts after
        // the cards' delayed work runs, so a single immediate check would find no started
        // activity.
        Intent chapter = await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return shadowOf(flurp).getNextStartedActivity();
        });
        assertEquals(SelneNiaActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals(71L, chapter.getLongExtra("ARG_CHAPTER_ID", 0L));
        // The same click also sends the adventure's new progress. The server's stored status is
        // polled until it can be read as "started".
        assertEquals("started", await(() -> read("adventures/7/progress")).get("status").getAsString());
        // The click's sync work may still be queued, so it is drained here rather than left to the
        // next test.
        settle();
    }

    @Test
    public void aChallengeThatNoChapterListsLeadsToTheAdventure() throws Throwable {
        signInAndSync();
        UserAdventure burgundy = AdventureManager.getInstance().findUserAdventure(7);
        // Id 999 matches no challenge in any chapter, so no chapter can be found for it. The
        // intent must then fall back to the adventure alone: adventure id 7 with no chapter extra.
        Challenge unlisted = new Challenge();
        unlisted.id = 999;
        // Unlike the first test, a flurp type is given, so the card is built from Type_3 rather
        // than from a null type list.
        FlurpActivity flurp = Robolectric.buildActivity(FlurpActivity.class, postChallenge(burgundy, unlisted, FlurpType.Type_3, false)).setup().get();
        View card = flurp.getSupportFragmentManager().getFragments().get(0).getView();
        card.findViewById(R.id.go).performClick();
        Intent next = await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return shadowOf(flurp).getNextStartedActivity();
        });
        assertEquals(SelneNiaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("ARG_ADVENTURE_ID", 0L));
        assertFalse(next.hasExtra("ARG_CHAPTER_ID"));
        settle();
    }

    @Test
    public void aFlurpOverTheWinePageIsDismissedWithItsOwnButton() throws Throwable {
        signInAndSync();
        UserAdventure burgundy = AdventureManager.getInstance().findUserAdventure(7);
        // The wine page shows its flurps in fab mode: no artwork, and a dismiss of their own.
        Intent open = postChallenge(burgundy, burgundy.adventure.chapters.get(0).challenges.get(0), FlurpType.Type_3, true);
        FlurpActivity flurp = Robolectric.buildActivity(FlurpActivity.class, open).setup().get();
        View card = flurp.getSupportFragmentManager().getFragments().get(0).getView();
        // In fab mode the card hides its progress indicator, leaving View.GONE here.
        assertEquals(View.GONE, card.findViewById(R.id.circular_progress_indicator).getVisibility());

        // The close button is found by its label. Pressing it must set RESULT_OK and finish the
        // activity, with no other screen started.
        clickableWithText(card, flurp.getString(R.string.close)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(flurp).getResultCode());
        assertTrue(flurp.isFinishing());
    }

    @Test
    public void anUnlockedChapterOpensOnItsOwnScreen() throws Throwable {
        signInAndSync();
        // Marking adventure 7 as started makes its screen show the chapter pager at once, skipping
        // the intro and its continue button.
        AdventureManager.getInstance().markStarted(AdventureManager.getInstance().findUserAdventure(7));

        // A started adventure shows its chapters at once; a tap on the chapter's top opens it alone.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelneNiaActivity.class).putExtra("ARG_ADVENTURE_ID", 7L);
        SelneNiaActivity adventure = Robolectric.buildActivity(SelneNiaActivity.class, open).setup().get();
        ChapterPagerAdapter chapters = (ChapterPagerAdapter) adventure.viewPager.getAdapter();
        // The pager only creates its fragments once laid out. The 1800-pixel layout is repeated
        // until fragment 0 exists.
        SelneNiaChapterFragment page = (SelneNiaChapterFragment) await(() -> {
            layout(1800, adventure.viewPager);
            return chapters.fragments.get(0);
        });
        page.topView.performClick();

        // The top-view tap started SelneNiaChapterActivity through the adventure screen. That
        // intent is then built into a real activity.
        Intent alone = shadowOf(adventure).getNextStartedActivity();
        SelneNiaChapterActivity screen = Robolectric.buildActivity(SelneNiaChapterActivity.class, alone).setup().get();
        assertEquals(Lifecycle.State.RESUMED, screen.getLifecycle().getCurrentState());
        SelneNiaChapterFragment shown = (SelneNiaChapterFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("The villages", shown.chapter.name);
        // On its own screen the chapter hides the top view that opened it.
        assertEquals(View.GONE, shown.topView.getVisibility());
        // The fragment's text is only present after a layout pass. The assertion message lists
        // every text found, to show what was there when it fails.
        layout(1800, shown.getView());
        assertTrue(texts(shown.getView()), texts(shown.getView()).contains("Start in the north."));
        settle();
    }

    @Test
    public void theLibraryListsAStartedAdventureAmongTheActiveOnes() throws Throwable {
        signInAndSync();
        AdventureManager.getInstance().markStarted(AdventureManager.getInstance().findUserAdventure(7));

        SelneNiaLibraryActivity screen = Robolectric.buildActivity(SelneNiaLibraryActivity.class).setup().get();
        SelneNiaLibraryFragment library = (SelneNiaLibraryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.adventure_library_fragment);
        // The started adventure appears in the active binder, leaving the available binder empty.
        assertEquals("Around Burgundy", library.libraryAdapter.activeBinder.adventures.get(0).adventure.name);
        assertTrue(library.libraryAdapter.availableBinder.adventures.isEmpty());
        // library.adventures is ordered apart from the binders: its first entry is adventure 8,
        // not the started adventure 7.
        assertEquals(8L, library.adventures.get(0).adventure.id);
        settle();
    }

    @Test
    public void theFirstAdventuresFirstChallengeSchedulesAReminder() throws Throwable {
        // Only this test schedules work. WorkManager's initializer is set up under the app's
        // authority so WorkManager.getInstance can return an instance.
        Robolectric.setupContentProvider(WorkManagerInitializer.class, "soltator.web.app.workmanager-init");
        signInAsGuest();
        // The sign-in's own queued jobs are waited out before the server is seeded. The explicit
        // sync below is then the one that reads the seeded list.
        awaitQueuedJobs();
        // Seeds one auto-activate adventure, id 1, already started, with challenge 11 completed.
        // Its chapter 10 holds challenge 11 (rate, with a congratulation text) and challenge 12
        // (scan).
        store("users/" + CoreApplication.getCurrentUserId() + "/adventures", "{\"adventures\": [{\"progress\": {\"status\": \"started\","
                + " \"completed_challenge_ids\": [11]}, \"adventure\": {\"id\": 1, \"name\": \"First steps\", \"type\": \"auto-activate\","
                + " \"chapters\": [{\"id\": 10, \"challenges\": [{\"id\": 11, \"action\": \"rate\", \"congratulate_text\": \"Your first rating!\"},"
                + " {\"id\": 12, \"action\": \"scan\"}]}]}}]}");
        // onRun is called directly, so the seeded list is in AdventureManager before the next line
        // reads it.
        new AdventureSyncJob().onRun();
        UserAdventure first = AdventureManager.getInstance().findUserAdventure(1);

        // A new adventure's flurp (type 1) thanks the user and schedules the reminder.
        Intent open = postChallenge(first, first.adventure.chapters.get(0).challenges.get(0), FlurpType.Type_1, false);
        FlurpActivity flurp = Robolectric.buildActivity(FlurpActivity.class, open).setup().get();
        assertTrue(texts(flurp.container).contains("Your first rating!"));
        // get() blocks on the returned future. Exactly one request must carry the tag after the
        // type 1 flurp is shown.
        List<WorkInfo> reminders = WorkManager.getInstance(flurp).getWorkInfosByTag("Adventure Notification Request").get();
        assertEquals(1, reminders.size());
        // WorkManager adds the worker's class name as a tag. This ties the request to
        // SelneNiaNotificationWorker.
        assertTrue(reminders.get(0).getTags().contains(SelneNiaNotificationWorker.class.getName()));

        // Its time come, the worker posts the notification that opens the adventure.
        WorkManagerImpl.getInstance(flurp).startWork(reminders.get(0).getId().toString());
        NotificationManager notifications = flurp.getSystemService(NotificationManager.class);
        // The lambda yields null until exactly one notification is active, and true after that.
        await(() -> notifications.getActiveNotifications().length == 1 ? true : null);
        // The notification's content PendingIntent is read back through its shadow to get the
        // intent a tap would send.
        Intent tap = shadowOf(notifications.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent();
        assertEquals(SelneNiaActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1L, tap.getLongExtra("ARG_ADVENTURE_ID", 0L));
        settle();
    }

    /** Posts the completed challenge over a laid-out screen, as the main and wine screens do, and returns the flurp intent it starts. */
    private static Intent postChallenge(UserAdventure adventure, Challenge challenge, FlurpType type, boolean fab) {
        // A bare FragmentActivity stands in for the main or wine screen. It gets a FrameLayout as
        // its whole content.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        // The container is laid out at 1800 pixels high before the challenge is posted over it.
        layout(1800, container);
        // A null type stays null, as the main screen passes it. Any other type is wrapped in a
        // one-item ArrayList.
        ArrayList<FlurpType> types = type == null ? null : new ArrayList<>(Collections.singletonList(type));
        AdventureSwipeHelper.postChallengeUpdate(host, container, Collections.singletonList(new Pair<>(adventure, challenge)), fab, types);
        // The flurp screen is started from a posted UI task, so main-looper tasks are run before
        // the started intent is read.
        ShadowLooper.runUiThreadTasks();
        Intent open = shadowOf(host).getNextStartedActivity();
        // Fails at once if the post started any other activity instead of FlurpActivity.
        assertEquals(FlurpActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    /** Signs a new guest in and loads the adventures, once the sign-in's own sync has ended. */
    private static void signInAndSync() throws Throwable {
        signInAsGuest();
        // Waits until the sign-in's own queued jobs end. This keeps them from overwriting the sync
        // that follows.
        awaitQueuedJobs();
        new AdventureSyncJob().onRun();
    }

    /**
     * Drains queued jobs, then runs every main-looper task including delayed ones, so nothing this
     * test posted fires during the next.
     */
    private static void settle() throws Exception {
        awaitQueuedJobs();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }
}
