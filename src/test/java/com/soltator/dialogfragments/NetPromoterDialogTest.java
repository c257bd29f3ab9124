/*
 * Drives the main screen's net promoter survey from its appearance to the dialog that follows it.
 * openSurvey seeds the survey and the permission to rate, opens the main screen on its third page,
 * and waits until the survey dialog is showing and every queued fetch has finished. Each test
 * picks a score by tapping the range bar through tapScore, then follows where done or cancel
 * leads. The survey is always looked up again by its tag, because a fragment shown anew replaces
 * the one found earlier.
 */
package com.soltator.dialogfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;


import standin.rest.StandInTest;

/** The net promoter survey that the main screen asks when the API says the user may rate. */
public class NetPromoterDialogTest extends StandInTest {

    /** Signs in, lets the API allow a rating with its survey, and opens the feed tab, which asks for the survey. */
    private static MainActivity openSurvey() throws Exception {
        signInAsGuest();
        // The answers run from 0 to 10; the test reads the first and last back as the bar's end
        // labels.
        store("net_promoter", "{\"question\": \"How likely are you to recommend us to a friend?\", \"answers\": [\"0\", \"1\", \"2\", \"3\", \"4\", \"5\", \"6\", \"7\", \"8\", \"9\", \"10\"]}");
        store("net_promoter/_prompt", "{\"can_rate\": true}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passing false switches pages without animation, so the page change takes effect at once.
        main.viewPager.setCurrentItem(2, false);
        NetPromoterDialogFragment survey = await(() -> (NetPromoterDialogFragment) main.getSupportFragmentManager().findFragmentByTag("NetPromoterDialog"));
        // Finding the fragment is not enough: the lambda yields it only once its dialog exists and
        // is showing.
        await(() -> survey.getDialog() != null && survey.getDialog().isShowing() ? survey : null);
        // A later fetch would ask again: let every queued fetch land first.
        awaitQueuedJobs();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static NetPromoterDialogFragment survey(MainActivity main) {
        return (NetPromoterDialogFragment) main.getSupportFragmentManager().findFragmentByTag("NetPromoterDialog");
    }

    /** Taps the bar at the score's tick. */
    private static void tapScore(NetPromoterDialogFragment survey, int score) {
        int width = survey.rangeBar.getWidth();
        int height = survey.rangeBar.getHeight();
        // The ticks sit evenly between points half the bar's height in from each end. With width
        // 1000, height 100 and score 9: 50 + 900 * 9 / 10 = 860.
        float x = height / 2f + (width - height) * score / 10f;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; the assertions that follow rely on the down event alone moving
        // the bar's left index.
        survey.rangeBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, height / 2f, 0));
    }

    @Test
    public void aHighScoreLeadsOnToSharingTheRating() throws Exception {
        MainActivity main = openSurvey();
        NetPromoterDialogFragment survey = survey(main);
        AlertDialog dialog = (AlertDialog) survey.getDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("How likely are you to recommend us to a friend?|"));
        assertEquals("0", survey.startValueView.getText().toString());
        assertEquals("10", survey.endValueView.getText().toString());
        // No score is chosen yet, so done stays disabled until a tap.
        assertFalse(survey.doneButton.isEnabled());

        tapScore(survey, 9);
        assertEquals(9, survey.rangeBar.getLeftIndex());
        assertTrue(survey.doneButton.isEnabled());
        survey.doneButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // A score of 9 leads to the share dialog.
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("ShareRatingDialog")));
    }

    @Test
    public void aLowScoreAsksHowToImproveAndCancelDropsTheSurvey() throws Exception {
        MainActivity main = openSurvey();
        NetPromoterDialogFragment survey = survey(main);
        tapScore(survey, 7);
        survey.doneButton.performClick();
        ShadowLooper.idleMainLooper();
        // A score of 7 leads to the how-to-improve dialog instead of the share dialog.
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("HowToImproveDialog")));

        // Asked again, the user cancels: the survey is dropped and the refusal is queued.
        main.getSupportFragmentManager().beginTransaction().remove(main.getSupportFragmentManager().findFragmentByTag("HowToImproveDialog")).commitNow();
        // A fresh fragment under the same tag models the survey being asked again; survey(main)
        // now finds this one.
        new NetPromoterDialogFragment().show(main.getSupportFragmentManager(), "NetPromoterDialog");
        ShadowLooper.idleMainLooper();
        ((AlertDialog) survey(main).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling leaves the static score of FetchNetPromoterScoreJob null.
        assertNull(app.jobs.FetchNetPromoterScoreJob.netPromoterScore);
        // Waits for the fragment to leave the manager, not only for its dialog to close.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("NetPromoterDialog") == null ? true : null);
    }
}
