/*
 * Dialog fragment that builds a list of year strings, newest first. On a tap it parses the chosen
 * string and passes the year to the host activity if that activity implements Listener.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Asks for a year (this year back to 1900); the host activity, a Listener, gets the pick.
 */
public class PickTheYearDialog extends DialogFragment {

    public static final int FIRST_YEAR = 1900;

    /**
     * Told the year that was picked.
     */
    public interface Listener {
        void onYearPicked(int year);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The array holds thisYear - 1900 + 1 entries, so both ends are included: index 0 holds
        // this year and the last index holds 1900.
        final String[] years = new String[thisYear - FIRST_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(thisYear - i);
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(years, (dialog, which) -> {
                    // A host that is not a Listener gets nothing, and the dialog still closes on
                    // the tap.
                    if (getActivity() instanceof Listener) {
                        ((Listener) getActivity()).onYearPicked(Integer.parseInt(years[which]));
                    }
                })
                .create();
    }
}
