package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;

import java.io.File;

import app.listeners.CropConfirmClickListener;
import app.listeners.CropPhotoClickListener;
import app.listeners.CropPhotoClickListener2;
import soltator.web.app.R;

/**
 * Crops a photo (the intent's data) into a square before it is posted; "from_gallery" tells
 * where the photo came from.
 */
public class CropPhotoActivity extends BaseFragmentActivity {

    public UCropFragment cropFragment;
    public boolean fromGallery;
    public File croppedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);
        fromGallery = getIntent().getBooleanExtra("from_gallery", false);
        findViewById(R.id.crop_action).setOnClickListener(new CropPhotoClickListener2(this));
        findViewById(R.id.crop_confirm).setOnClickListener(new CropConfirmClickListener(this));
        cropPhoto();
    }

    /**
     * Shows the crop view on the photo.
     */
    public void cropPhoto() {
        Uri source = getIntent().getData();
        if (source == null) {
            finish();
            return;
        }
        croppedFile = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        cropFragment = UCrop.of(source, Uri.fromFile(croppedFile)).withAspectRatio(1, 1).getFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.crop_container, cropFragment).commit();
    }

    /**
     * The toolbar action: finishes with the crop once there is one, else starts it.
     */
    public void handleActionClick() {
        File file = croppedFile != null && croppedFile.exists() ? croppedFile : null;
        new CropPhotoClickListener(this, file).onClick(null);
    }
}
