/*
 * Lets the user pick a start year and an end year with two NumberPickers. newInstance stores the
 * initial years in the arguments, and onCreateDialog bounds both pickers to the current year ±50
 * and presets them. Done reports both picker values to the host's DrinkingWindowCallbacks, while
 * onValueChange keeps Done enabled only while the start year is strictly before the end year. The
 * pickers are kept in fields so that onClick and onValueChange can read them after creation.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
public class DrinkingWindowDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, NumberPicker.OnValueChangeListener {

    public final String TAG = DrinkingWindowDialogFragment.class.getSimpleName();
    public DrinkingWindowCallbacks listener;
    public NumberPicker leftPicker;
    public NumberPicker rightPicker;

    /**
     * The keys "start_year" and "end_year" must match the ones onCreateDialog reads back.
     */
    public static DrinkingWindowDialogFragment newInstance(int startYear, int endYear) {
        DrinkingWindowDialogFragment dialogFragment = new DrinkingWindowDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("start_year", startYear);
        bundle.putInt("end_year", endYear);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here, at attach, surfaces a missing interface immediately instead of on the
        // first Done tap.
        if (context instanceof DrinkingWindowCallbacks) {
            this.listener = (DrinkingWindowCallbacks) context;
        } else {
            throw new ClassCastException("activity must implement callbacks");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Cancel arrives as BUTTON_NEGATIVE and only dismisses. Because the builder is not
        // cancelable, back presses and outside taps do not close the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onWindowSelected(leftPicker.getValue(), rightPicker.getValue());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle args) {

        FirebaseCrashlytics.getInstance().log(TAG);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.drinking_window_selector, null);

        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(getActivity(), R.style.AlertDialogMaterialStyle);

        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setTitle(R.string.select_year);

        alertDialogBuilder.setPositiveButton(R.string.done, this);
        alertDialogBuilder.setNegativeButton(R.string.cancel, this);

        alertDialogBuilder.setView(layout);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        leftPicker = (NumberPicker) layout.findViewById(R.id.numberPickerLeft);
        rightPicker = (NumberPicker) layout.findViewById(R.id.numberPickerRight);

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // years are chosen by scrolling rather than typed.
        leftPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // If the current year is Y, the selectable range is Y-50 through Y+50, and both pickers
        // use the same bounds.
        leftPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
        leftPicker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
        leftPicker.setFocusable(true);
        // The start-before-end check runs only in onValueChange, so Done starts enabled whatever
        // the preset years are.
        leftPicker.setValue(getArguments().getInt("start_year"));
        leftPicker.setFocusableInTouchMode(true);

        rightPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        rightPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
        rightPicker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
        rightPicker.setFocusable(true);
        rightPicker.setValue(getArguments().getInt("end_year"));
        rightPicker.setFocusableInTouchMode(true);

        leftPicker.setOnValueChangedListener(this);
        rightPicker.setOnValueChangedListener(this);

        return alertDialog;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // This uses strict less-than: left Y with right Y+3 enables Done, while left Y with
            // right Y (or any earlier year) disables it. The null check covers changes made while
            // no dialog is attached.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(leftPicker.getValue() < rightPicker.getValue());
        }
    }

    public interface DrinkingWindowCallbacks {
        void onWindowSelected(int startYear, int endYear);
    }
}
