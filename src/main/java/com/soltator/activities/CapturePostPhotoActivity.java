package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.listeners.PhotoUriLoadRunnable;
import soltator.web.app.R;

/**
 * Picks a photo for a new story from the gallery, shows it, and goes on to writing the story.
 */
public class CapturePostPhotoActivity extends BaseFragmentActivity {

    public static final int REQUEST_PICK_PHOTO = 4101;

    public ImageView photoView;
    public Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_post_photo);
        photoView = (ImageView) findViewById(R.id.photo);
        findViewById(R.id.next_button).setOnClickListener(v -> {
            if (photoUri != null) {
                Intent intent = new Intent(this, PostUserStoryActivity.class);
                intent.setData(photoUri);
                startActivity(intent);
                finish();
            }
        });
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PHOTO) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        photoUri = data.getData();
        new Thread(new PhotoUriLoadRunnable(this, photoUri)).start();
    }

    /**
     * Shows the loaded photo, from any thread.
     */
    public void setPhoto(final Bitmap bitmap) {
        runOnUiThread(() -> {
            photoView.setImageBitmap(bitmap);
            photoView.setVisibility(View.VISIBLE);
        });
    }
}
