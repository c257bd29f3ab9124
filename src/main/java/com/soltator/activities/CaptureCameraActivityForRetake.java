package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.camera.CameraFragmentForRetake;

import app.listeners.CaptureCancelListener;
import app.listeners.FadeOutHideRunnable;
import soltator.web.app.R;

/**
 * The camera screen for taking a label picture again after a scan could not be used.
 */
public class CaptureCameraActivityForRetake extends BaseFragmentActivity {

    public View dummyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_camera);
        dummyView = findViewById(R.id.dummy_view);
        if (savedInstanceState == null) {
            CameraFragmentForRetake fragment = new CameraFragmentForRetake();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.camera_container, fragment).commit();
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(R.string.oops_error)
                    .setOnCancelListener(new CaptureCancelListener(this))
                    .show();
        }
        dummyView.postDelayed(new FadeOutHideRunnable(this), 300);
    }
}
