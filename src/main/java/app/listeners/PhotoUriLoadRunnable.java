package app.listeners;

import android.net.Uri;

import com.soltator.activities.CapturePostPhotoActivity;

import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Loads the photo from the URI and hands it to the activity.
 */
public final class PhotoUriLoadRunnable implements Runnable {
    public final CapturePostPhotoActivity activity;
    public final Uri imageUri;

    public PhotoUriLoadRunnable(CapturePostPhotoActivity activity, Uri imageUri) {
        this.activity = activity;
        this.imageUri = imageUri;
    }

    @Override
    public final void run() {
        try {
            // On an IOException the photo is not set, with no error shown to the user.
            activity.setPhoto(Picasso.get().load(imageUri).get());
        } catch (IOException e) {
        }
    }
}
