/*
 * Asks the user whether to delete or save a scan, using a two-item list plus a cancel button that
 * all report to the one onClick. The host activity gets the choice through ScanChoiceCallbacks,
 * which is captured in onAttach.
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
public class ConfirmScanDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = ConfirmScanDialogFragment.class.getSimpleName();

    public interface ScanChoiceCallbacks {
        void onSaveScan();

        void onDeleteScan();
    }

    public ScanChoiceCallbacks listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host does not implement the interface, listener stays null, and picking either
        // item then throws in onClick.
        if (context instanceof ScanChoiceCallbacks) {
            listener = (ScanChoiceCallbacks) context;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dismiss();

        // For setItems, which is the item index: 0 is the delete entry and 1 is the save entry.
        // Cancel passes BUTTON_NEGATIVE (-2), which matches neither branch, so it only dismisses.
        if (which == 0) {
            listener.onDeleteScan();
        } else if (which == 1) {
            listener.onSaveScan();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FirebaseCrashlytics.getInstance().log(TAG);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        alertDialogBuilder.setTitle(R.string.soltator_recognizes_wines_not_beers_sodas);

        // The order of this array fixes the indices that onClick tests.
        final String[] dialogOptions = new String[]{getString(R.string.delete_scan), getString(R.string.save_scan)};
        alertDialogBuilder.setItems(dialogOptions, this);


        alertDialogBuilder.setNegativeButton(R.string.cancel, this);

        return alertDialogBuilder.create();


    }

}
