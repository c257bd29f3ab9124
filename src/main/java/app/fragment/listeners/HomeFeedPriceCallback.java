/*
 * Price-availability callback bound to one prefetch task and one adapter range; when prices load,
 * it asks the task's adapter to redraw only that range.
 */
package app.fragment.listeners;

import com.soltator.fragments.HomeFeedFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.vintage.PriceAvailabilityHelper;

public final class HomeFeedPriceCallback implements PriceAvailabilityHelper.PriceAvailabilityCallback {
    public final HomeFeedFragment.PrefetchActivitiesTask task;
    public final int positionStart;
    public final int itemCount;

    public HomeFeedPriceCallback(HomeFeedFragment.PrefetchActivitiesTask prefetchActivitiesTask, int positionStart, int itemCount) {
        this.task = prefetchActivitiesTask;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }

    @Override
    public final void onPriceAvailabilityLoaded(PriceAvailabilityResponse priceAvailabilityResponse) {
        // The response itself is ignored; only the stored start and count matter, e.g. start 20
        // and count 10 rebind items 20 to 29.
        this.task.adapter.notifyItemRangeChanged(this.positionStart, this.itemCount);
    }
}
