/*
 * Opens the drinking-window dialog for a log entry's year range and then records an analytics
 * event. A single transaction on the owner activity's support fragment manager removes any
 * fragment already held under the dialog's tag. The transaction is then put on the back stack and
 * committed by the dialog's show call under that same tag.
 */
package app.vintage.details;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.Analytics;
import com.soltator.CoreApplication;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;

import java.io.Serializable;

public final class DrinkingWindowClickListener implements View.OnClickListener {
    public final LogEntryAdapter owner;
    /**
     * The range bounds are handed unchanged to DrinkingWindowDialogFragment.newInstance.
     */
    public final int windowFrom;
    public final int windowTo;

    public DrinkingWindowClickListener(LogEntryAdapter owner, int windowFrom, int windowTo) {
        this.owner = owner;
        this.windowFrom = windowFrom;
        this.windowTo = windowTo;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager supportFragmentManager = owner.activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Replace a dialog that is still showing instead of stacking a second one
        Fragment fragment = owner.activity.getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // Because the transaction is on the back stack, pressing back undoes the removal and the
        // show together.
        transaction.addToBackStack(null);
        // The tag must match the one looked up above, or the earlier dialog would not be found and
        // removed.
        DrinkingWindowDialogFragment.newInstance(windowFrom, windowTo).show(transaction, "DrinkingWindowDialogFragment");
        Analytics.Event event = Analytics.Event.WINE_BUTTON_ADD_DRINKING_WINDOW;
        Serializable[] payload = new Serializable[0];
        CoreApplication.instance.logEventWithPayload(event, payload);
    }
}
