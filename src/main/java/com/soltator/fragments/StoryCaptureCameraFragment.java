/*
 * Runs the story capture camera screen. It finds the child CameraPreviewFragment, dims the top and
 * bottom overlays, and attaches listener objects, each given this fragment, to the cancel,
 * capture, switch-camera and permission buttons. On each resume it shows or hides the permissions
 * prompt to match the CAMERA permission. As the capture Callback, onComplete tells the preview's
 * camera controller to finish.
 */
package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import soltator.web.app.R;
import com.soltator.activityfeed.R$id;
import com.soltator.camera.CameraPreviewFragment;
import com.soltator.views.AnimationUtils;

import app.fragment.listeners.CameraPermissionClickListener;
import app.fragment.listeners.StoryCaptureStopClickListener;
import app.fragment.listeners.StoryCaptureBackClickListener;
import app.fragment.listeners.CameraToggleListener;
import app.capture.Callback;


import androidx.core.content.ContextCompat;
public class StoryCaptureCameraFragment extends Fragment implements Callback {

    public View permissionsContainer;
    public CameraPreviewFragment cameraPreview;

    public StoryCaptureCameraFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_story_capture_camera, container, false);

        // Looked up in the child fragment manager; onComplete depends on this reference.
        cameraPreview = (CameraPreviewFragment) getChildFragmentManager().findFragmentById(R$id.camera_preview);

        final View top = view.findViewById(R$id.top_overlay);
        final View bottom = view.findViewById(R$id.bottom_overlay);

        // 178 of 255 leaves each overlay background about 70% opaque.
        top.getBackground().setAlpha(178);
        bottom.getBackground().setAlpha(178);

        view.findViewById(R$id.cancel).setOnClickListener(new StoryCaptureBackClickListener(this));
        ((ImageView) view.findViewById(R$id.capture)).setOnClickListener(new StoryCaptureStopClickListener(this));
        ((ImageView) view.findViewById(R$id.switch_camera)).setOnClickListener(new CameraToggleListener(this));

        permissionsContainer = view.findViewById(R$id.permissions_container);
        ((TextView) view.findViewById(R$id.permissions_button)).setOnClickListener(new CameraPermissionClickListener(this));

        return view;
    }
    @Override
    public void onComplete() {
        // Capture completion is passed straight to the preview's controller.
        cameraPreview.cameraController.finish(false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Checked on every resume, so returning after the permission is granted elsewhere
            // hides the prompt.
            boolean gotPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            //Handle "go to permissions" button. hide it if the permission has been granted, show it if not.
            if (gotPermission) {
                // Animates only on a real change: granted and VISIBLE hides it, not granted and
                // GONE shows it, and an INVISIBLE container is left as is.
                if (permissionsContainer.getVisibility() == View.VISIBLE) {
                    AnimationUtils.hideView(permissionsContainer);
                }
            } else {
                if (View.GONE == permissionsContainer.getVisibility()) {
                    AnimationUtils.showView(permissionsContainer);
                }
            }
        }
    }
}
