/*
 * Calls the splash activity's retry when any button of its dialog is clicked, since the which
 * argument is not checked.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.SplashActivity;

public final class SplashRetryDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashRetryDialogListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.retry();
    }
}
