/*
 * Stateless dialog button listener that only cancels the dialog it was clicked in.
 */
package app.checkout.handlers;

import android.content.DialogInterface;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * A single shared instance serves every dialog, since the listener keeps no state.
     */
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final String tAG = OrderSummaryBaseActivity.TAG;
        dialogInterface.cancel();
    }
}
