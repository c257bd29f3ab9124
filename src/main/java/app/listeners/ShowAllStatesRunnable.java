/*
 * Runnable that points the state adapter back at the activity's full states list and redraws it,
 * undoing an earlier filter.
 */
package app.listeners;

import com.soltator.activities.SelectShippingDestinationActivity;

/**
 * With an empty filter, shows every state again in the state list.
 */
public final class ShowAllStatesRunnable implements Runnable {
    public final SelectShippingDestinationActivity activity;
    public final SelectShippingDestinationActivity.AddressStateAdapter adapter;

    public ShowAllStatesRunnable(SelectShippingDestinationActivity activity, SelectShippingDestinationActivity.AddressStateAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // With no adapter there is nothing to redraw.
        if (adapter == null) {
            return;
        }
        // The adapter gets the activity's own list reference, not a copy, so it shows exactly what
        // the activity holds.
        adapter.items = activity.states;
        adapter.notifyDataSetChanged();
    }
}
