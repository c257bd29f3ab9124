/*
 * Edits a free-text note of at most maxNoteLength characters, prefilled from the "arg_note"
 * argument. A LengthFilter caps input, and a CellarNoteTextWatcher built with this fragment reacts
 * to edits. Save sends the text to the host activity, which must implement TextSubmitListener, and
 * Cancel just dismisses.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import d.v.callbacks.TextSubmitListener;
import app.dialog.CellarNoteTextWatcher;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
public class MyCellarNoteDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = MyCellarNoteDialogFragment.class.getSimpleName();

    /**
     * The limit is read when the filter and the initial counter text are built in onCreateDialog,
     * so any change must happen before then.
     */
    public int maxNoteLength = 512;
    public EditText noteEditText;
    public TextView remainingCharsView;
    public String initialNote;

    public MyCellarNoteDialogFragment() {
        // Setting this in the constructor makes it apply to every instance, including ones the
        // system recreates through this no-arg constructor.
        this.setCancelable(false);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == Dialog.BUTTON_POSITIVE) {
            ((TextSubmitListener) getActivity()).onTextSubmitted(noteEditText.getText().toString());
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FirebaseCrashlytics.getInstance().log(TAG);
        Bundle arguments = getArguments();
        // The arguments bundle must exist, because getArguments() is dereferenced directly. A null
        // or empty note leaves the field blank.
        initialNote = arguments.getString("arg_note");


        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.user_data_layout, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        alertDialogBuilder.setTitle(R.string.note);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setView(layout);
        alertDialogBuilder.setPositiveButton(R.string.save, this);
        alertDialogBuilder.setNegativeButton(R.string.cancel, this);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        noteEditText = (EditText) layout.findViewById(R.id.edtComments);
        remainingCharsView = (TextView) layout.findViewById(R.id.txtCharectersRemaining);

        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxNoteLength);
        noteEditText.setFilters(filterArray);
        // The counter first shows the full limit (512); any prefill then updates it through the
        // watcher.
        remainingCharsView.setText(String.format(getString(R.string.charactersLeft), maxNoteLength));

        // The watcher is added before the prefill below, so setText on an existing note also
        // passes through it.
        noteEditText.addTextChangedListener(new CellarNoteTextWatcher(this));

        if (!TextUtils.isEmpty(initialNote)) {
            noteEditText.setText(initialNote);
            // Puts the cursor after the last character of the prefilled note so typing appends.
            noteEditText.setSelection(initialNote.length());
        }

        return alertDialog;
    }
}
