/*
 * Receives the price availability result and posts a MixedCaseRefreshTask to the host activity's
 * UI thread, so the adapter and the chip group are only touched there.
 */
package app.market.band2;

import com.google.android.material.chip.ChipGroup;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.vintage.PriceAvailabilityHelper;

public final class PriceAvailabilityCallback implements PriceAvailabilityHelper.PriceAvailabilityCallback {
    public final SubscriptionActionsHost.Section.SectionItem sectionItem;
    public final ChipGroup chipGroup;

    public PriceAvailabilityCallback(SubscriptionActionsHost.Section.SectionItem sectionItem, ChipGroup chipGroup) {
        this.sectionItem = sectionItem;
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onPriceAvailabilityLoaded(PriceAvailabilityResponse priceAvailabilityResponse) {
        SubscriptionActionsHost.Section.SectionItem sectionItem = this.sectionItem;
        // The response object is not read here; only its arrival triggers the refresh.
        sectionItem.section.host.activity.runOnUiThread(new MixedCaseRefreshTask(sectionItem, this.chipGroup));
    }
}
