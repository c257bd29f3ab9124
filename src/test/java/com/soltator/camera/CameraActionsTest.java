/*
 * Adds a CameraActionsFragment to a camera activity opened the way ActivityLauncher opens it, then
 * taps its capture button. Shot, an EventBus subscriber, records the ShutterEvent this posts. The
 * camera fragment's own capture button is then expected to be disabled. The camera permission is
 * granted first; without it the camera fragment is never added.
 */
package com.soltator.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.CaptureCameraActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.capture.ScanMode;
import app.core.jobs.events.ShutterEvent;
import app.ui.wine.ActivityLauncher;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The camera's capture actions: their button shoots with the camera of the activity that hosts them. */
public class CameraActionsTest extends StandInTest {

    @Test
    public void theCaptureActionShootsWithTheCamera() {
        // The grant has to come before the capture activity is built, because that is when the
        // activity decides whether to add its camera fragment.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLauncher.openCaptureCamera(caller, ScanMode.SINGLE);
        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        CameraFragment shutter = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
        CameraActionsFragment actions = new CameraActionsFragment();
        // commitNow adds the actions fragment at once, so its view and capture button exist before
        // the click below.
        camera.getSupportFragmentManager().beginTransaction().add(R.id.camera_container, actions).commitNow();
        Shot shot = new Shot();
        // The subscriber is registered only around the click and unregistered right after, so it
        // neither misses the post nor catches events from other tests. The assert can follow
        // directly because EventBus delivers to default-mode subscribers on the posting thread.
        EventBus.getDefault().register(shot);

        actions.getView().findViewById(R.id.capture).performClick();
        EventBus.getDefault().unregister(shot);
        // The camera shoots (the device's camera is not here: the shot ends there) and holds its shutter.
        assertNotNull(shot.taken);
        assertFalse(shutter.captureButton.isEnabled());
    }

    /**
     * EventBus needs the class and its handler to be public; the handler only keeps the last
     * ShutterEvent it received.
     */
    public static class Shot {
        ShutterEvent taken;

        @Subscribe
        public void onTaken(ShutterEvent event) {
            this.taken = event;
        }
    }
}
