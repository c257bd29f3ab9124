/*
 * Dialog button listener on the splash screen that dismisses the dialog and then runs a login
 * recovery task on a new thread. The task gets this listener together with the remember-session
 * flag and user name given at construction.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.SplashActivity;

public class SplashSignInDialogListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;
    public final boolean rememberSession;
    public final String userName;

    public SplashSignInDialogListener(SplashActivity activity, boolean rememberSession, String userName) {
        this.activity = activity;
        this.rememberSession = rememberSession;
        this.userName = userName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        LoginRecoveryTask task = new LoginRecoveryTask(this, this.rememberSession, this.userName);
        new Thread(task).start();
    }
}
