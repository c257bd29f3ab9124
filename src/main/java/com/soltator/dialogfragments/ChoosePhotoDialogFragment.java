/*
 * Offers take photo or choose from library as list items, plus a third note line, and forwards the
 * pick to the host, which must implement PhotoChoiceCallback.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import soltator.web.app.R;

public class ChoosePhotoDialogFragment extends DialogFragment implements
        DialogInterface.OnClickListener {
    public final String TAG = ChoosePhotoDialogFragment.class.getSimpleName();

    public PhotoChoiceCallback callback;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Throws at attach time if the host lacks the callback, so onClick can use it without a
        // check.
        if (activity instanceof PhotoChoiceCallback) {
            callback = (PhotoChoiceCallback) activity;
        } else {
            throw new ClassCastException("activity must implement callbacks");
        }
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Position 0 takes a photo and position 1 opens the library. Position 2 (the note text)
        // and the Cancel button match neither, so they only close the dialog.
        if (which == 0) {
            callback.onTakePhoto();
        } else if (which == 1) {
            callback.onChooseFromLibrary();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FirebaseCrashlytics.getInstance().log(TAG);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        builder.setTitle(R.string.choosePhoto);

        final CharSequence[] items = new CharSequence[]{
                getString(R.string.takePhoto),
                getString(R.string.chooseFromLibrary),
                getString(R.string.choosePhotoNoteText)
        };
        builder.setItems(items, this);
        builder.setNegativeButton(R.string.cancel, this);

        return builder.create();
    }

    public interface PhotoChoiceCallback {
        void onTakePhoto();

        void onChooseFromLibrary();
    }
}
