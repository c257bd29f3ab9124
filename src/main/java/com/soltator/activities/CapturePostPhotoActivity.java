package com.soltator.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.soltator.fragments.MediaStoreFragment;

import app.listeners.PhotoUriLoadRunnable;
import soltator.web.app.R;

/**
 * Picks a photo for a new story from the screen's gallery, shows it, and goes on to writing the story.
 */
public class CapturePostPhotoActivity extends BaseFragmentActivity implements MediaStoreFragment.MediaStoreCallback {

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
    }

    /** A photo picked in the screen's gallery (its MediaStoreFragment) is loaded and shown. */
    @Override
    public void onImageSelected(String imageSource) {
        photoUri = Uri.parse(imageSource);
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
