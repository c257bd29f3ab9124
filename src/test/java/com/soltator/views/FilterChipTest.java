/*
 * Both tests build a FilterChip on a Robolectric activity and judge it only by what it shows:
 * where setHighlightText puts its colored span, and how wide the chip lays out before and after a
 * rating is set.
 */
package com.soltator.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The filter chip: its highlighted words and the rating chip drawn inside its right edge. */
@RunWith(RobolectricTestRunner.class)
public class FilterChipTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void highlightsAWordInParenthesesAsWritten() {
        FilterChip chip = new FilterChip(activity, null);
        chip.setText("Rosé (2019)");
        chip.setHighlightText("(2019)");
        Spanned text = (Spanned) chip.getText();
        assertEquals("Rosé (2019)", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // "Rosé" and the space take five characters, so a highlight matched literally, parentheses
        // included, starts at offset 5, where "(" sits.
        assertEquals(5, text.getSpanStart(spans[0]));
    }

    @Test
    public void widensToMakeRoomForARatingSetAfterItWasLaidOut() {
        FilterChip chip = new FilterChip(activity, null);
        chip.setText("Red");
        activity.setContentView(chip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling the main looper runs the pending layout pass, so getWidth gives the wrapped width
        // rather than zero.
        shadowOf(Looper.getMainLooper()).idle();
        int width = chip.getWidth();
        chip.setAvgRating(4.2f);
        // Idles again so any layout pass queued by the rating change runs before the widths are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chip.getWidth() + " after " + width, chip.getWidth() > width);
    }
}
