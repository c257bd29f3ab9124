/*
 * Re-enables the profile screen's done menu item when any dialog button is clicked, since the
 * which argument is not checked.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.NewProfileBaseActivity;

public final class ProfileDialogOkListener implements DialogInterface.OnClickListener {
    public final NewProfileBaseActivity activity;

    public ProfileDialogOkListener(NewProfileBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.doneMenuItem.setEnabled(true);
    }
}
