/*
 * Handles a tap on an announcement: when the announcement has a URL it opens that URL in a custom
 * tab, otherwise it closes the activity with its exit transition.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.vintage.CustomTabLauncher;

import com.soltator.activities.AnnouncementActivity;

public final class AnnouncementClickListener implements View.OnClickListener {
   public final AnnouncementActivity activity;

   @Override
   public final void onClick(View view) {
      AnnouncementActivity activity = this.activity;
      if(!TextUtils.isEmpty(activity.announcement.getUrl())) {
         // The launcher is created lazily and reused on later clicks
         if(activity.tabLauncher == null) {
            activity.tabLauncher = new CustomTabLauncher(activity);
         }

         CustomTabLauncher launcher = activity.tabLauncher;
         // Only the URL and the activity's LINK_SOURCE value are supplied; the four arguments in
         // between are left null.
         launcher.setUrl(activity.announcement.getUrl(), null, null, null, null, AnnouncementActivity.LINK_SOURCE);
         launcher.launchCustomTab();
      } else {
         // TextUtils.isEmpty covers both a null and an empty URL, so either case just closes the
         // screen.
         activity.supportFinishAfterTransition();
      }
   }

   public AnnouncementClickListener(AnnouncementActivity activity) {
      this.activity = activity;
   }
}
