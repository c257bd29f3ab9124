/*
 * On each click, calls ShipToHelper.openShippingDestination with the stored context, tracking
 * source and label, the fixed text "Ship-to", true and two nulls; the clicked view is not used.
 */
package app.vintage;

import android.content.Context;
import android.view.View;

/**
 *  {@link android.view.View.OnClickListener} implementation for the ship-to action.
 */
public final class ShipToClickListener implements View.OnClickListener {
    public final Context context;
    public final TrackingSource target;
    public final String label;

    public ShipToClickListener(final Context context, final TrackingSource target, final String label) {
        this.context = context;
        this.target = target;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        ShipToHelper.openShippingDestination(context, target, "Ship-to", label, true, null, null);
    }
}
