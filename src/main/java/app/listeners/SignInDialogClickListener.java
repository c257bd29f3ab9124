/*
 * When the dialog button is pressed, shows a progress dialog on the profile activity, records the
 * entered credentials on it and starts a credential login thread.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.soltator.activities.NewProfileBaseActivity;

import app.auth.flow.CredentialLoginThread;

import soltator.web.app.R;

public final class SignInDialogClickListener implements DialogInterface.OnClickListener {
    public final NewProfileBaseActivity activity;
    public final String email;
    public final String password;

    public SignInDialogClickListener(NewProfileBaseActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        (activity.progressDialog = new ProgressDialog(activity)).setTitle(activity.getResources().getString(R.string.signing_in_txt));
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
        activity.progressDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot dismiss it while the login thread runs. It is kept in
        // activity.progressDialog, which is the handle for closing it later.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        activity.signUpEmail = email;
        activity.signUpPassword = password;
        new CredentialLoginThread(email, password, true).start();
    }
}
