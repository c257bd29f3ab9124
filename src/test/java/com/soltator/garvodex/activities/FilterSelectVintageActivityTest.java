/*
 * Opens the vintage picker with last year chosen and checks that it lists every year from the
 * current one back to 1790. It then toggles the first two rows and reads the result that done
 * returns. The test runs with its own application and needs no sign-in or API.
 */
package com.soltator.garvodex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import soltator.web.app.R;

/** The explore filter's vintage picker: rows toggle the years, "done" hands the chosen ones back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FilterSelectVintageActivityTest {

    @Test
    public void togglesYearsAndHandsTheChosenOnesBack() {
        // The current year is read at run time, so the expected row count and years follow the
        // clock.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The explore filter opens it with the years that the search already holds.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilterSelectVintageActivity.class);
        open.putIntegerArrayListExtra("selected_vintage_years", new ArrayList<>(Arrays.asList(thisYear - 1)));
        FilterSelectVintageActivity picker = Robolectric.buildActivity(FilterSelectVintageActivity.class, open).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Years run from the current one down to 1790 inclusive, which gives thisYear − 1790 + 1
        // rows.
        assertEquals(thisYear - 1790 + 1, list.getAdapter().getItemCount());

        // Row 0 is this year, which becomes chosen. Row 1 is last year, which was chosen and is
        // cleared, so only this year remains.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertTrue(picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_done)));

        // Done finishes the picker and sets RESULT_OK.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(thisYear), shadowOf(picker).getResultIntent().getIntegerArrayListExtra("selected_vintage_years"));
    }
}
