/*
 * Dismisses the dialog whichever button was pressed, since the button index is never checked.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.NewProfileBaseActivity;

public class DismissOnClickListener implements DialogInterface.OnClickListener {
    public DismissOnClickListener(NewProfileBaseActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface,
                        int i) {
        dialogInterface.dismiss();
    }
}
