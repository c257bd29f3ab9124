/*
 * Yes/no dialog whose title, optional message, button labels and calling code come from
 * newInstance arguments. Answers go to a QuestionCallbacks listener, preferring the target
 * fragment over the host activity. Both buttons report the calling code, so one listener can tell
 * several questions apart. The fragment is not cancelable, and it dismisses itself with state loss
 * whenever it is paused.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.views.R;

public class QuestionDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public interface QuestionCallbacks {
        void onYesClicked(int callingCode);

        void onNoClicked(int callingCode);
    }

    public QuestionCallbacks listener;

    public QuestionDialogFragment() {
        // Setting this in the constructor makes every instance non-cancelable, including ones the
        // system recreates through it.
        setCancelable(false);
    }

    public static QuestionDialogFragment newInstance(String title, String text, String yesText, String noText, int callingCode) {
        QuestionDialogFragment dialogFragment = new QuestionDialogFragment();
        Bundle args = new Bundle();
        args.putString("arg_title", title);

        // The message key is stored only for non-null text, and onCreateDialog tests containsKey,
        // so null text produces a dialog without a message.
        if (text != null) {
            args.putString("arg_text", text);
        }

        args.putString("arg_yes_text", yesText);
        args.putString("arg_no_text", noText);
        args.putInt("arg_calling_code", callingCode);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The target fragment wins when both it and the activity implement the interface. If
        // neither does, attaching fails at once with ClassCastException.
        if (getTargetFragment() instanceof QuestionCallbacks) {
            listener = (QuestionCallbacks) getTargetFragment();
        } else if (context instanceof QuestionCallbacks) {
            listener = (QuestionCallbacks) context;
        } else {
            throw new ClassCastException("activity must implement callbacks");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Both branches send the same calling code, so code 3 reaches onYesClicked(3) or
            // onNoClicked(3).
            listener.onYesClicked(getArguments().getInt("arg_calling_code"));
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            listener.onNoClicked(getArguments().getInt("arg_calling_code"));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        alertDialogBuilder.setCancelable(false);

        String sts = getArguments().getString("arg_title");
        alertDialogBuilder.setTitle(sts);
        if (getArguments().containsKey("arg_text")) {
            sts = getArguments().getString("arg_text");
            alertDialogBuilder.setMessage(sts);
        }

        alertDialogBuilder.setPositiveButton(getArguments().getString("arg_yes_text"), this);
        alertDialogBuilder.setNegativeButton(getArguments().getString("arg_no_text"), this);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        return alertDialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The question does not survive backgrounding or recreation, and neither callback fires
        // for a question closed this way. dismissAllowingStateLoss avoids the
        // IllegalStateException that a plain dismiss can throw after state is saved.
        dismissAllowingStateLoss();
    }
}
