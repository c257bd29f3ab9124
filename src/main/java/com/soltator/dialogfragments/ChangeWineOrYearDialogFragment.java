/*
 * Offers two list choices, change wine or change year, and forwards the chosen one to the host's
 * WineOrYearCallback along with the wine id from the arguments.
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

public class ChangeWineOrYearDialogFragment extends DialogFragment implements
        DialogInterface.OnClickListener {
    public static final String TAG = ChangeWineOrYearDialogFragment.class.getSimpleName();

    public WineOrYearCallback callback;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // No exception is thrown when the host doesn't implement the interface; callback then
        // stays null.
        if (activity instanceof WineOrYearCallback) {
            callback = (WineOrYearCallback) activity;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dismiss();

        // Defaults to 0 when there are no arguments or no wine entry.
        long id = 0L;
        Bundle args = getArguments();
        if (args != null && args.containsKey("wine")) {
            id = args.getLong("wine");
        }

        // List items report their position: 0 for wine and 1 for year. Cancel sends
        // BUTTON_NEGATIVE, which matches neither, so it only dismisses the dialog.
        if (which == 0) {
            callback.onChangeWine(id);
        } else if (which == 1) {
            callback.onChangeYear(id);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FirebaseCrashlytics.getInstance().log(TAG);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        builder.setTitle(R.string.change_wine_year);

        final String[] items = new String[]{
                getString(R.string.change_wine),
                getString(R.string.change_year)
        };
        builder.setItems(items, this);
        builder.setNegativeButton(R.string.cancel, this);

        return builder.create();
    }

    /**
     * A callback if someone is interested in changing wine/year
     */
    public interface WineOrYearCallback {
        void onChangeWine(long id);

        void onChangeYear(long id);
    }
}
