/*
 * Forwards a click on the attached view to the crop activity's handleActionClick, which does all
 * the work; the listener holds no state beyond the activity.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.CropPhotoActivity;

public final class CropPhotoClickListener2 implements View.OnClickListener {
    public final CropPhotoActivity activity;

    public CropPhotoClickListener2(CropPhotoActivity cropPhotoActivity) {
        this.activity = cropPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleActionClick();
    }
}
