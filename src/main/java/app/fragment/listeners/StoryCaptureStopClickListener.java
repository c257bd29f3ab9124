/*
 * Stops an ongoing capture on tap by calling stopCapture on the camera preview's controller with
 * both flags false.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.StoryCaptureCameraFragment;

public final class StoryCaptureStopClickListener implements View.OnClickListener {
    public final StoryCaptureCameraFragment fragment;

    @Override
    public final void onClick(final View view) {
        this.fragment.cameraPreview.cameraController.stopCapture(false, false);
    }

    public StoryCaptureStopClickListener(final StoryCaptureCameraFragment fragment) {
        this.fragment = fragment;
    }
}
