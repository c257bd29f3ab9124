/*
 * Builds an alert dialog around a multi-line text field that starts with the
 * "delivery_instructions_text" argument. OK passes the typed text to the host activity, and Cancel
 * just closes the dialog.
 */
package com.soltator.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Asks for delivery instructions in free text, starting from the ones given, and hands them to
 * the activity.
 */
public class AddDeliveryInstructionsDialogFragment extends DialogFragment {

    /** The activity that takes the instructions. */
    public interface InstructionsListener {
        void onInstructionsEntered(String instructions);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setHint(R.string.delivery_instructions);
        // Without arguments the field starts empty and shows only the hint.
        if (getArguments() != null) {
            input.setText(getArguments().getString("delivery_instructions_text"));
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.delivery_instructions)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The text is passed on only when the host activity implements
                    // InstructionsListener; otherwise OK just closes the dialog. Empty input is
                    // passed as an empty string.
                    if (getActivity() instanceof InstructionsListener) {
                        ((InstructionsListener) getActivity()).onInstructionsEntered(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
