/*
 * Button handler that wipes all wine list preferences, starts LogoutActivity with
 * EXTRA_INITIATE_SIGN_OUT_FLOW set, and then finishes the delete-account screen.
 */
package app.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.LogoutActivity;

public final class SignOutClickListener implements DialogInterface.OnClickListener {

    public final DeleteAccountActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity currentActivity = this.activity;

        SharedPreferences sharedPreferences = CoreApplication.instance.getWineListPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply clears the in-memory values at once and writes to disk asynchronously.
        editor.clear().apply();
        Intent intent = new Intent(currentActivity, LogoutActivity.class);
        intent.putExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", true);
        currentActivity.startActivity(intent);
        // Finishing after startActivity removes the delete-account screen from the back stack, so
        // going back does not return to it.
        currentActivity.finish();
    }

    public SignOutClickListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }
}
