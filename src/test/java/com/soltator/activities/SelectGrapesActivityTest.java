/*
 * Opens SelectGrapesActivity with grape 5 already picked, as the report screen does. It waits for
 * the API's grapes to load, narrows them with filterGrapes and takes the done action to read the
 * result. allGrapes holds everything loaded, while filteredAllGrapes holds what the filter leaves.
 * The picked ids go in and come back as a long array under grapes_list.
 */
package com.soltator.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** Picking a wine's grapes for a report: the grapes come from the API, the search narrows them, done hands the picked ids back. */
public class SelectGrapesActivityTest extends StandInTest {

    @Test
    public void loadsTheGrapesNarrowsThemAndReturnsThePickedOnes() throws Exception {
        // As the report screen opens it, with the grapes already picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGrapesActivity.class)
                .putExtra("with_animation", true).putExtra("grapes_list", new long[] {5L});
        SelectGrapesActivity grapes = Robolectric.buildActivity(SelectGrapesActivity.class, intent).setup().get();
        // The flipper moves to child 1 once the grapes are loaded, so allGrapes is only read after
        // that.
        await(() -> grapes.flipper.getDisplayedChild() == 1 ? true : null);
        assertEquals(3, grapes.allGrapes.size());

        // Lower-case "pinot" still finds Pinot Noir, leaving one of the three grapes.
        grapes.filterGrapes("pinot");
        assertEquals(1, grapes.filteredAllGrapes.size());
        assertEquals("Pinot Noir", grapes.filteredAllGrapes.get(0).getName());

        assertTrue(shadowOf(grapes).clickMenuItem(R.id.action_done));
        assertEquals(Activity.RESULT_OK, shadowOf(grapes).getResultCode());
        // Narrowing the list leaves the picked ids as they were: the 5 passed in comes back
        // unchanged.
        assertArrayEquals(new long[] {5L}, shadowOf(grapes).getResultIntent().getLongArrayExtra("grapes_list"));
        assertTrue(grapes.isFinishing());
    }
}
