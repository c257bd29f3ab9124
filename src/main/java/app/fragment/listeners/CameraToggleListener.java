/*
 * Switches the camera preview between front and back lenses on each click by flipping the
 * preview's front flag, then selecting the first camera whose facing matches the new flag.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.camera.CameraPreviewFragment;
import com.soltator.fragments.StoryCaptureCameraFragment;

import android.hardware.Camera;

public final class CameraToggleListener implements View.OnClickListener {
	public final StoryCaptureCameraFragment fragment;

	public CameraToggleListener(StoryCaptureCameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		CameraPreviewFragment instance;

		instance = fragment.cameraPreview;
		instance.useFrontCamera = !instance.useFrontCamera;

		// Cameras are scanned in index order and the scan stops at the first match. If no camera
		// faces the wanted way, the flag stays flipped but the camera id and the selected camera
		// are left unchanged.
		for (int i = 0, count = instance.cameraController.cameraInfos.getCount(); i < count; i++) {
			if (instance.useFrontCamera && instance.cameraController.cameraInfos.getFacing(i) == Camera.CameraInfo.CAMERA_FACING_FRONT || !instance.useFrontCamera && instance.cameraController.cameraInfos.getFacing(i) == Camera.CameraInfo.CAMERA_FACING_BACK) {
				instance.cameraSettings.cameraId = i;
				instance.cameraController.selectCamera(i);
				return;
			}
		}
	}
}
