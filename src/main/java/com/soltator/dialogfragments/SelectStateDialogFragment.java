package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui.adapters.CountryAdapter;
import d.v.callbacks.CountrySelectionListener;

import soltator.web.app.R;

public class SelectStateDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = SelectStateDialogFragment.class.getSimpleName();

    public CountryAdapter adapter;


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Dismiss the fragment.
        dismiss();

        if (which != DialogInterface.BUTTON_NEGATIVE) {
            // The adapter's items line up with its rows; only String entries count as
            // selectable states, and any other entry is ignored.
            Object o = adapter.getItem(which);
            if (o instanceof String) {
                final String countryCode = (String) o;

                // Call the callback method, so the activity knows which state was selected.
                CountrySelectionListener listener = (CountrySelectionListener) getActivity();
                listener.onCountryCodeSelected(countryCode);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Log
        FirebaseCrashlytics.getInstance().log(TAG);

        adapter = new CountryAdapter(getActivity());
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_state);
        builder.setAdapter(adapter, this);
        builder.setNegativeButton(R.string.cancel, this);
        return builder.create();
    }
}
