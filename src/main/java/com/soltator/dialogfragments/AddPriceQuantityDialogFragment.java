/*
 * Asks for a bottle count from 1 to 12 and a bottle volume from the local Volume table, then
 * passes the chosen Volume and count to the host, which must implement PriceQuantityCallback.
 * onCreateDialog fills the right picker with volume names in ascending Id order. onClick re-runs
 * that same ordered query, so a picker index maps back to the Volume that was shown, as long as
 * the table doesn't change in between.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.database.WineDatabaseHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.VolumeDao;
import com.soltator.views.WhitneyNumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

/**
 * A dialog with a list of, for example 0.25l, 0.75l, etc. to choose from and a variable for number of bottles,
 * e.g. multiply bottle size with X <p> Used when adding price </p>
 */
public class AddPriceQuantityDialogFragment extends DialogFragment implements
        DialogInterface.OnClickListener {
    public final String TAG = AddPriceQuantityDialogFragment.class.getSimpleName();

    public PriceQuantityCallback callback;

    public WhitneyNumberPicker leftPicker;

    public WhitneyNumberPicker rightPicker;

    /**
     * Non-cancelable from construction, so back presses and outside touches don't close it; only
     * the buttons do.
     */
    public AddPriceQuantityDialogFragment() {
        setCancelable(false);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof PriceQuantityCallback) {
            callback = (PriceQuantityCallback) activity;
        } else {
            throw new ClassCastException("activity must implement callbacks");
        }
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final QueryBuilder<Volume> volumequeries = WineDatabaseHelper.getVolumeDao().queryBuilder();
            // Uses the same ascending Id order as onCreateDialog, so the picker index selects the
            // Volume whose name was shown at that position.
            volumequeries.orderAsc(VolumeDao.Properties.Id);
            final List<Volume> volumesHint = volumequeries.list();

            // This bound check covers an empty table. The picker then shows one blank entry at
            // index 0 but the list has size 0, so no callback fires.
            if (rightPicker.getValue() < volumesHint.size()) {
                callback.onVolumeQuantitySelected(
                    volumesHint.get(rightPicker.getValue()),
                    leftPicker.getValue()
                );
            }
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FirebaseCrashlytics.getInstance().log(TAG);

        // Only the size of this list is used, which sets the quantity range to 1 through 12.
        final List<Integer> quantities = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final LinearLayout v = (LinearLayout) inflater.inflate(R.layout.add_price_quantity_selector, null);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        builder.setCancelable(false); //Outside and back button not cancelable

        builder.setTitle(R.string.change_quantity);
        builder.setPositiveButton(R.string.change, this);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setView(v);

        AlertDialog dlg = builder.create();

        leftPicker = (WhitneyNumberPicker) v.findViewById(R.id.numberPickerLeft);
        rightPicker = (WhitneyNumberPicker) v.findViewById(R.id.numberPickerRight);

        leftPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        leftPicker.setMaxValue(quantities.size());
        leftPicker.setMinValue(1);
        leftPicker.setFocusable(true);
        leftPicker.setValue(1);
        leftPicker.setFocusableInTouchMode(true);

        rightPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Picker indices run from 0 to count − 1, so 3 volumes give the range 0..2. An empty table
        // is clamped to 0 rather than −1.
        int max = (int) (WineDatabaseHelper.getVolumeDao().count() - 1);

        rightPicker.setMaxValue(Math.max(max, 0));
        rightPicker.setMinValue(0);
        rightPicker.setFocusable(true);
        final int volumescount = (int) WineDatabaseHelper.getVolumeDao().count();
        final String[] volumeHint = new String[volumescount];

        final QueryBuilder<Volume> volumequeries = WineDatabaseHelper.getVolumeDao().queryBuilder();
        volumequeries.orderAsc(VolumeDao.Properties.Id);
        int index = 0;
        // Null names are reported to Crashlytics and shown as a localized unknown label. This
        // fills every slot in volumeHint and keeps each index aligned with the sorted list.
        for (Volume volume : volumequeries.list()) {
            if (volume.getName() != null) {
                volumeHint[index++] = volume.getName();
            }
            else {
                final String msg = "Volume name from local db was null for id: " + volume.getId();
                FirebaseCrashlytics.getInstance().recordException(new Throwable(msg));
                volumeHint[index++] = getString(R.string.localized_unknown);
            }
        }

        String[] displayedValues = volumeHint;
        // An empty table would give a zero-length array, which doesn't cover the single value 0
        // the picker still allows, so one blank entry is displayed instead.
        if (volumescount == 0) {
            displayedValues = new String[]{" "};
        }

        rightPicker.setDisplayedValues(displayedValues);
        rightPicker.setValue(0);
        rightPicker.setFocusableInTouchMode(true);

        return dlg;
    }

    /**
     * Receives the selected Volume and the bottle count, from 1 to 12, after Change is pressed.
     */
    public interface PriceQuantityCallback {
        void onVolumeQuantitySelected(Volume volume, int quantity);
    }
}
