/*
 * Shows a non-cancelable number picker for choosing a quantity from 1 up to the max_bottles
 * argument, and reports the choice to the host activity, which must implement
 * QuantityChangeCallback. onAttach stores the host as the callback, onCreateDialog configures the
 * picker, and onClick passes its value on when Change is pressed.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import soltator.web.app.R;

/**
 * A dialog with a number picker, meant for changing a quantity.
 */
public class ChangeQuantityDialogFragment extends DialogFragment implements
        DialogInterface.OnClickListener {
    public final String TAG = ChangeQuantityDialogFragment.class.getSimpleName();

    public NumberPicker quantityPicker;

    public QuantityChangeCallback callback;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof QuantityChangeCallback) {
            callback = (QuantityChangeCallback) activity;
        } else {
            throw new ClassCastException("activity must implement callbacks");
        }
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes for either button. Only Change then reports the picked value; Cancel
        // reports nothing.
        dialog.dismiss();

        if (which == DialogInterface.BUTTON_POSITIVE) {
            callback.onQuantityChanged(quantityPicker.getValue());
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FirebaseCrashlytics.getInstance().log(TAG);

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The layout's root view is itself the NumberPicker, so it is cast directly and reused as
        // quantityPicker.
        final NumberPicker v = (NumberPicker) inflater.inflate(R.layout.new_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        builder.setCancelable(false); //Outside and back button not cancelable

        builder.setTitle(R.string.change_quantity);
        builder.setPositiveButton(R.string.change, this);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setView(v);

        AlertDialog dlg = builder.create();


        quantityPicker = v;

        quantityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // max_bottles must be present in the arguments, because getInt returns 0 when it is
        // missing.
        quantityPicker.setMaxValue(getArguments().getInt("max_bottles"));
        quantityPicker.setMinValue(1);
        quantityPicker.setFocusable(true);
        quantityPicker.setFocusableInTouchMode(true);

        return dlg;
    }

    /**
     * A callback if someone is interested in changing quantity
     */
    public interface QuantityChangeCallback {
        /**
         * Called with the picked value, which is at least 1.
         */
        void onQuantityChanged(int qty);
    }
}
