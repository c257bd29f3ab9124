/*
 * Dialog button handler that only dismisses the dialog it is attached to; the activity passed to
 * the constructor is not stored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyDialogDismisser implements DialogInterface.OnClickListener {
   public VerifyDialogDismisser(VerifyAccountActivity activity) {
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
