/*
 * Cancelable message dialog with a title, text and one OK button, all supplied through newInstance
 * arguments. OK passes the stored int code to NotificationCallbacks.onConfirm, and back presses or
 * outside taps call onCancel instead. The listener is optional: a host that does not implement the
 * interface still gets the dialog, just with no callbacks.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.views.R;

public class NotificationDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static NotificationDialogFragment newInstance(String title, String text, int code) {
        NotificationDialogFragment dialogFragment = new NotificationDialogFragment();
        Bundle args = new Bundle();
        args.putString("arg_title", title);
        args.putString("arg_text", text);
        args.putInt("arg_code", code);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public interface NotificationCallbacks {
        void onConfirm(int code);

        void onCancel();
    }

    public NotificationCallbacks listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof NotificationCallbacks) {
            listener = (NotificationCallbacks) context;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);


    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // This runs only on a real cancel (back or outside tap); dismissing through OK goes to
        // onDismiss and not here.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (listener != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Only the positive button exists, so this is the only branch. A missing
                // "arg_code" reads as 0.
                listener.onConfirm(getArguments().getInt("arg_code"));
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        // This must stay true for back presses and outside taps to reach onCancel and its listener
        // callback.
        alertDialogBuilder.setCancelable(true);

        String sts = getArguments().getString("arg_title");
        alertDialogBuilder.setTitle(sts);

        sts = getArguments().getString("arg_text");
        alertDialogBuilder.setMessage(sts);

        alertDialogBuilder.setPositiveButton(android.R.string.ok, this);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        return alertDialog;
    }
}
