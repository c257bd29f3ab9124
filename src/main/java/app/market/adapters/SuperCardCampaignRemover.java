/*
 * For the SUPER_CARD slot, moves pending campaigns placed in or below the super cards into the
 * adapter, just after the super-card row. It then refreshes the whole adapter for any slot. The
 * pending list is locked on the adapter, the same monitor ItemsAddTask uses.
 */
package app.market.adapters;

import com.soltator.restmanager.jsonModels.EvdazoCampaign;
import com.soltator.restmanager.jsonModels.EvdazoConfig;

import java.util.Iterator;
import java.util.List;

import app.bands.MarketBandType;

public final class SuperCardCampaignRemover implements Runnable {
    public final BinderCallback adapter;
    public final MarketBandType slot;

    public SuperCardCampaignRemover(BinderCallback adapter, MarketBandType slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override public void run() {
        if (MarketBandType.SUPER_CARD.equals(slot)) {
            MarketAdapter listAdapter = adapter.adapter;
            List<EvdazoCampaign> campaigns = listAdapter.pendingCampaigns;
            synchronized (listAdapter) {
                if (!campaigns.isEmpty()) {
                    Iterator<EvdazoCampaign> iterator = campaigns.iterator();
                    while (iterator.hasNext()) {
                        EvdazoCampaign campaign = iterator.next();
                        EvdazoConfig.Location location = campaign.config.location;
                        // campaigns placed in or below the super cards go right after them
                        if (location != null && (EvdazoConfig.Section.IN_SUPERCARDS.equals(location.getSection())
                                || EvdazoConfig.Section.BELOW_SUPERCARDS.equals(campaign.config.location.getSection()))) {
                            // With the super-card row at index 5 the campaign goes to 6; if the
                            // row is missing, indexOf gives -1 and the index is 0.
                            listAdapter.insertCampaign(listAdapter.items.indexOf(MarketBandType.SUPER_CARD) + 1, campaign);
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // Runs for every slot, so even a non-super-card call forces a full redraw.
        adapter.adapter.notifyDataSetChanged();
    }
}
