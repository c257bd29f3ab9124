/*
 * Shows or hides two discount badges in a container view, an offer badge and a price-agent badge,
 * from a current price and an earlier price. applyAvailability and applyPrice unpack their models
 * into applyDiscount, which looks the badge views up by id, hides both, then shows at most one
 * with the rounded discount percentage. The container must hold all five views, because a missing
 * one makes setting its visibility throw a NullPointerException.
 */
package app.vintage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.R;

public class PriceBadgeHelper {

    public static void applyAvailability(PriceAvailability availability, ViewGroup container) {
        // A null availability or market price returns before any view is touched, so badges from
        // an earlier bind stay as they were.
        if (availability == null || availability.getMarketPrice() == null) {
            return;
        }

        applyDiscount(
                availability.getMarketPrice().getAmount(),
                availability.getMarketPrice().getDiscounted_from(),
                availability.getMarketPrice().getType(),
                container
        );
    }

    public static void applyPrice(PriceAvailabilityResponse.Price price, ViewGroup container) {
        // A null price likewise leaves the current badges untouched.
        if (price == null) {
            return;
        }

        applyDiscount(
                price.amount,
                price.discounted_from,
                price.type,
                container
        );
    }

    public static void applyDiscount(Float amount, Float discountedFrom, PriceAvailabilityType type, ViewGroup container) {
        BadgeViews badgeViews = findBadgeViews(container);
        OfferBadge offer = badgeViews.offer;
        PriceAgentBadge agent = badgeViews.agentBadge;

        // reset badges
        offer.setOfferVisibility(View.GONE);
        agent.setAgentBadgeVisibility(View.GONE);

        // Stays hidden unless both prices exist, the earlier price is positive and it is strictly
        // above the current one; the negated comparison also rejects NaN.
        if (amount == null || discountedFrom == null || discountedFrom <= 0 || !(discountedFrom > amount)) {
            return;
        }

        int discountPercent = discountPercent(discountedFrom, amount);
        // Discounts below 6 percent show nothing, e.g. 50 to 48 gives 4 and stays hidden, while 50
        // to 47 gives 6 and shows.
        boolean displayBadge = discountPercent >= 6;
        if (!displayBadge) {
            return;
        }

        Context ctx = offer.offerBadge.getContext();
        String discountText = ctx.getString(R.string.x_percent, discountPercent);

        // Type xdo uses the offer badge and vc the agent badge; any other type, null included,
        // leaves both hidden.
        if (PriceAvailabilityType.xdo.equals(type)) {
            offer.setOfferVisibility(View.VISIBLE);
            offer.offerPercentage.setText(discountText);
        } else if (PriceAvailabilityType.vc.equals(type)) {
            agent.setAgentBadgeVisibility(View.VISIBLE);
            agent.badgeText.setText(discountText);
        }
    }

    public static int discountPercent(float marketFrom, float marketAfter) {
        // Rounds to the nearest whole percent; marketFrom must be non-zero, which applyDiscount
        // ensures by requiring it to be positive.
        return Math.round((marketFrom - marketAfter) / marketFrom * 100);
    }

    public static BadgeViews findBadgeViews(ViewGroup container) {
        View vcBadge = container.findViewById(R.id.price_agent_badge);
        TextView vcText = (TextView) container.findViewById(R.id.price_agent_badge_text);

        View offerBadge = container.findViewById(R.id.offer_badge);
        View offerSave = container.findViewById(R.id.offer_save);
        TextView offerPercentage = (TextView) container.findViewById(R.id.offer_percentage);
        return new BadgeViews(new OfferBadge(offerBadge, offerSave, offerPercentage), new PriceAgentBadge(vcBadge, vcText));
    }

    /**
     * Uses the same lookup as applyDiscount to clear both badges without computing a discount.
     */
    public static void hideBadges(ViewGroup container) {
        BadgeViews badgeViews = findBadgeViews(container);
        badgeViews.offer.setOfferVisibility(View.GONE);
        badgeViews.agentBadge.setAgentBadgeVisibility(View.GONE);
    }

    public static class BadgeViews {
        public OfferBadge offer;
        public PriceAgentBadge agentBadge;
        public BadgeViews(OfferBadge badge, PriceAgentBadge agentBadge) {
            this.offer = badge;
            this.agentBadge = agentBadge;

        }
    }

    // Discount badges
    public static class OfferBadge {
        public View offerBadge;
        public View offerSave;
        public TextView offerPercentage;

        public OfferBadge(View offerBadge, View offerSave, TextView offerPercentage) {
            this.offerBadge = offerBadge;
            this.offerSave = offerSave;
            this.offerPercentage = offerPercentage;
        }

        /**
         * All three offer views share one visibility so they appear and disappear together.
         */
        public void setOfferVisibility(int visibility) {
            offerBadge.setVisibility(visibility);
            offerSave.setVisibility(visibility);
            offerPercentage.setVisibility(visibility);
        }
    }

    public static class PriceAgentBadge {
        public View badge;
        public TextView badgeText;

        public PriceAgentBadge(View badge, TextView badgeText) {
            this.badge = badge;
            this.badgeText = badgeText;
        }

        public void setAgentBadgeVisibility(int visibility) {
            badge.setVisibility(visibility);
            badgeText.setVisibility(visibility);
        }
    }
}
