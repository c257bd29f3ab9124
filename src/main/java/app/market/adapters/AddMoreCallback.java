/*
 * Inserts one ADD_MORE_FROM_MERCHANT row into the shared MarketAdapter at the position captured
 * when the callback was built, then scrolls to it. The adapter's pendingLoad flag links successive
 * requests, so a second request first takes out the row the previous one added.
 */
package app.market.adapters;

import app.bands.MarketBandType;
import app.market.band2.MerchantCompleteCartBand;

public class AddMoreCallback implements MerchantCompleteCartBand.Marker {

    public final MarketAdapter adapter;
    public final int position;
    public final MerchantCompleteCartBand helper;

    public AddMoreCallback(MarketAdapter adapter, int position, MerchantCompleteCartBand helper) {
        this.adapter = adapter;
        this.position = position;
        this.helper = helper;
    }

    @Override
    public void onAddMoreRequested() {
        synchronized (this) {
            String tag = MarketAdapter.TAG;
            int toAddAt = this.position;
            // -1 means there is no insert position, so the adapter and pendingLoad are left
            // unchanged.
            if (toAddAt == -1) {
                return;
            }
            // If locating or removing the earlier row throws, the catch below swallows it and the
            // insert still goes ahead at the unadjusted position.
            if (adapter.pendingLoad) {
                try {
                    int previousPosition = adapter.items.indexOf(MarketBandType.ADD_MORE_FROM_MERCHANT);
                    adapter.removeItem(previousPosition);
                    adapter.notifyItemRemoved(previousPosition);
                    // Removing a row above the target moves the target up by one.
                    if (previousPosition < toAddAt) {
                        // Example: earlier row at 3 and target 7 gives an insert at 6.
                        toAddAt--;
                    }

                } catch (Exception e) {
                }
            }
            adapter.insertItem(toAddAt, MarketBandType.ADD_MORE_FROM_MERCHANT, null);
            adapter.notifyItemInserted(toAddAt);
            adapter.recyclerView.smoothScrollToPosition(toAddAt);
            // Setting pendingLoad makes the next request remove this row before adding another.
            adapter.pendingLoad = true;
        }
    }
}
