/*
 * Handles a tap on one vintage row by making it the adapter's selection, redrawing the list so
 * rows rebind against the new selectedVintageId, then asking the owning activity to load that
 * vintage.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.TalleLiaActivity;

public final class BuyingOptionClickListener implements View.OnClickListener {
    public final TalleLiaActivity.VintageListAdapter category;
    public final TalleLiaActivity.VintageEntry option;

    public BuyingOptionClickListener(TalleLiaActivity.VintageListAdapter vintageListAdapter, TalleLiaActivity.VintageEntry vintageEntry) {
        this.category = vintageListAdapter;
        this.option = vintageEntry;
    }

    @Override
    public final void onClick(View view) {
        TalleLiaActivity.VintageListAdapter vintageListAdapter = this.category;
        TalleLiaActivity.VintageEntry vintageEntry = this.option;
        vintageListAdapter.selectedVintageId = vintageEntry.vintageId;
        vintageListAdapter.notifyDataSetChanged();
        // loadVintage is static and receives the adapter's activity, so one click updates both the
        // list state and the screen content.
        TalleLiaActivity.loadVintage(vintageListAdapter.activity, vintageEntry.vintageId);
    }
}
