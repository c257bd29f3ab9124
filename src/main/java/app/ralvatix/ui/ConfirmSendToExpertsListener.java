package app.ralvatix.ui;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

import com.soltator.ralvatix.R;
import com.soltator.ralvatix.activities.EditWineActivity;

/**
 * Click listener that opens a confirmation dialog before a wine is sent to the experts. The dialog
 * has only a positive button, and that button's SendToExpertsClickListener does the actual
 * sending.
 */
public final class ConfirmSendToExpertsListener implements View.OnClickListener {
    public final EditWineActivity activity;

    @Override
    public final void onClick(View view) {
        final EditWineActivity host = activity;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host, R.style.MyAlertDialogStyle);
        dialogBuilder.setMessage(R.string.send_to_experts_confirmation);
        dialogBuilder.setPositiveButton(R.string.send_to_our_experts, new SendToExpertsClickListener(host));
        dialogBuilder.create().show();
    }
    public ConfirmSendToExpertsListener(final EditWineActivity activity) {
        super();
        this.activity = activity;
    }
}
