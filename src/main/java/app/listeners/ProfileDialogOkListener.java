package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.NewProfileBaseActivity;

public final class ProfileDialogOkListener implements DialogInterface.OnClickListener {
    public final NewProfileBaseActivity activity;

    public ProfileDialogOkListener(NewProfileBaseActivity feedPage) {
        this.activity = feedPage;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        this.activity.doneMenuItem.setEnabled(true);
    }
}
