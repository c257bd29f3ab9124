/*
 * Drives NonVintageLabelActivity the way the app reaches it, with no mocked screen. openScan
 * stores a LabelScan (and, if asked, the user's UserVintage for it), calls
 * ActivityLauncher.openLabelScan to capture the intent the app would send, and starts the screen
 * with that intent. Each test then inspects the toolbar, the adapter, the actions sheet kept under
 * the tag "bottomSheet", its dialogs and the database rows. Every click that shows a fragment or
 * dialog is followed by ShadowLooper.idleMainLooper, because that work is posted to the main
 * looper and is not there until the looper runs.
 */
package com.soltator.winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;

import app.database.WineDatabaseHelper;
import app.labelscan.NonVintageLabelAdapter;
import app.ui.wine.ActivityLauncher;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The label screen of a scan that matched no wine, and its actions sheet. */
public class NonVintageLabelScreensTest extends StandInTest {

    @Test
    public void opensAnUnmatchedScanFromTheLauncherAndShowsItsState() throws Exception {
        // UnusableBlurry is a match status the toolbar title reports directly. The adapter must
        // still list rows, so the screen is not left empty for an unusable photo.
        NonVintageLabelActivity screen = openScan(MatchStatus.UnusableBlurry);

        assertEquals(screen.getString(R.string.photo_too_blurry), screen.toolbar.getTitle().toString());
        assertTrue(screen.recyclerView.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theActionsButtonOpensTheSheetForAnUnmatchedLabel() throws Exception {
        NonVintageLabelActivity screen = openScan(MatchStatus.NotFound);

        // The fragment transaction that shows the sheet is only committed when the looper runs.
        // Without the idle on the next line, findFragmentByTag would return null.
        screen.findViewById(R.id.actions_button).performClick();
        ShadowLooper.idleMainLooper();
        WineActionsFragment sheet = (WineActionsFragment) screen.getSupportFragmentManager().findFragmentByTag("bottomSheet");
        assertTrue(sheet.getDialog().isShowing());
        View content = sheet.getDialog().findViewById(R.id.add_to_my_wines);
        // openScan was called without a user wine, so the my-wines row offers to add the label.
        assertEquals(screen.getString(R.string.add_to_my_wine), ((TextView) content).getText().toString());
        // Reporting wrong info is hidden because an unmatched label has no wine data to report on.
        assertEquals(View.GONE, sheet.getDialog().findViewById(R.id.report_incorrect_info).getVisibility());
    }

    @Test
    public void theSheetSetsADrinkingWindowOnTheLabel() throws Exception {
        NonVintageLabelActivity screen = openScan(MatchStatus.NotFound);
        screen.findViewById(R.id.actions_button).performClick();
        ShadowLooper.idleMainLooper();
        WineActionsFragment sheet = (WineActionsFragment) screen.getSupportFragmentManager().findFragmentByTag("bottomSheet");

        // Without a label match the wish list slot offers the drinking window, preset to the two past years.
        sheet.getDialog().findViewById(R.id.add_to_wishlist).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is the drinking-window picker opened by the wish-list click. Pressing
        // positive accepts its preset years unchanged.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The picker created a UserVintage tied to this label's local id. greenDAO's unique()
        // returns null when there is no such row, which makes the next lines throw, and it throws
        // when there is more than one.
        UserVintage stored = WineDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Local_label_id.eq(screen.localLabelId)).unique();
        // The expected years come from the clock when the assertion runs: the start is the current
        // year minus 2 and the end is the current year minus 1.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(Integer.valueOf(year - 2), stored.getDrinkingWindow().getStart_year());
        assertEquals(Integer.valueOf(year - 1), stored.getDrinkingWindow().getEnd_year());
        // The adapter must now hold the same row that was stored, not a stale or missing one, so
        // the screen shows the new window.
        assertEquals(stored.getLocal_id(), ((NonVintageLabelAdapter) screen.recyclerView.getAdapter()).userVintage.getLocal_id());
    }

    @Test
    public void tappingTheStarsOpensTheReviewWithTheRating() throws Exception {
        NonVintageLabelActivity screen = openScan(MatchStatus.NotFound);
        View stars = screen.findViewById(R.id.wine_rating_unrated);
        // The touch lands one pixel inside the right edge (x = width − 1, y = 1), on the last
        // star. The review must therefore open with the top rating, 5.
        float right = stars.getWidth() - 1;
        // The arguments are downTime, eventTime, action, x, y and meta state. The up event follows
        // 10 ms after the down.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right, 1, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, right, 1, 0));

        // The review is started with startActivityForResult, so it appears in the for-result
        // record and not in plain started activities.
        ShadowActivity.IntentForResult review = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ReviewActivity.class.getName(), review.intent.getComponent().getClassName());
        assertEquals(3001, review.requestCode);
        // The default of 0 and a delta of 0 make the check exact. A missing extra reads as 0 and
        // fails.
        assertEquals(5f, review.intent.getFloatExtra("rating", 0), 0);
        assertEquals(screen.localLabelId, review.intent.getLongExtra("local_label_id", 0));
    }

