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
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ScanningFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import app.capture.Callback;
import app.capture.ScanMode;
import app.database.WineDatabaseHelper;
import app.jobs.events.FileFlag;
import app.jobs.events.FileFlag2;
import app.jobs.events.IdHolder2;
import app.jobs.events.RangeHolder;
import app.listeners.CameraDialogFinisher;
import app.listeners.CameraFadeOutTask;
import app.listeners.CaptureCameraRunnable;
import soltator.web.app.R;

/**
 * The camera screen for label and wine-list scans ("arg_mode" extra: a ScanMode). It hosts the
 * camera fragment; a label shot goes on to the scanning fragment over the camera, a wine-list shot
 * to the wine-list scan screen, and the gallery button to the picture import screen.
 */
public class CaptureCameraActivity extends BaseFragmentActivity implements Callback, ScanningFragment.ScanHost {

    public static final String TAG = CaptureCameraActivity.class.getSimpleName();
    public static final int REQUEST_PICK_IMAGE = 4001;

    public ScanMode scanMode;
    public Uri scanLabelUri;
    public View dummyView;
    public File imageFile;
    public long userVintageId;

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

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** ScanSaver names the user vintage of the label just shot before the camera hands on its file. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdHolder2 holder) {
        userVintageId = holder.id;
    }

    /** A label shot: the scanning fragment shows it over the camera. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileFlag flag) {
        UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId);
        if (userVintage == null) {
            return;
        }
        imageFile = flag.file;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.camera_container, ScanningFragment.newInstance(userVintage, flag.enabled, true), ScanningFragment.TAG)
                .commit();
    }

    /** A wine-list shot goes on to the wine-list scan screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileFlag2 flag) {
        Intent intent = new Intent(this, ScanningWineListImageActivity.class);
        intent.putExtra("high_res_image", flag.file);
        startActivity(intent);
        finish();
    }

    /** The camera's gallery button: the picture import screen in the camera's mode. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangeHolder holder) {
        Intent intent = new Intent(this, ImportPictureActivity.class);
        intent.putExtra("mode", holder.range);
        startActivity(intent);
        finish();
    }

    @Override
    public File getImageFile() {
        return imageFile;
    }

    /** Retake: the scanning fragment goes and the camera is ready to shoot again. */
    @Override
    public void onRetake() {
        imageFile = null;
        androidx.fragment.app.Fragment scanning = getSupportFragmentManager().findFragmentByTag(ScanningFragment.TAG);
        if (scanning != null) {
            getSupportFragmentManager().beginTransaction().remove(scanning).commit();
        }
        ((CameraFragment) getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG)).dismiss();
    }

    /** The shot is loaded in the scanning fragment: it shows. */
    @Override
    public void onScanComplete() {
        androidx.fragment.app.Fragment scanning = getSupportFragmentManager().findFragmentByTag(ScanningFragment.TAG);
        if (scanning != null && scanning.getView() != null) {
            scanning.getView().animate().alpha(1.0F).setDuration(200);
        }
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
