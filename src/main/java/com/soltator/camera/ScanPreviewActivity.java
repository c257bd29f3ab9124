/*
 * Shows the image file named by "image_path" in a fitted ImageView that fills the screen. If the
 * path is missing or the file does not exist, it shows a dialog instead, and the dialog's OK
 * listener holds this activity.
 */
package com.soltator.camera;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;

import java.io.File;

import app.capture.FinishOnClickListener;
import soltator.web.app.R;

/**
 * Shows a scanned picture ("image_path"); without one it says so and closes.
 */
public class ScanPreviewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        String path = getIntent().getStringExtra("image_path");
        if (path != null && new File(path).exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            // setCancelable(false) stops Back and outside taps from dismissing the dialog, so OK
            // is the only way out.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.failed_to_save_photo)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new FinishOnClickListener(this))
                    .show();
        }
    }
}
