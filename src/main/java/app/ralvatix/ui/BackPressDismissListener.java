package app.ralvatix.ui;

import android.content.DialogInterface;

import com.soltator.ralvatix.activities.EditWineSearchActivity;

/**
 * Dialog dismiss listener that runs the search activity's back handling whenever the dialog
 * closes, whether by a button, by cancelling or by code.
 */
public final class BackPressDismissListener implements DialogInterface.OnDismissListener {
    public final EditWineSearchActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.onBackPressed();
    }

    public  BackPressDismissListener(final EditWineSearchActivity activity) {
        super();
        this.activity = activity;
    }
}
