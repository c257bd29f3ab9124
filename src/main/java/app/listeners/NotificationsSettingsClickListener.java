/*
 * Click handler that starts SettingsActivity from the notifications screen; the notifications
 * activity is not finished, so going back returns to it.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.NotificationsActivity;
import com.soltator.settings.SettingsActivity;

public final class NotificationsSettingsClickListener implements View.OnClickListener {
   public final NotificationsActivity activity;

   @Override
   public final void onClick(View view) {
      Activity activity = this.activity;
      activity.startActivity(new Intent(activity, SettingsActivity.class));
   }

   public NotificationsSettingsClickListener(NotificationsActivity activity) {
      this.activity = activity;
   }
}
