/*
 * Appends one page of items for a band slot to the MarketAdapter, in place of the trailing loading
 * row. It first removes that row. For SHOP_TITLE it places pending campaigns for the top sections,
 * then it appends and announces the items and inserts the remaining pending campaigns. It then may
 * queue the shop and referral tasks on the adapter's executor. Last, it either appends a new
 * loading row or flushes the pending campaigns. List changes run while holding the adapter's
 * monitor, which SuperCardCampaignRemover also locks.
 */
package app.market.adapters;

import com.soltator.restmanager.jsonModels.EvdazoCampaign;
import com.soltator.restmanager.jsonModels.EvdazoConfig;

import app.bands.MarketBandType;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemsAddTask implements Runnable {
    public final BinderCallback adapter;
    public final MarketBandType slot;
    /**
     * Holds either the items themselves or a single ArrayList at index 0 that run unwraps.
     */
    public final Object[] items;

    public ItemsAddTask(BinderCallback adapter, MarketBandType slot, Object[] items) {
        this.adapter = adapter;
        this.slot = slot;
        this.items = items;
    }

    @Override public void run() {
        Object[] items = this.items;
        MarketAdapter listAdapter = adapter.adapter;

        // drop the loading row at the end of the list
        int lastPosition = listAdapter.getItemCount() - 1;
        // This relies on the last row being a loading row, such as the one appended at the end of
        // a previous run.
        listAdapter.removeItem(lastPosition);
        listAdapter.notifyItemRemoved(lastPosition);

        if (MarketBandType.SHOP_TITLE.equals(slot)) {
            List<EvdazoCampaign> campaigns = listAdapter.pendingCampaigns;
            synchronized (listAdapter) {
                if (!campaigns.isEmpty()) {
                    Iterator<EvdazoCampaign> iterator = campaigns.iterator();
                    // Removing through the iterator drops a placed campaign during the walk
                    // without a ConcurrentModificationException.
                    while (iterator.hasNext()) {
                        EvdazoCampaign campaign = iterator.next();
                        EvdazoConfig.Location location = campaign.config.location;
                        if (location != null && (EvdazoConfig.Section.TOP.equals(location.getSection())
                                || EvdazoConfig.Section.ABOVE_SUPERCARDS.equals(campaign.config.location.getSection()))) {
                            // The campaign goes at the loading position, clamped to the current
                            // item count.
                            listAdapter.insertCampaign(Math.min(listAdapter.getLoadingPosition(), listAdapter.getItemCount()), campaign);
                            iterator.remove();
                        }
                    }
                }
            }
        }

        // items[0] is read here, so the array must hold at least one element.
        if (items[0] instanceof ArrayList) {
            items = ((ArrayList<?>) items[0]).toArray();
        }
        // Each item goes at the current end: with 7 rows and 3 items they land at 7, 8 and 9,
        // which the notification below reports as a range starting at 10 - 3 = 7.
        synchronized (listAdapter) {
            for (Object item : items) {
                listAdapter.insertItem(listAdapter.getItemCount(), slot, item);
            }
        }
        // The count is read after the adds, so the new items are subtracted to get the start position.
        listAdapter.notifyItemRangeInserted(listAdapter.getItemCount() - items.length, items.length);
        listAdapter.insertCampaigns(listAdapter.pendingCampaigns);

        // A configured position of 0 or less, or one past the loading position, queues no shop
        // load.
        if (!listAdapter.superCardSection.requested) {
            int shopPosition = RemoteConfigManager.getInstance().getIntValue(FeatureFlag.wine_club_shop_position);
            if (shopPosition > 0 && shopPosition <= listAdapter.getLoadingPosition()) {
                listAdapter.executor.executorService.execute(new FragmentLoadTask(listAdapter, shopPosition));
            }
        }
        // The referral task is queued only while the activity is not yet loaded, under the same
        // range check.
        if (!listAdapter.activity.loaded) {
            int referralPosition = RemoteConfigManager.getInstance().getIntValue(FeatureFlag.referral_program);
            if (referralPosition > 0 && referralPosition <= listAdapter.getLoadingPosition()) {
                listAdapter.executor.executorService.execute(new CatalogRefreshRunnable(listAdapter, referralPosition));
            }
        }

        // While view types remain, a new loading row is appended so the next page has a row to
        // remove; otherwise pending campaigns are inserted.
        if (!listAdapter.availableViewTypes.isEmpty()) {
            synchronized (listAdapter) {
                listAdapter.insertItem(listAdapter.getItemCount(), MarketBandType.LOADING, null);
                listAdapter.notifyItemInserted(listAdapter.getItemCount() - 1);
            }
        } else {
            listAdapter.insertPendingCampaigns(listAdapter.pendingCampaigns);
        }
    }
}
