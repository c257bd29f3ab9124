/*
 * Runs on the UI thread once posted by PriceAvailabilityCallback: it refreshes the host adapter's
 * vintages, redraws the list, then updates the chip group. Any exception from the refresh is
 * swallowed, so the chip group update still runs.
 */
package app.market.band2;

import com.google.android.material.chip.ChipGroup;

public final class MixedCaseRefreshTask implements Runnable {
    public final SubscriptionActionsHost.Section.SectionItem sectionItem;
    public final ChipGroup chipGroup;

    public MixedCaseRefreshTask(SubscriptionActionsHost.Section.SectionItem sectionItem, ChipGroup chipGroup) {
        this.sectionItem = sectionItem;
        this.chipGroup = chipGroup;
    }

    @Override
    public final void run() {
        SubscriptionActionsHost.Section.SectionItem sectionItem = this.sectionItem;
        ChipGroup chipGroup = this.chipGroup;
        try {
            sectionItem.section.host.adapter.refreshVintages();
            sectionItem.section.host.adapter.notifyDataSetChanged();
        } catch (Exception unused) {
        }
        SubscriptionActionsHost.updateChipGroup(sectionItem.section.host, chipGroup, true);
    }
}
