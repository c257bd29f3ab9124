/*
 * Stateless shared dialog button listener that dismisses the dialog whichever button is pressed.
 */
package app.listeners;

import android.content.DialogInterface;


public final class ReviewDismissListener implements DialogInterface.OnClickListener {
    public static final ReviewDismissListener instance = new ReviewDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
