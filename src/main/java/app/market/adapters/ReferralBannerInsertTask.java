/*
 * Inserts a referral banner row at a fixed position in the wrapped MarketAdapter and tells the
 * adapter about it.
 */
package app.market.adapters;

import app.bands.MarketBandType;

public final class ReferralBannerInsertTask implements Runnable {
    public final GroupCallback adapter;
    public final int position;

    public ReferralBannerInsertTask(GroupCallback adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void run() {
        try {
            adapter.adapter.insertItem(position, MarketBandType.REFERRAL_BANNER, null);
            // This runs only if the insert did not throw, so a skipped banner sends no
            // notification.
            adapter.adapter.notifyItemInserted(position);
        } catch (IndexOutOfBoundsException ignored) {
            // the position no longer exists, the banner is skipped
        }
    }
}
