/*
 * Builds a dialog with a fixed title and message about shipping with ice packs; its OK button only
 * closes it.
 */
package com.soltator.elbevik.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Explains temperature controlled shipping.
 */
public class TemperatureControlInfoFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached to an activity.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.temperature_controlled_shipping)
                .setMessage(R.string.ship_with_ice_packs_subtext)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
