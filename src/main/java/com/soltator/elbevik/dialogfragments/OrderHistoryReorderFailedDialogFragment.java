/*
 * Builds a dialog with a fixed title and message and a single OK button, which closes the dialog
 * and does nothing else.
 */
package com.soltator.elbevik.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Tells that an order could not be placed again.
 */
public class OrderHistoryReorderFailedDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs an attached activity; requireActivity throws if there is none.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.order_history_reorder_failed_title)
                .setMessage(R.string.order_history_reorder_failed_message_overview)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
