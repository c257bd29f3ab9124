/*
 * Dialog button handler that calls sendMagicLink on the activity with the email and new-user flag
 * captured when the listener was built, plus true as the third argument.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.MagicLinkActivity;

public final class MagicLinkDialogListener implements DialogInterface.OnClickListener {
   public final MagicLinkActivity activity;
   public final String email;
   public final boolean isNewUser;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.sendMagicLink(this.email, this.isNewUser, true);
   }

   public MagicLinkDialogListener(MagicLinkActivity activity, String email, boolean isNewUser) {
      this.activity = activity;
      this.email = email;
      this.isNewUser = isNewUser;
   }
}
