/*
 * Shows a confirmation dialog titled with the delete string when the view is tapped. Only its OK
 * button acts, handing the deletion to DeletePriceClickListener for the same AddPriceActivity.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.soltator.activities.AddPriceActivity;

import soltator.web.app.R;

public final class AddPriceDeleteClickListener implements View.OnClickListener {
    public final AddPriceActivity activity;

    public AddPriceDeleteClickListener(AddPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setTitle(R.string.delete);
        // No negative button is set, so closing the dialog any other way deletes nothing.
        builder.setPositiveButton(activity.getString(R.string.dialog_ok), new DeletePriceClickListener(activity));
        builder.show();
    }
}
