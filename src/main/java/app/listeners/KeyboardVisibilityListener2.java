/*
 * Watches layout passes of a view on the add-place screen and sets the activity's extraFlag while
 * the view is more than 100 pixels shorter than its root, clearing it once the gap shrinks.
 */
package app.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.soltator.activities.AddPlaceActivity;

public class KeyboardVisibilityListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AddPlaceActivity activity;
    public final View view;

    public KeyboardVisibilityListener2(AddPlaceActivity addPlaceActivity, View view) {
        this.activity = addPlaceActivity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // A large gap between root view and view height means the soft keyboard is shown
        int height = this.view.getRootView().getHeight() - this.view.getHeight();
        // Example: root 1920 and view 1200 give 720, over 100, so the flag is set; equal heights
        // give 0 and clear it. The threshold is in raw pixels, not density-scaled.
        if (height > 100) {
            this.activity.extraFlag = true;
        } else if (this.activity.extraFlag) {
            this.activity.extraFlag = false;
        }
    }
}
