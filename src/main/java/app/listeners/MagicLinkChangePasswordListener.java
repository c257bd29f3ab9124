/*
 * Dialog button handler that opens the change password screen with the activity's email in the
 * "user email" extra, then closes the magic link activity with its exit transition.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.MagicLinkActivity;

public final class MagicLinkChangePasswordListener implements DialogInterface.OnClickListener {
   public final MagicLinkActivity activity;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MagicLinkActivity activity = this.activity;
      Intent intent = new Intent(activity, ChangePasswordActivity.class);
      intent.putExtra("user email", activity.email);
      activity.startActivity(intent);
      // Finishing after startActivity leaves the change password screen in place of the magic link
      // screen.
      activity.supportFinishAfterTransition();
   }

   public MagicLinkChangePasswordListener(MagicLinkActivity activity) {
      this.activity = activity;
   }
}
