package app.market.adapters;

import com.soltator.restmanager.jsonModels.EvdazoCampaign;

import java.util.Comparator;

/**
 * Orders campaigns by the rank MarketAdapter gives their configured location, in ascending order.
 */
public final class CampaignLocationComparator implements Comparator {
    public static final CampaignLocationComparator INSTANCE = new CampaignLocationComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        EvdazoCampaign evdazoCampaign = (EvdazoCampaign) obj;
        EvdazoCampaign evdazoCampaign2 = (EvdazoCampaign) obj2;
        String tag = MarketAdapter.TAG;
        // Needs a non-null config on each campaign.
        return Integer.compare(MarketAdapter.getLocationPosition(evdazoCampaign.config.location), MarketAdapter.getLocationPosition(evdazoCampaign2.config.location));
    }
}
