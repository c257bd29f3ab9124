/*
 * Opens the capture camera in QUICK_COMPARE mode through ActivityLauncher, as the app does, and
 * checks the compare page's guide. Pressing OK on the guide activates the page and stores
 * "compare_guide_dismissed" in the wine-list preferences, so the dismissal outlasts this screen.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.camera.CameraFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.capture.ScanMode;
import app.ui.wine.ActivityLauncher;
import standin.rest.StandInTest;

/** The quick-compare camera page, hosted in the capture screen as the app opens it. */
public class QuickCompareGuideTest extends StandInTest {

    @Test
    public void theQuickCompareGuideIsDismissedForGoodByItsOk() throws Exception {
        // The camera permission is granted first so the capture screen can start its camera pages
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLauncher.openCaptureCamera(caller, ScanMode.QUICK_COMPARE);
        // The capture screen is built from the intent the launcher actually started, so the mode
        // extra it wrote is what the screen receives.
        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        CameraFragment cameraFragment = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
        // The compare page sits at index 2 of the camera fragment's pager; the lambda returns null
        // until that page exists.
        QuickCompareFragment compare = (QuickCompareFragment) await(() -> cameraFragment.pagerAdapter.getPage(2));
        // While its guide is up, the compare page is not active.
        assertFalse(compare.isActive());

        compare.okButton.performClick();
        assertTrue(compare.isActive());
        assertTrue(CoreApplication.instance.getWineListPreferences().getBoolean("compare_guide_dismissed", false));
    }
}
