package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;

import com.soltator.activities.CapturePostPhotoActivity;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import app.vintage.PhotoStorage;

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
            Bitmap photo = Picasso.get().load(imageUri).get();
            // PostUserStoryActivity uploads the story's photo from a file (PostStorySubmitTask),
            // so the screen goes on with a JPEG copy of the picked photo.
            File file = PhotoStorage.createCameraImageFile();
            PhotoStorage.writeBitmapToFile(photo, file);
            activity.photoUri = Uri.fromFile(file);
            activity.setPhoto(photo);
        } catch (IOException e) {
        }
    }
}
