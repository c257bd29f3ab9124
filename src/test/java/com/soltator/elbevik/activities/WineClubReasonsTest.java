/*
 * Opens the reason sheet for a CANCEL reason and waits until its list holds a clickable row
 * reading "Too expensive". It then checks that the header and another reason are shown, taps that
 * row, and reads the activity's result. The result must be RESULT_OK and carry the chosen reason,
 * whose id is 1. It must also carry back the same reason type that the opening intent passed in.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.WineClubReason;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The wine club's reasons sheet: it lists the API's reasons and hands the picked one back. */
public class WineClubReasonsTest extends StandInTest {

    @Test
    public void theCancelReasonsAreListedAndThePickedOneGoesBack() throws Exception {
        signInAsGuest();
        // As the subscription screen's cancel button opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReasonActivityWithBottomSheetBehaviour.class);
        open.putExtra("WINE_CLUB_REASON_TYPE", ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL);
        ReasonActivityWithBottomSheetBehaviour sheet = Robolectric.buildActivity(ReasonActivityWithBottomSheetBehaviour.class, open).setup().get();
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        View tooExpensive = await(() -> {
            // Each poll measures and lays out the list at a fixed 1080 by 2000 pixels, so rows
            // bound since the last poll become child views that clickableWithText can find.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            return clickableWithText(list, "Too expensive");
        });
        String shown = texts(list);
        // The shown texts are also the assertion message, so a failure prints everything the list
        // held.
        assertTrue(shown, shown.contains(sheet.getString(R.string.we_are_sad_to_see_you_go)) && shown.contains("Not my taste|"));

        tooExpensive.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        Intent result = shadowOf(sheet).getResultIntent();
        // The reason comes back as a Serializable extra cast to WineClubReason, and id 1 is the
        // one behind "Too expensive" in the data served here.
        assertEquals(1, ((WineClubReason) result.getSerializableExtra("WINE_CLUB_SELECTED_REASON")).id);
        // The reason type goes out under the same key it came in on, so the result echoes the
        // CANCEL flow it was opened for.
        assertEquals(ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL, result.getSerializableExtra("WINE_CLUB_REASON_TYPE"));
    }
}
