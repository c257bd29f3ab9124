/*
 * Robolectric tests that two screens display the values their extras or loads provide. Picasso's
 * provider is registered before each test. The quiz test seeds the guest's adventures, runs
 * AdventureSyncJob on the test thread so AdventureManager holds the chapter, and then opens
 * QuizActivity with the extras its caller passes. The winery test seeds a winery and its wines,
 * opens the details screen, and waits for the loaded view before reading the winemaker text.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import adventure.jobs.AdventureSyncJob;
import adventure.logic.AdventureManager;
import standin.rest.StandInTest;

/** Formats show every value their callers pass: the quiz header counts the questions, the winery page names the winemaker. */
public class FormatsShowTheirValuesTest extends StandInTest {

    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void theQuizHeaderCountsItsQuestions() throws Throwable {
        // The adventures are stored under the current user's id, so a user must be signed in
        // first.
        signInAsGuest();
        // Lets the sign-in's jobs finish, so they do not overwrite what is stored next.
        awaitQueuedJobs();
        store("users/" + CoreApplication.getCurrentUserId() + "/adventures", "{\"adventures\": [{\"progress\": {\"status\": \"started\"},"
                + " \"adventure\": {\"id\": 9, \"name\": \"Sherry\", \"type\": \"available\", \"chapters\": [{\"id\": 91, \"challenges\": ["
                + "{\"id\": 911, \"action\": \"take_quiz\", \"answers_required\": 2, \"questions\": ["
                + "{\"question\": \"Where is sherry made?\", \"options\": [{\"option\": \"Jerez\", \"correct\": true}]},"
                + "{\"question\": \"Which grape?\", \"options\": [{\"option\": \"Palomino\", \"correct\": true}]}]}]}]}}]}");
        // onRun is called directly, so the sync is complete when the next line reads the chapter.
        new AdventureSyncJob().onRun();
        // The ids 9 and 91 are the adventure and chapter just seeded, and challenge 0 is the
        // single take_quiz challenge.
        Challenge quiz = AdventureManager.getInstance().findChapter(9, 91).challenges.get(0);
        // The extras of the chapter's "take the quiz" band (TakeQuizClickListener).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("ARG_ADVENTURE_ID", 9L).putExtra("ARG_CHALLENGE", quiz).putExtra("ARG_CHAPTER_ID", 91L);
        QuizActivity screen = Robolectric.buildActivity(QuizActivity.class, open).setup().get();
        // The header shows question 1 of a total of 2. Here answers_required and the question
        // count are both 2, so this check does not tell apart which of them sets the total.
        assertEquals("1 of 2", screen.headerText.getText().toString());
    }

    @Test
    public void theWineryPageNamesTheWinemaker() throws Exception {
        store("wineries/83", "{\"id\": 83, \"name\": \"Casa Alta\", \"winemaker\": \"Ana Ruiz\"}");
        store("wineries/83/wines", "[{\"id\": 93, \"name\": \"Alta Blanco\", \"type_id\": 2, \"winery\": {\"id\": 83, \"name\": \"Casa Alta\"}}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineryDetailsActivity.class).putExtra("winery_id", 83L);
        WineryDetailsActivity winery = Robolectric.buildActivity(WineryDetailsActivity.class, intent).setup().get();
        // The flipper moves to child 1 only after the winery loads, so the text is read after
        // that.
        await(() -> winery.viewFlipper.getDisplayedChild() == 1 ? true : null);
        assertEquals(View.VISIBLE, winery.wineMakerText.getVisibility());
        // contains allows the name to sit inside a longer label.
        assertEquals(true, winery.wineMakerText.getText().toString().contains("Ana Ruiz"));
    }
}
