/*
 * Sorts campaigns by the rank MarketAdapter.getLocationPosition gives each campaign's configured
 * location. One shared stateless instance serves every caller.
 */
package app.market.adapters;

import com.soltator.restmanager.jsonModels.EvdazoCampaign;

import java.util.Comparator;

public final class CampaignLocationComparator implements Comparator {
    public static final CampaignLocationComparator INSTANCE = new CampaignLocationComparator();

    @Override
    public final int compare(Object first, Object second) {
        EvdazoCampaign firstCampaign = (EvdazoCampaign) first;
        EvdazoCampaign secondCampaign = (EvdazoCampaign) second;
        // Integer.compare avoids the overflow that subtracting two ranks could hit, and a lower
        // rank sorts first.
        return Integer.compare(MarketAdapter.getLocationPosition(firstCampaign.config.location), MarketAdapter.getLocationPosition(secondCampaign.config.location));
    }
}
