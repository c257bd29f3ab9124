package app.market.adapters;

import app.bands.MarketBandType;

/**
 * Inserts a wine club banner at the given position from the first result item.
 */
public final class BannerInsertRunnable implements Runnable {
    public final ResultCallback owner;
    public final int position;
    public final Object[] items;

    public BannerInsertRunnable(ResultCallback owner, int position, Object[] items) {
        this.owner = owner;
        this.position = position;
        this.items = items;
    }

    @Override
    public void run() {
        // The catch covers both an empty items array and a position outside the list; the banner
        // is then not added.
        try {
            this.owner.fragment.insertItem(this.position, MarketBandType.WINE_CLUB_BANNER, this.items[0]);
            this.owner.fragment.notifyItemInserted(this.position);
        } catch (IndexOutOfBoundsException e) {
            // the banner is skipped when there is no item or the position is out of range
        }
    }
}
