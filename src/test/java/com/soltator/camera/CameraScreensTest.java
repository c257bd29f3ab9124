package com.soltator.camera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.CaptureCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.capture.ScanMode;
import app.ui.wine.ActivityLauncher;
import com.soltator.MyApplication;
import soltator.web.app.R;

/** The camera screen: the capture activity hosts the camera fragment in the mode its caller asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CameraScreensTest {

    @Test
    public void wineListScanOpensTheCameraOnTheWineListTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLauncher.openCaptureCamera(caller, ScanMode.WINE_LIST);

        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        CameraFragment fragment = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
        assertTrue(fragment.isResumed());
        assertTrue(((RadioButton) fragment.getView().findViewById(R.id.tab_winelist)).isChecked());
    }

    @Test
    public void withoutTheCameraPermissionItSaysSoAndShowsNoCamera() {
        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class).setup().get();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG));
    }
}
