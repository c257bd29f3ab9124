/*
 * Inserts a take-over band at the top of the owner's fragment list and scrolls there, using only
 * the first of the given items.
 */
package app.market.adapters;

import app.bands.MarketBandType;

public final class TakeOverInsertRunnable implements Runnable {
    public final GroupPostCallback owner;
    public final Object[] items;

    public TakeOverInsertRunnable(GroupPostCallback owner, Object[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        // With an empty array nothing is inserted; the scroll to 0 brings the new top band into
        // view.
        if (this.items.length > 0) {
            this.owner.fragment.insertItem(0, MarketBandType.TAKE_OVER_EXPLORE, this.items[0]);
            this.owner.fragment.notifyItemInserted(0);
            this.owner.fragment.recyclerView.smoothScrollToPosition(0);
        }
    }
}
