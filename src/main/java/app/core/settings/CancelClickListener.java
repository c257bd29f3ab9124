/*
 * Dialog click handler that finishes the activity it was built with, whatever button index it is
 * given.
 */
package app.core.settings;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog button that closes the hosting activity.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
