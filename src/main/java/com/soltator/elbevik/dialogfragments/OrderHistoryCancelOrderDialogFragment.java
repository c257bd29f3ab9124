/*
 * Confirmation dialog for cancelling an order, with the "purchase_id" argument shown in its
 * message. The positive button hands the id to the host activity through CancelOrderListener; the
 * negative button only dismisses the dialog.
 */
package com.soltator.elbevik.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Asks before an order is cancelled; the activity that shows it does the cancelling.
 */
public class OrderHistoryCancelOrderDialogFragment extends DialogFragment {

    /** Implemented by the activity that shows the dialog. */
    public interface CancelOrderListener {
        /**
         * Receives the "purchase_id" argument as given, which is null when the dialog has no
         * arguments.
         */
        void onCancelOrderRequested(String orderId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once when the dialog is built, so both the message and the button use the same
        // value.
        final String purchaseId = getArguments() != null ? getArguments().getString("purchase_id") : null;
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.order_cancel)
                .setMessage(getString(R.string.order_cancel_id, purchaseId))
                .setPositiveButton(R.string.order_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An activity that does not implement the listener gets no call, and the
                        // button then only closes the dialog.
                        if (getActivity() instanceof CancelOrderListener) {
                            ((CancelOrderListener) getActivity()).onCancelOrderRequested(purchaseId);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
