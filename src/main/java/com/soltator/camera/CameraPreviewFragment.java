/*
 * Hosts a camera preview in a FrameLayout that onCreateView creates. A CameraAppInterface is built
 * with this fragment as its ViewController, and a CameraPreviewState draws into the frame. The
 * preview runs between onResume and onPause. Of the ViewController callbacks, only setImageFile,
 * getDataSource and isEmpty do anything, and the fragment counts as empty until it is given an
 * image file.
 */
package com.soltator.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.io.File;

import app.capture.CameraAppInterface;
import cameraengine.preview.CameraPreviewState;
import d.v.callbacks.ViewController;

/**
 * A bare camera preview for screens that take their own pictures (stories); the front or back
 * camera can be picked.
 */
public class CameraPreviewFragment extends Fragment implements ViewController {
    public boolean useFrontCamera;
    public CameraAppInterface cameraSettings;
    public CameraPreviewState cameraController;
    public File imageFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        // The saved instance state is passed on, so the camera settings can restore themselves
        // after the fragment is recreated.
        cameraSettings = new CameraAppInterface(requireActivity(), savedInstanceState, this);
        cameraController = new CameraPreviewState(cameraSettings, preview);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has always run before onResume, so cameraController is set by this point.
        cameraController.startPreview();
    }

    @Override
    public void onPause() {
        // The preview is paused before super.onPause, while the fragment is still in the resumed
        // state.
        cameraController.pausePreview(true);
        super.onPause();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public CameraPreviewState getDataSource() {
        return cameraController;
    }

    @Override
    public void showError() {
    }

    @Override
    public boolean isEmpty() {
        // isEmpty stays true until setImageFile receives a non-null file; passing null makes it
        // empty again.
        return imageFile == null;
    }
}
