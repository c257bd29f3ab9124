/*
 * Dismiss handler that finishes the stored activity on every dismissal, so a cancel or a button
 * click that closes the dialog also ends the activity.
 */
package app.core.settings;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the hosting activity however its dialog goes away.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public DismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
