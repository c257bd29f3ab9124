/*
 * Non-cancelable list dialog about wines currently on this device, offering to combine them with
 * an account or discard them. newInstance stores an int code, and onClick passes that code
 * unchanged to the MergeAccountListener that the host provides in onAttach. The dialog has no
 * buttons, and cancel is turned off, so it is meant to close by picking an item.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
public class MergeAccountDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = MergeAccountDialogFragment.class.getSimpleName();

    public interface MergeAccountListener {
        void onCombineAccount(int code);

        void onDiscardWines(int code);
    }

    public MergeAccountListener listener;

    public static MergeAccountDialogFragment newInstance(int code) {
        MergeAccountDialogFragment fragment = new MergeAccountDialogFragment();
        Bundle args = new Bundle();
        args.putInt("code", code);
        fragment.setArguments(args);
        // This fragment-level flag is what DialogFragment applies to its dialog, so back presses
        // and outside taps do not dismiss it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without the interface leaves listener null, and a later item tap then throws.
        if (context instanceof MergeAccountListener) {
            listener = (MergeAccountListener) context;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dismiss();

        // The code is read per click from the arguments; a missing key reads as 0.
        int code = getArguments().getInt("code");
        // Indices follow dialogOptions: 0 is combine_with_account and 1 is discard.
        if (which == 0) {
            listener.onCombineAccount(code);
        } else if (which == 1) {
            listener.onDiscardWines(code);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FirebaseCrashlytics.getInstance().log(TAG);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        alertDialogBuilder.setTitle(R.string.current_wines_on_this_device);
        String combineAccount = getString(R.string.combine_with_account);
        String discard = getString(R.string.discard);
        String[] dialogOptions = new String[]{combineAccount, discard};
        alertDialogBuilder.setItems(dialogOptions, this);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        return alertDialog;
    }

}
