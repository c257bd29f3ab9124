/*
 * Opens the drinking-window dialog when the section's row is clicked, seeding it with the year
 * range that DrinkingWindowSection last bound, and logs an analytics event. The years are read
 * from the section at click time, so they depend on onBindViewHolder having run first to fill
 * minYear and maxYear.
 */
package app.vintage.details;

import com.soltator.CoreApplication;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.Analytics;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;

public class DrinkingWindowClickListener2 implements View.OnClickListener {

    public final DrinkingWindowSection adapter;

    public DrinkingWindowClickListener2(DrinkingWindowSection adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = adapter.context.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Any dialog already shown under the same tag is removed in the same transaction, so
        // repeated clicks replace it instead of stacking a second copy.
        Fragment prev = adapter.context.getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        // Putting the transaction on the back stack lets the back button undo it, which dismisses
        // the dialog.
        fragmentTransaction.addToBackStack(null);
        DrinkingWindowDialogFragment fragment = DrinkingWindowDialogFragment.newInstance(
                adapter.minYear, adapter.maxYear);
        fragment.show(fragmentTransaction, "DrinkingWindowDialogFragment");
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_BUTTON_ADD_DRINKING_WINDOW);
    }
}
