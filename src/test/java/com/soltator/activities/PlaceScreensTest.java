package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** The screens of a place where a wine was had: the place's category. */
public class PlaceScreensTest extends StandInTest {

    @Test
    public void selectCategoryHandsBackTheTappedCategoryAndIgnoresItsSectionTitles() {
        // As the add-a-place form's category button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCategoryActivity.class).putExtra("from", "AddPlaceActivity");
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class, intent).setup().get();
        String shown = texts(select.categoryListView);
        assertTrue(shown, shown.contains("PRIVATE PLACES|Friend's place|Home|") && shown.contains("Bar|Restaurant|Wine shop|"));

        select.categoryListView.performItemClick(null, 0, 0);
        assertFalse(select.isFinishing());
        // The rows: the private section's title, its two places, the selling section's title, a bar, a restaurant.
        select.categoryListView.performItemClick(null, 5, 5);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("Restaurant", shadowOf(select).getResultIntent().getStringExtra("categoryName"));
    }
}
