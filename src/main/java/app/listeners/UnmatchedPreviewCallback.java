/*
 * Picasso callback for the unmatched-preview image. Both outcomes start the activity's postponed
 * enter transition, so the transition starts whichever way the load ends.
 */
package app.listeners;

import com.squareup.picasso.Callback;

import android.graphics.Bitmap;
import android.net.Uri;

import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.views.helpers.BitmapFromFile;

public class UnmatchedPreviewCallback implements Callback {
    public final UnmatchedPreviewActivity activity;
    public final Uri imageUri;

    public UnmatchedPreviewCallback(UnmatchedPreviewActivity activity, Uri imageUri) {
        this.activity = activity;
        this.imageUri = imageUri;
    }

    @Override
    public void onError(Exception e) {
        // On a failed load, decodes the bitmap straight from the URI as a fallback; a null result
        // leaves the image view as it was.
        Bitmap b = BitmapFromFile.getBitmapFromUri(imageUri);
        if (b != null) {
            activity.userImage.setImageBitmap(b);
        }
        activity.supportStartPostponedEnterTransition();
    }

    @Override
    public void onSuccess() {
        activity.supportStartPostponedEnterTransition();
    }
}
