/*
 * Shows a yes/no question whose title, optional message and button labels come from the arguments.
 * It reports the answer to a host together with the arg_calling_code argument, so one host can
 * tell several questions apart. The host is resolved on attach, and a target fragment that
 * implements QuestionCallbacks wins over the activity.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import soltator.web.app.R;

public class QuestionDialogFragmentSupport extends DialogFragment implements DialogInterface.OnClickListener {

    public final String tag = QuestionDialogFragmentSupport.class.getSimpleName();

    public QuestionCallbacks listener;

    public interface QuestionCallbacks {
        void onYesClicked(int callingCode);

        void onNoClicked(int callingCode);
    }

    /**
     * Marking the fragment non-cancelable means back presses and outside taps cannot close it, so
     * the host hears the answer through one of the two buttons.
     */
    public QuestionDialogFragmentSupport() {
        this.setCancelable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The target fragment is checked first, so a fragment set as target gets the answer even
        // if its activity also implements the interface; with neither, attach fails with
        // ClassCastException.
        if (getTargetFragment() instanceof QuestionCallbacks) {
            listener = (QuestionCallbacks) getTargetFragment();
        } else if(context instanceof QuestionCallbacks) {
            listener = (QuestionCallbacks) context;
        } else {
            throw new ClassCastException("activity must implement callbacks");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button value, such as a neutral button, which is never set here, is ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onYesClicked(getArguments().getInt("arg_calling_code"));

        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            listener.onNoClicked(getArguments().getInt("arg_calling_code"));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Log
        FirebaseCrashlytics.getInstance().log(tag);

        // Create builder.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogMaterialStyle);
        alertDialogBuilder.setCancelable(false);

        // Set title
        final String title = getArguments().getString("arg_title");
        alertDialogBuilder.setTitle(title);

        // Set text.
        if (getArguments().containsKey("arg_text")) {
            final String text = getArguments().getString("arg_text");
            alertDialogBuilder.setMessage(text);
        }

        // Set yes/no clicks.
        alertDialogBuilder.setPositiveButton(getArguments().getString("arg_yes_text"), this);
        alertDialogBuilder.setNegativeButton(getArguments().getString("arg_no_text"), this);

        // Create dialog.
        return alertDialogBuilder.create();
    }
}
