/*
 * Countdown timer that, on each tick, rewrites a review holder's offer timer text from the deal's
 * offer end date, using the parent adapter's formatCountdown.
 */
package app.market.band2;

import android.os.CountDownTimer;

import d.v.m0.viewholders.ReviewViewHolder;

/**
 * Offer timer countdown listener
 */
public class OfferCountdownTimer extends CountDownTimer {

    public final SupercardAdapter parent;
    public final ReviewViewHolder holder;
    public final SupercardAdapter.SupercardItem item;

    public OfferCountdownTimer(SupercardAdapter parent, long millisInFuture, long countDownInterval, ReviewViewHolder holder, SupercardAdapter.SupercardItem item) {
        super(millisInFuture, countDownInterval);

        this.parent = parent;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Uses the absolute offer end date instead of millisUntilFinished, so the text follows the
        // real end time even when ticks arrive late.
        holder.offerTimer.setText(parent.formatCountdown(item.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime()));
        holder.offerTimer.invalidate();
    }

    /**
     * Nothing runs at the end, so the text keeps the value from its last tick.
     */
    @Override
    public void onFinish() {
    }
}
