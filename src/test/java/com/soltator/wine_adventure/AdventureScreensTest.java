/*
 * Walks the adventure screens with Robolectric and checks what they save through the API. The
 * library's first card opens SelneNiaActivity, whose continue button starts the adventure.
 * answerTheQuiz drives the chapter quiz, which either completes challenge 712 or offers a restart.
 * A coming adventure takes a vote, and a slideshow row is bound twice. readText fetches a path
 * from the API's base URL and yields null whenever it cannot read one, so await can poll it. Most
 * tests end with settle so queued jobs and delayed UI tasks finish first.
 */
package com.soltator.wine_adventure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.SelneNiaLibraryActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.models.Slideshow;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.soltator.wine_adventure.activities.SelneNiaActivity;
import com.soltator.wine_adventure.activities.SelneNiaCompareActivity;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.Scanner;

import adventure.adapter.ChapterPagerAdapter;
import adventure.bands.SlideshowContentAdapter;
import adventure.jobs.AdventureSyncJob;
import adventure.logic.AdventureManager;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The adventure part's screens: the library loads the user's adventures, one opens and starts, and a passed quiz completes its challenge, saved on the server. */
public class AdventureScreensTest extends StandInTest {

    /** Android creates the manifest's providers before the application: Picasso's hands it the context. */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void libraryListsTheAvailableAdventureWhichOpensAndStarts() throws Exception {
        signInAsGuest();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelneNiaLibraryActivity.class);
        SelneNiaLibraryActivity library = Robolectric.buildActivity(SelneNiaLibraryActivity.class, open).setup().get();
        View root = library.findViewById(R.id.adventure_library_recycler_view);
        // Each attempt measures the list 1080 pixels wide (exactly) and at most 4000 high, then
        // lays it out and searches for a card. This repeats until the adventures have loaded and a
        // card exists.
        View row = await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            return firstCard(root);
        });
        row.performClick();

        // The card starts the adventure screen through the application context, so the intent is
        // read from the application's shadow.
        Intent adventure = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelneNiaActivity.class.getName(), adventure.getComponent().getClassName());
        SelneNiaActivity screen = Robolectric.buildActivity(SelneNiaActivity.class, adventure).setup().get();
        assertEquals(Lifecycle.State.RESUMED, screen.getLifecycle().getCurrentState());
        assertEquals("Around Burgundy", screen.headerName.getText().toString());
        assertEquals("Taste your way through the Côte d'Or.", screen.introMessage.getText().toString());

        // Starting it sends the new progress, which the API keeps, and shows its chapters.
        screen.continueButton.performClick();
        ChapterPagerAdapter chapters = (ChapterPagerAdapter) screen.viewPager.getAdapter();
        assertEquals(1, chapters.getCount());
        SelneNiaChapterFragment chapter = (SelneNiaChapterFragment) await(() -> {
            layout(1800, screen.viewPager);
            return chapters.fragments.get(0);
        });
        assertEquals("The villages", chapter.chapter.name);
        assertEquals(true, chapter.chapter.unlocked);
        // Its content's banner grid lists its banner.
        await(() -> {
            layout(1800, screen.viewPager);
            return texts(chapter.getView()).contains("Villages of the Cote de Nuits|") ? true : null;
        });
        // Polled until the progress path can be read. It must then hold the "started" status.
        String progress = await(() -> readText("adventures/7/progress"));
        assertEquals(true, progress.contains("\"started\""));
        settle();
    }

    @Test
    public void aPassedQuizCompletesItsChallenge() throws Throwable {
        QuizActivity screen = answerTheQuiz("Pinot Noir");
        String progress = await(() -> {
            String stored = readText("adventures/7/progress");
            // Waits until the stored progress mentions 712, the quiz's challenge id, not just
            // until some progress exists.
            return stored != null && stored.contains("712") ? stored : null;
        });
        assertEquals(true, progress.contains("completed_challenge_ids"));
        // completionTracked is set only on a passed quiz, as the failed-quiz test shows with
        // Gamay.
        assertEquals(true, screen.completionTracked);
        settle();
        // A fresh sync replaces the local adventures with the server's list, which holds the saved progress.
        new AdventureSyncJob().onRun();
        // hasCompletedChallenge is checked on the freshly synced adventure 7, so it reflects the
        // server's copy rather than local state.
        assertEquals(true, AdventureManager.hasCompletedChallenge(712, AdventureManager.getInstance().findUserAdventure(7)));
    }

    @Test
    public void aFailedQuizOffersToStartOverAndCompletesNothing() throws Throwable {
        // Gamay is the wrong answer. The challenge must stay untracked, and the list's footer
        // turns into a start-over button.
        QuizActivity screen = answerTheQuiz("Gamay");
        assertEquals(false, screen.completionTracked);
        View footer = await(() -> {
            layout(1800, screen.recyclerView);
            return screen.recyclerView.findViewById(R.id.footer);
        });
        assertEquals(screen.getString(R.string.start_over), ((TextView) footer).getText().toString());
    }

    @Test
    public void aComingAdventureTakesTheUsersVote() throws Throwable {
        signInAsGuest();
        new AdventureSyncJob().onRun();
        // A "coming soon" card opens the compare screen with the whole user adventure.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelneNiaCompareActivity.class);
        // The compare screen gets the whole UserAdventure object as an extra, not just an id as
        // the other screens do.
        open.putExtra("ARG_WINE_USER_ADVENTURE", AdventureManager.getInstance().findUserAdventure(8));
        SelneNiaCompareActivity screen = Robolectric.buildActivity(SelneNiaCompareActivity.class, open).setup().get();
        assertEquals("Volcanic wines", screen.headerName.getText().toString());
        assertEquals(screen.getString(R.string.vote), screen.continueButton.getText().toString());

        screen.continueButton.performClick();
        String progress = await(() -> readText("adventures/8/progress"));
        // The vote click sends progress for adventure 8 with a "voted" status.
        assertEquals(true, progress.contains("\"voted\""));
        settle();
    }

    @Test
    public void aSlideshowRowBindsAgainWhenRecycled() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Only the activity is given. Binding a slideshow row must work with the other constructor
        // arguments null.
        SlideshowContentAdapter binder = new SlideshowContentAdapter(null, activity, null, null);
        Slideshow slideshow = new Slideshow();
        slideshow.images = java.util.Arrays.asList("https://example.com/1.jpg", "https://example.com/2.jpg");
        binder.items.add(slideshow);
        RecyclerView.ViewHolder row = binder.onCreateViewHolder(new android.widget.FrameLayout(activity));
        binder.onBindViewHolder(row, 0);
        // Scrolled back into view, the same row is bound again.
        binder.onBindViewHolder(row, 0);
        // After both binds the row shows exactly the two image URLs, one item each.
        assertEquals(2, ((SlideshowContentAdapter.SlideshowViewHolder) row).imagesRecycler.getAdapter().getItemCount());
    }

    /** Opens the chapter's quiz as its "take the quiz" band does, picks the answer and goes on to the result. */
    private static QuizActivity answerTheQuiz(String answerText) throws Throwable {
        signInAsGuest();
        new AdventureSyncJob().onRun();
        // Index 1 of chapter 71's challenges is the quiz; index 0 is the rating challenge used
        // elsewhere.
        Challenge quiz = AdventureManager.getInstance().findChapter(7, 71).challenges.get(1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class);
        open.putExtra("ARG_ADVENTURE_ID", 7L);
        open.putExtra("ARG_CHALLENGE", quiz);
        open.putExtra("ARG_CHAPTER_ID", 71L);
        QuizActivity screen = Robolectric.buildActivity(QuizActivity.class, open).setup().get();
        // The answers only appear once the quiz list is laid out, so the layout repeats until a
        // clickable view with the given text is found.
        View answer = await(() -> {
            layout(1800, screen.recyclerView);
            return clickableWithText(screen.recyclerView, answerText);
        });
        answer.performClick();
        // Picking an answer must make the continue button visible. Its click then moves on to the
        // result and, on a pass, sends the completion.
        assertEquals(View.VISIBLE, screen.continueButton.getVisibility());
        screen.continueButton.performClick();
        return screen;
    }

    /** Lets the queued adventure jobs end and what they post land, before the next test. */
    private static void settle() throws Exception {
        awaitQueuedJobs();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /** The first adventure card of the library's lists. */
    private static View firstCard(View view) {
        // A card is any view whose parent is the adventures list. The search goes depth-first in
        // child order, so the first card in layout order wins.
        if (view.getParent() instanceof View && ((View) view.getParent()).getId() == R.id.adventures_recycler_view) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstCard(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // No card yet yields null, which keeps the surrounding await polling.
        return null;
    }

    private static String readText(String path) {
        // The "\A" delimiter makes the whole response body a single token. An empty body throws
        // from next(), and a failed request throws from openStream, and both end in null.
        try (Scanner in = new Scanner(new URL(api.baseUrl() + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (Exception notYet) {
            return null;
        }
    }
}
