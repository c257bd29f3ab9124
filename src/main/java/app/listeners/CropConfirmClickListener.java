/*
 * Confirms a crop: when the crop fragment is attached, it logs which source the photo came from
 * and then asks the fragment to crop and save the image.
 */
package app.listeners;

import android.view.View;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.activities.CropPhotoActivity;

import java.io.Serializable;

public final class CropConfirmClickListener implements View.OnClickListener {

    private final CropPhotoActivity activity;

    public CropConfirmClickListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CropPhotoActivity activity;
        activity = this.activity;

        // Taps made before the fragment exists, or while it is detached, do nothing: no event is
        // logged and no crop happens.
        if (activity.cropFragment != null && activity.cropFragment.isAdded()) {
            Analytics.Event event = Analytics.Event.FRIENDS_STORIES_NEW;
            // A true fromGallery reports "Gallery"; otherwise "Camera" is reported.
            String imageSource = activity.fromGallery ? "Gallery" : "Camera";

            CoreApplication.instance.logEventWithPayload(event, new Serializable[]{"Type", imageSource});
            activity.cropFragment.cropAndSaveImage();
        }
    }
}
