/*
 * Shows a list of vintages as band items with a bottle image, winery and wine name, rating,
 * ratings count, price, a struck-through former price and offer badges. Each bind loads a Vintage
 * from the database for the backend item to read its price availability, resets the reused row,
 * then fills it in. A currency is taken only for a recognized market price type, and a row without
 * one ends up showing sold out. Row taps go to FavoriteToggleClickListener with the supplied
 * callback, and price taps go to VintageQuantityClickListener.
 */
package app.market.adapters;

import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.TextUtils;

import app.vintage.PriceBadgeHelper;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import app.market.actions.CompletionCallback;
import app.market.actions.FavoriteToggleClickListener;
import app.market.actions.VintageQuantityClickListener;
import app.ui.adapters.PerfectBottleAdapter;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;

import java.util.Currency;
import java.util.List;

public class VintageListAdapter extends RecyclerView.Adapter {
    public final List<VintageBackend> vintages;
    public final FragmentActivity context;
    /**
     * When true, binding first prepares the offer badge with a "?" placeholder.
     */
    public final boolean showRatings;
    /**
     * Passed on to both the row-tap and the price-tap listeners.
     */
    public final TrackingSource source;
    /**
     * Given only to the row-tap listener.
     */
    public final CompletionCallback listener;
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public VintageListAdapter(FragmentActivity context, androidx.fragment.app.FragmentManager fragmentManager, List<VintageBackend> vintages, boolean showRatings, TrackingSource source, CompletionCallback listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.vintages = vintages;
        this.showRatings = showRatings;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter.
        return this.vintages != null ? this.vintages.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VintageViewHolder vintageHolder = (VintageViewHolder) holder;
        // Hide the UI.
        vintageHolder.discountFrom.setVisibility(View.INVISIBLE);
        vintageHolder.rating.setVisibility(View.INVISIBLE);
        vintageHolder.starRating.setVisibility(View.INVISIBLE);
        vintageHolder.ratingsAmount.setVisibility(View.INVISIBLE);
        vintageHolder.buyButton.setVisibility(View.INVISIBLE);
        vintageHolder.bottle.setImageDrawable(PerfectBottleAdapter.placeholderImage());
        vintageHolder.itemView.setOnClickListener(null);

        PriceBadgeHelper.hideBadges(vintageHolder.discountBadgeContainer);

        // With ratings shown, the offer badge is shown (visibility 0) with a "?" text before any
        // availability is applied.
        if(showRatings) {
            PriceBadgeHelper.BadgeViews badgeViews = PriceBadgeHelper.findBadgeViews(vintageHolder.discountBadgeContainer);
            badgeViews.offer.setOfferVisibility(0);
            badgeViews.offer.offerPercentage.setText("?");
        }

        VintageBackend vintageBackend = this.vintages.get(position);

        // The backend item is turned into a Vintage through the vintage DAO; its price
        // availability drives the price, discount and sold-out states below.
        Vintage vintage = (Vintage) AppUtils.loadVintage(vintageBackend, WineDatabaseHelper.getVintageDao());
        PriceAvailability availability = vintage.getPriceAvailability();

        Currency currency = null;

        // currency stays null unless the availability, its currency and its market price all exist
        // and the market price type is in PriceAvailabilityHelper.marketPriceTypes. A null
        // currency later marks the row as sold out.
        if (availability != null &&
                availability.getCurrency() != null &&
                availability.getMarketPrice() != null &&
                PriceAvailabilityHelper.marketPriceTypes.contains(availability.getMarketPrice().getType()))
            currency = availability.getCurrency();

        // The views are found again by id from the row view, so they are the same views the holder
        // caches. Each is reset again before use, and here the sold-out label is also set to GONE.
        final View itemView = vintageHolder.itemView;
        FragmentActivity fragmentActivity = this.context;
        androidx.fragment.app.FragmentManager fragmentManager = this.fragmentManager;
        CompletionCallback callback = this.listener;
        View view = vintageHolder.itemView;
        PriceAvailability priceAvailability = vintage.getPriceAvailability();
        TrackingSource trackingSource = this.source;
        final ImageView image = (ImageView)view.findViewById(R.id.bottle);
        TextView wineryView = (TextView)view.findViewById(R.id.line_1);
        TextView wineNameView = (TextView)view.findViewById(R.id.line_2);
        TextView ratingView = (TextView)view.findViewById(R.id.rating);
        TextView ratingsAmount = (TextView)view.findViewById(R.id.ratings_amount);
        RatingBar starRating = (RatingBar)view.findViewById(R.id.star_rating);
        TextView discountFromView = (TextView)view.findViewById(R.id.discount_from);
        final FancyPriceView priceView = (FancyPriceView)view.findViewById(R.id.buy_button);
        ViewGroup offer = (ViewGroup)view.findViewById(R.id.discount_badge_container);
        final View soldOutView = view.findViewById(R.id.sold_out);
        discountFromView.setVisibility(View.INVISIBLE);
        ratingView.setVisibility(View.INVISIBLE);
        starRating.setVisibility(View.INVISIBLE);
        ratingsAmount.setVisibility(View.INVISIBLE);
        priceView.setVisibility(View.INVISIBLE);
        soldOutView.setVisibility(View.GONE);
        PriceBadgeHelper.hideBadges(offer);
        image.setImageDrawable(PerfectBottleAdapter.placeholderImage());
        view.setOnClickListener(null);

        Uri imageUri = VintageHelper.getBottleImageUri(vintageBackend);
        // With an image URI the bottle loads through Picasso, fitted and centered inside the view.
        // The tag records true when a remote load was started and false when only the placeholder
        // is shown.
        if (imageUri != null) {
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(imageUri);
            request.fit();
            request.centerInside();
            request.placeholder(PerfectBottleAdapter.placeholderImage());
            request.into(image, null);
            image.setTag(true);
        } else {
            image.setImageDrawable(PerfectBottleAdapter.placeholderImage());
            image.setTag(false);
        }

        wineryView.setText(VintageHelper.getWineryName(vintageBackend));
        wineNameView.setText(VintageHelper.getWineNameWithYear(vintageBackend));
        Statistics statistics = VintageHelper.getRatingStatistics(vintageBackend);
        // Stars and the number show only for an average above zero. For example, 3.86 is shown as
        // 3.9, using the default locale's decimal sign.
        if (statistics.ratingsAverage != null && statistics.ratingsAverage > 0) {
            starRating.setVisibility(View.VISIBLE);
            ratingView.setVisibility(View.VISIBLE);
            starRating.setRating(statistics.ratingsAverage);
            ratingView.setText(String.format("%.1f", statistics.ratingsAverage));
        }

        // Below-threshold statistics show the all-vintages text instead of a count. Otherwise a
        // count above zero picks the plural form, so 12 selects the form for 12 with "12" as its
        // argument.
        if (StatisticsStatus.BELOW_THRESHOLD.equals(statistics.status)) {
            ratingsAmount.setVisibility(View.VISIBLE);
            ratingsAmount.setText(R.string.all_vintages);
        } else if (statistics.ratingsCount != null && statistics.ratingsCount > 0) {
            ratingsAmount.setVisibility(View.VISIBLE);
            ratingsAmount.setText(fragmentActivity.getResources().getQuantityString(R.plurals.ratings_plural, statistics.ratingsCount, Integer.toString(statistics.ratingsCount)));
        }

        // A row tap goes to FavoriteToggleClickListener, which receives the bottle image, the
        // activity, the item and the callback.
        itemView.setOnClickListener(new FavoriteToggleClickListener(image, fragmentActivity, vintageBackend, trackingSource, callback));

        // The price shows only for an amount above zero. The currency may still be null at this
        // point, and the final sold-out check handles that case.
        float price = 0;
        if (priceAvailability != null && priceAvailability.getMarketPrice() != null)
            price = priceAvailability.getMarketPrice().getAmount();
        if (price > 0) {
            priceView.setPrice(price, currency);
            priceView.setVisibility(View.VISIBLE);
            priceView.setOnClickListener(new VintageQuantityClickListener(vintageBackend, trackingSource, fragmentManager));
            priceView.invalidate();
        }
        discountFromView = vintageHolder.discountFrom;
        // A discounted_from above zero shows the old price struck through and applies the
        // availability badges.
        float discountedFrom = 0;
        if (priceAvailability != null && priceAvailability.getMarketPrice() != null)
            discountedFrom = priceAvailability.getMarketPrice().getDiscounted_from();
        if (discountedFrom > 0) {
            discountFromView.setPaintFlags(discountFromView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountFromView.setText(TextUtils.avgPriceFormatterWithZeroes(discountedFrom, currency, MainApplication.defaultLocale2));
            discountFromView.setVisibility(View.VISIBLE);

            PriceBadgeHelper.applyAvailability(priceAvailability, vintageHolder.discountBadgeContainer);
        }
        // This check runs last, so it overrides whatever the price and discount steps showed. For
        // example, a price of 12.5 whose market price type is not in marketPriceTypes leaves
        // currency null, so the row shows sold out with the price and old price hidden.
        if (currency == null) {
            // Label this as sold out:
            soldOutView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.INVISIBLE);
            discountFromView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so every row uses the classic wine band item layout.
        return new VintageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.classic_wine_band_item, parent, false));
    }

    /**
     * Caches the views that are reset at the start of binding.
     */
    public class VintageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bottle;
        public final TextView rating;
        public final TextView ratingsAmount;
        public final RatingBar starRating;
        public final FancyPriceView buyButton;
        public final TextView discountFrom;
        public final ViewGroup discountBadgeContainer;

        public VintageViewHolder(View itemView) {
            super(itemView);
            bottle = (ImageView) itemView.findViewById(R.id.bottle);
            discountBadgeContainer = (ViewGroup) itemView.findViewById(R.id.discount_badge_container);

            TextView line1 = (TextView) itemView.findViewById(R.id.line_1);
            TextView line2 = (TextView) itemView.findViewById(R.id.line_2);
            rating = (TextView) itemView.findViewById(R.id.rating);
            ratingsAmount = (TextView) itemView.findViewById(R.id.ratings_amount);
            starRating = (RatingBar) itemView.findViewById(R.id.star_rating);
            discountFrom = (TextView) itemView.findViewById(R.id.discount_from);
            buyButton = (FancyPriceView) itemView.findViewById(R.id.buy_button);
        }
    }
}
