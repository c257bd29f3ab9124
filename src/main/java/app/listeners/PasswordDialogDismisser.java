/*
 * Dialog button handler that only dismisses the dialog; the activity passed to the constructor is
 * not stored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.NewPasswordActivity;

public class PasswordDialogDismisser implements DialogInterface.OnClickListener {
   public PasswordDialogDismisser(NewPasswordActivity activity) {
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
