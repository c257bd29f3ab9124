/*
 * Guards the Instagram share toggle on the review screen. If the toggle is checked while the
 * Instagram package is not installed, it is turned back off, an app-not-installed toast is shown
 * and the store page for that package opens.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.soltator.MainApplication;
import com.soltator.MyApplication;
import com.soltator.activities.ReviewActivity;

import soltator.web.app.R;

public final class ReviewInstagramCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final ReviewActivity activity;

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      ReviewActivity activity = this.activity;
      // Sharing to Instagram needs the app; otherwise undo the toggle and send the user to the store
      if(isChecked && !MyApplication.instance3.isPackageInstalled("com.instagram.android")) {
         // setChecked(false) fires this listener again with isChecked false, which falls through
         // without doing anything.
         activity.instagramToggle.setChecked(false);
         MainApplication.showToast(R.string.app_not_installed);
         activity.openPlayStore("com.instagram.android");
      }

   }

   public ReviewInstagramCheckListener(ReviewActivity activity) {
      this.activity = activity;
   }
}
