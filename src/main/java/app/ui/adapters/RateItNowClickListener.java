/*
 * Forwards a tap to RecentScansSection.rateVintage with the adapter's section and the tapped
 * holder.
 */
package app.ui.adapters;

import android.view.View;

/**
 * Opens the review screen for a recently scanned wine, from "rate it now" or the shown rating.
 */
public final class RateItNowClickListener implements View.OnClickListener {
    public final RecentScansSection.RecentScansAdapter adapter;
    public final RecentScansSection.RecentScansAdapter.RecentScanHolder holder;

    public RateItNowClickListener(RecentScansSection.RecentScansAdapter adapter, RecentScansSection.RecentScansAdapter.RecentScanHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // A holder without a position (detached or pending) is ignored.
        if (holder.getAdapterPosition() >= 0) {
            // The holder itself is passed on rather than a stored position.
            RecentScansSection.rateVintage(adapter.section, holder);
        }
    }
}
