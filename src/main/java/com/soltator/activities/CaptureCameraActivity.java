package com.soltator.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.soltator.camera.CameraFragment;

import app.capture.Callback;
import app.capture.ScanMode;
import app.listeners.CameraDialogFinisher;
import app.listeners.CameraFadeOutTask;
import app.listeners.CaptureCameraRunnable;
import soltator.web.app.R;

/**
 * The camera screen for label and wine-list scans ("arg_mode" extra: a ScanMode). It hosts the
 * camera fragment; a picture picked from the gallery instead is saved as a scan.
 */
public class CaptureCameraActivity extends BaseFragmentActivity implements Callback {

    public static final String TAG = CaptureCameraActivity.class.getSimpleName();
    public static final int REQUEST_PICK_IMAGE = 4001;

    public ScanMode scanMode;
    public Uri scanLabelUri;
    public View dummyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_camera);
        dummyView = findViewById(R.id.dummy_view);
        scanMode = (ScanMode) getIntent().getSerializableExtra("arg_mode");
        if (scanMode == null) {
            scanMode = ScanMode.SINGLE;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.oops_error)
                    .setPositiveButton(android.R.string.ok, new CameraDialogFinisher(this))
                    .setCancelable(false)
                    .show();
            return;
        }
        if (savedInstanceState == null) {
            CameraFragment fragment = new CameraFragment();
            Bundle args = new Bundle();
            args.putSerializable("scan_mode", scanMode);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.camera_container, fragment, CameraFragment.TAG).commit();
        }
        dummyView.postDelayed(new CameraFadeOutTask(this), 300);
    }

    /**
     * The capture actions' button (CameraActionsFragment) shoots as the camera's own shutter does.
     */
    @Override
    public void onComplete() {
        CameraFragment camera = (CameraFragment) getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
        camera.onClick(camera.captureButton);
    }

    /**
     * Opens the gallery to scan a picture taken earlier.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            scanLabelUri = data.getData();
            new Thread(new CaptureCameraRunnable(this)).start();
            finish();
        }
    }
}
