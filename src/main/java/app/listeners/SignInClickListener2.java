/*
 * Dialog listener that retries sign-in on the sign-in activity, whichever button it is attached
 * to; the button index is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.SignInBaseActivity;

public final class SignInClickListener2 implements DialogInterface.OnClickListener {
    public final SignInBaseActivity activity;

    public SignInClickListener2(SignInBaseActivity signInBaseActivity) {
        this.activity = signInBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.retrySignIn();
    }
}