    @Test
    public void aFailedUploadShowsTheErrorTitle() throws Exception {
        // The match is still in progress, but the upload failed. The error title must win over the
        // in-progress state.
        NonVintageLabelActivity screen = openScan(MatchStatus.InProgress, UploadStatus.Failed, false);

        assertEquals(screen.getString(R.string.oops_error), screen.toolbar.getTitle().toString());
    }

    @Test
    public void removesTheLabelFromMyWinesOnceConfirmed() throws Exception {
        // With mine set to true a UserVintage exists. Its id is read before the removal, because
        // the row is gone afterwards.
        NonVintageLabelActivity screen = openScan(MatchStatus.NotFound, null, true);
        long localId = screen.userVintage.getLocal_id();
        screen.findViewById(R.id.actions_button).performClick();
        ShadowLooper.idleMainLooper();
        WineActionsFragment sheet = (WineActionsFragment) screen.getSupportFragmentManager().findFragmentByTag("bottomSheet");
        TextView myWines = sheet.getDialog().findViewById(R.id.add_to_my_wines);
        // The same view id serves both actions; when the label is already the user's, its text
        // switches to removal.
        assertEquals(screen.getString(R.string.remove_from_my_wines), myWines.getText().toString());

        myWines.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // After deletion, greenDAO load returns null for the id.
        assertNull(WineDatabaseHelper.getUserVintageDao().load(localId));
        // Once the wine is removed, the screen finishes itself instead of staying open on a
        // deleted row.
        assertTrue(screen.isFinishing());
    }

    /**
     * Defaults are no upload status and no user wine.
     */
    private NonVintageLabelActivity openScan(MatchStatus status) throws Exception {
        return openScan(status, null, false);
    }

    /** Stores a scan (and the user's wine for it) and opens it the way the app does, through ActivityLauncher.openLabelScan. */
    private NonVintageLabelActivity openScan(MatchStatus status, UploadStatus upload, boolean mine) throws Exception {
        signInAsGuest();
        // The sign-in queues a download that resets the local wine tables. Rows are inserted only
        // after the queue is empty, so that job cannot wipe them.
        awaitQueuedJobs();
        LabelScan scan = new LabelScan();
        scan.setUser_id(CoreApplication.getCurrentUserId());
        scan.setMatch_status(status);
        scan.setUpload_status(upload);
        WineDatabaseHelper.getLabelScanDao().insert(scan);
        UserVintage wine = null;
        if (mine) {
            wine = new UserVintage();
            wine.setUser_id(CoreApplication.getCurrentUserId());
            wine.setLocal_label_id(scan.getLocal_id());
            wine.setCreated_at(new Date());
            WineDatabaseHelper.getUserVintageDao().insert(wine);
        }

        // The host only serves as the caller of the launcher. Robolectric records the intent it
        // starts instead of opening a screen, and the next line reads that intent back.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLauncher.openLabelScan(host, scan, wine, null, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A scan with no wine match must be routed to the non-vintage screen.
        assertEquals(NonVintageLabelActivity.class.getName(), intent.getComponent().getClassName());

        // setup() runs create, start, resume and makes the window visible. The idle then runs what
        // those steps posted.
        ActivityController<NonVintageLabelActivity> controller = Robolectric.buildActivity(NonVintageLabelActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        // A screen that finished itself during setup would not be RESUMED. The check makes each
        // test start from a live screen.
        assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
        return controller.get();
    }
}
