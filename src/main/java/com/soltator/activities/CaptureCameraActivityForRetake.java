package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.MainApplication;
import com.soltator.camera.CameraFragmentForRetake;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.ScanningFragmentForRetake;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import app.database.WineDatabaseHelper;
import app.jobs.LabelScanUploadJob;
import app.jobs.events.FileFlag;

import app.listeners.CaptureCancelListener;
import app.listeners.FadeOutHideRunnable;
import soltator.web.app.R;

/**
 * The camera screen for taking a label picture again after a scan could not be used
 * ("local_label_id": the label scan retaken). The shot shows in the retake scanning fragment with
 * the label's vintage; use sends it as the label's new picture.
 */
public class CaptureCameraActivityForRetake extends BaseFragmentActivity implements ScanningFragmentForRetake.ScanningHost {

    public View dummyView;
    public File capturedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_camera);
        dummyView = findViewById(R.id.dummy_view);
        if (savedInstanceState == null) {
            CameraFragmentForRetake fragment = new CameraFragmentForRetake();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.camera_container, fragment, CameraFragmentForRetake.TAG).commit();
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

    public LabelScan labelScan() {
        return WineDatabaseHelper.getLabelScanDao().load(getIntent().getLongExtra("local_label_id", 0));
    }

    /** The new shot shows over the camera with the retaken label's vintage. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileFlag flag) {
        LabelScan scan = labelScan();
        UserVintage wine = scan == null ? null : scan.getUserVintage();
        if (wine == null) {
            return;
        }
        capturedFile = flag.file;
        ScanningFragmentForRetake scanning = new ScanningFragmentForRetake();
        Bundle args = new Bundle();
        args.putLong("wine_id", wine.getLocal_id());
        args.putBoolean("accepted", flag.enabled);
        scanning.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.camera_container, scanning, ScanningFragmentForRetake.TAG).commit();
    }

    @Override
    public File getCapturedFile() {
        return capturedFile;
    }

    /** Retake again: back to the camera, ready to shoot. */
    @Override
    public void onRetakeRequested() {
        capturedFile = null;
        androidx.fragment.app.Fragment scanning = getSupportFragmentManager().findFragmentByTag(ScanningFragmentForRetake.TAG);
        if (scanning != null) {
            getSupportFragmentManager().beginTransaction().remove(scanning).commit();
        }
        ((CameraFragmentForRetake) getSupportFragmentManager().findFragmentByTag(CameraFragmentForRetake.TAG)).dismiss();
    }

    /**
     * Use: the shot becomes the label scan's picture and is uploaded again; the scanning fragment
     * finishes with the result when the match comes.
     */
    @Override
    public void onUseRequested() {
        LabelScan scan = labelScan();
        if (scan == null || capturedFile == null) {
            return;
        }
        WineImage image = new WineImage();
        image.setLocation("file://" + capturedFile.getAbsolutePath());
        image.setVariation_large(android.net.Uri.parse("file://" + app.vintage.PhotoStorage.getLargeImageCacheDir() + capturedFile.getName()));
        WineDatabaseHelper.getWineImageDao().insertOrReplace(image);
        scan.setWineImage(image);
        scan.update();
        MainApplication.sessionManager.addJobInBackground(new LabelScanUploadJob(scan.getLocal_id()));
    }

    /** The shot is loaded in the scanning fragment: it shows. */
    @Override
    public void onCameraClosed() {
        androidx.fragment.app.Fragment scanning = getSupportFragmentManager().findFragmentByTag(ScanningFragmentForRetake.TAG);
        if (scanning != null && scanning.getView() != null) {
            scanning.getView().animate().alpha(1.0F).setDuration(200);
        }
    }
}
