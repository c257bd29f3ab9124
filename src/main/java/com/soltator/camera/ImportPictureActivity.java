/*
 * Lets the user pick an image through ACTION_GET_CONTENT and turns it into a scan. onCreate reads
 * the ScanMode extra, using SINGLE when it is absent, and opens the picker only on first creation,
 * so a recreated activity waits for the pending result instead of asking twice. A background
 * thread stores the picked image as a JPEG, reports OK and finishes on the UI thread, and then
 * saves the scan. If storing fails, a dialog is shown instead, and its dismiss listener holds this
 * activity.
 */
package com.soltator.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.Mode;

import java.io.File;
import java.io.IOException;

import app.capture.ImportDismissListener;
import app.capture.ScanMode;
import app.capture.ScanSaver;
import app.vintage.PhotoStorage;
import soltator.web.app.R;

/**
 * Takes a picture from the gallery instead of the camera and saves it as a scan of the given mode.
 */
public class ImportPictureActivity extends BaseActivity {
    public static final int PICK_IMAGE = 1;

    public ScanMode mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = (ScanMode) getIntent().getSerializableExtra("mode");
        if (mode == null) {
            mode = ScanMode.SINGLE;
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this activity's own request code is handled; any other result goes only to the
        // superclass.
        if (requestCode != PICK_IMAGE) {
            return;
        }
        // A cancelled pick, a missing intent and a missing URI are all treated the same way:
        // RESULT_CANCELED and close.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final Uri picked = data.getData();
        final ScanMode scanMode = mode;
        // SINGLE maps to Mode.LISTED, and every other scan mode maps to Mode.PERSISTED.
        final Mode objectType = scanMode == ScanMode.SINGLE ? Mode.LISTED : Mode.PERSISTED;
        // Picasso reads the picture, which it does only off the main thread; the scan is saved there too.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File image;
                try {
                    image = PhotoStorage.saveUriAsJpeg(picked);
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(ImportPictureActivity.this)
                                    .setMessage(R.string.failed_to_save_photo)
                                    .setPositiveButton(android.R.string.ok, null)
                                    .setOnDismissListener(new ImportDismissListener(ImportPictureActivity.this))
                                    .show();
                        }
                    });
                    // After a failure no result is set here and no scan is saved.
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // OK is reported without waiting for saveScan, which keeps running on this
                        // background thread even after the activity has finished.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                new ScanSaver().saveScan(image, scanMode, objectType);
            }
        }).start();
    }
}
