/*
 * Ticks the terms checkbox on the new-profile screen whichever dialog button it is attached to,
 * because the button index is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.NewProfileBaseActivity;

public final class NewProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final NewProfileBaseActivity activity;
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.termsCheckBox.setChecked(true);
    }

    public NewProfileDialogClickListener(NewProfileBaseActivity newProfileBaseActivity) {
        this.activity = newProfileBaseActivity;
    }
}
