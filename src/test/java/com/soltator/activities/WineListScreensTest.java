/*
 * Covers two screens reached from the user's wine lists: sort and filter, opened for a result by
 * RatingListActivity, and the cellar note editor. The sort test picks the second option, confirms
 * and delivers the result to the ratings list by hand, then checks the list's stored selection for
 * the sort category. The note test checks the characters-left counter as the text changes and the
 * note handed back by the menu's add item. Each test starts from a signed-in guest.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.filters.FilterCategory;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The lists of the user's wines and cellar: their sort and filter screen, the cellar note. */
public class WineListScreensTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        signInAsGuest();
    }

    @Test
    public void sortAndFilterHandsTheChosenSortBackToTheRatingsList() throws Exception {
        // As the profile's ratings entry opens the list (RatingsClickListener).
        RatingListActivity ratings = Robolectric.buildActivity(RatingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RatingListActivity.class)).setup().get();
        // The sort and filter screen must be opened for a result, so its choice comes back to the
        // list.
        ratings.findViewById(R.id.sort_and_filter).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(ratings).getNextStartedActivityForResult();
        assertEquals(SortAndFilterActivity.class.getName(), opened.intent.getComponent().getClassName());

        SortAndFilterActivity sort = Robolectric.buildActivity(SortAndFilterActivity.class, opened.intent).setup().get();
        // texts joins the texts of the views with bars, so this fixes the title and the order of
        // the first three options.
        assertTrue(texts(sort.getWindow().getDecorView()).startsWith("Sort|Rating|Price|Date added|"));
        clickableWithText(sort.getWindow().getDecorView(), "Price").performClick();
        // The confirm button finishes the screen with RESULT_OK and the chosen sort.
        sort.findViewById(R.id.find_wines).performClick();
        assertTrue(sort.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sort).getResultCode());

        // The result is delivered by hand because Robolectric does not pass it between the two
        // activities.
        shadowOf(ratings).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(sort).getResultIntent());
        // The second sort option, price, is the list's sort now.
        assertEquals("[1]", String.valueOf(ratings.selections.get(FilterCategory.SORT)));
    }

    @Test
    public void theCellarNoteCountsTheCharactersLeftAndHandsTheNoteBack() {
        MyCellarNoteActivity note = Robolectric.buildActivity(MyCellarNoteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCellarNoteActivity.class).putExtra("note", "Garage rack")).setup().get();
        // The limit is 512 characters: "Garage rack" has 11, and 512 - 11 = 501.
        assertEquals("501 characters left", note.charactersTextView.getText().toString());
        note.noteEditText.setText("Garage rack, top shelf");
        // "Garage rack, top shelf" has 22 characters, so 512 - 22 = 490.
        assertEquals("490 characters left", note.charactersTextView.getText().toString());
        note.noteEditText.setText("   ");
        // A note of only spaces counts as no characters, leaving all 512.
        assertEquals("512 characters left", note.charactersTextView.getText().toString());

        note.noteEditText.setText("Top shelf");
        // The add menu item returns the current text as the note extra with RESULT_OK.
        assertTrue(shadowOf(note).clickMenuItem(R.id.action_add));
        assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
        assertEquals("Top shelf", shadowOf(note).getResultIntent().getStringExtra("note"));
    }
}
