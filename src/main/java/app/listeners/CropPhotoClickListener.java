/*
 * Click handler on the crop screen that either finishes with a result or starts cropping,
 * depending on whether a file was given.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.soltator.activities.CropPhotoActivity;

import java.io.File;

public final class CropPhotoClickListener
    implements android.view.View.OnClickListener
{
    public final File file;
    public final CropPhotoActivity activity;

    public final void onClick(View view)
    {
        CropPhotoActivity cropPhotoActivity = activity;
        // A non-null file ends the screen with RESULT_OK through the exit transition. A null file
        // calls cropPhoto() and leaves the screen open.
        if (file != null)
        {
            cropPhotoActivity.setResult(Activity.RESULT_OK);
            cropPhotoActivity.supportFinishAfterTransition();
            return;
        } else
        {
            cropPhotoActivity.cropPhoto();
            return;
        }
    }

    public CropPhotoClickListener(CropPhotoActivity cropPhotoActivity, File file)
    {
        activity = cropPhotoActivity;
        this.file = file;
    }
}
