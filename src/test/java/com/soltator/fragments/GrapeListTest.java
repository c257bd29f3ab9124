/*
 * Opens the grape picker with no grapes chosen and waits for the GrapeFragment whose list type
 * matches the pager's current page and which has rows. It finds the Pinot Noir row, taps it once,
 * and taps another row twice. It then presses done, and the result must hold only Pinot Noir's id,
 * 5, showing that one tap picks a grape and a second tap drops it.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.soltator.activities.SelectGrapesActivity;
import com.soltator.databasemanager.vivinomodels.Grape;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The grape picker's lists (GrapeFragment), in the picker screen as the report screen opens it. */
public class GrapeListTest extends StandInTest {

    @Test
    public void tappingAGrapeInTheListPicksItAndTappingAgainDropsIt() throws Exception {
        // An empty grapes_list array starts the picker with nothing preselected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGrapesActivity.class)
                .putExtra("with_animation", true).putExtra("grapes_list", new long[0]);
        SelectGrapesActivity picker = Robolectric.buildActivity(SelectGrapesActivity.class, intent).setup().get();
        GrapeFragment shown = await(() -> {
            for (androidx.fragment.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
                // The pager can hold one GrapeFragment per GrapeListType, so the one shown is
                // found by indexing values() with the current page; for example, page 0 matches
                // the first constant.
                if (f instanceof GrapeFragment && f.isResumed() && ((GrapeFragment) f).listView.getCount() > 0
                        && ((GrapeFragment) f).grapeType == GrapeFragment.GrapeListType.values()[picker.viewPager.getCurrentItem()]) {
                    return (GrapeFragment) f;
                }
            }
            return null;
        });
        ListView list = shown.listView;
        int pinot = -1;
        for (int i = 0; i < list.getCount(); i++) {
            // The loop keeps the last matching index, and pinot stays -1 when no row is named
            // Pinot Noir.
            pinot = "Pinot Noir".equals(((Grape) list.getItemAtPosition(i)).getName()) ? i : pinot;
        }
        // The adapter builds the row's view without a convertView, so its text is checked apart
        // from what is on screen.
        assertTrue(texts(list.getAdapter().getView(pinot, null, list)).contains("Pinot Noir|"));
        // Any other row can serve as the second grape: row 1 when Pinot Noir is row 0, and row 0
        // otherwise.
        int other = pinot == 0 ? 1 : 0;
        list.performItemClick(null, pinot, list.getItemIdAtPosition(pinot));
        // Two taps on the same row pick it and then drop it, so only Pinot Noir should remain.
        list.performItemClick(null, other, list.getItemIdAtPosition(other));
        list.performItemClick(null, other, list.getItemIdAtPosition(other));

        // clickMenuItem returns false when the menu has no action_done item, so the assertion also
        // proves that done exists.
        assertTrue(shadowOf(picker).clickMenuItem(R.id.action_done));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // 5 is Pinot Noir's grape id in the data served here.
        assertArrayEquals(new long[] {5L}, shadowOf(picker).getResultIntent().getLongArrayExtra("grapes_list"));
    }
}
