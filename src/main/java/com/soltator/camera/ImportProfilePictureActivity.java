/*
 * The picker or camera is started only when savedInstanceState is null, so recreation waits for
 * the result that is already pending. onActivityResult builds a Bitmap from the answer, may queue
 * an upload, and encodes the picture for the caller. Every outcome other than a fully encoded
 * picture ends in RESULT_CANCELED.
 */
package com.soltator.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;

import java.io.ByteArrayOutputStream;

import app.jobs.UploadProfileImageJob;
import app.vintage.PhotoStorage;

/**
 * Takes a picture from the gallery (or, with "take_photo", from the camera) for the user's profile
 * and hands it back as a base64 JPEG ("RESULT_IMAGE"). Started with no caller waiting for it (the
 * settings' logo preference), it sends the picture as the profile's picture itself (UploadProfileImageJob).
 */
public class ImportProfilePictureActivity extends BaseActivity {
    public static final int PICK_IMAGE = 1;
    public static final int TAKE_PHOTO = 2;
    /** The longest side of the profile picture, in pixels. */
    public static final int PROFILE_PIXELS = 512;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With "take_photo" true the camera is opened; otherwise the gallery picker is.
        if (savedInstanceState == null && getIntent().getBooleanExtra("take_photo", false)) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
        } else if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE && requestCode != TAKE_PHOTO) {
            return;
        }
        // The camera hands its photo back as the "data" bitmap.
        if (resultCode == RESULT_OK && data != null && (data.getData() != null || requestCode == TAKE_PHOTO && data.getParcelableExtra("data") != null)) {
            try {
                // The camera bitmap is used as it comes, while a gallery image is decoded with
                // both bounds at PROFILE_PIXELS.
                Bitmap bitmap = requestCode == TAKE_PHOTO ? (Bitmap) data.getParcelableExtra("data")
                        : PhotoStorage.decodeSampledBitmap(getContentResolver(), data.getData(), PROFILE_PIXELS, PROFILE_PIXELS);
                // getCallingActivity is null when the activity was started with startActivity
                // rather than for a result, and only then is the upload queued here.
                if (getCallingActivity() == null) {
                    MainApplication.sessionManager.addJob(new UploadProfileImageJob(bitmap));
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // JPEG quality is 90, and NO_WRAP keeps the base64 text on one line with no line
                // breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                Intent result = new Intent();
                result.putExtra("RESULT_IMAGE", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                setResult(RESULT_OK, result);
                finish();
                // Any exception while decoding or compressing falls through to the cancel below;
                // an upload queued before it stays queued.
                return;
            } catch (Exception ignored) {
            }
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
