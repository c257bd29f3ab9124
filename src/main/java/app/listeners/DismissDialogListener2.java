/*
 * Dismisses the dialog whichever button was pressed. The ChangeEmailActivity passed to the
 * constructor is not kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.ChangeEmailActivity;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public DismissDialogListener2(ChangeEmailActivity changeEmailActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
