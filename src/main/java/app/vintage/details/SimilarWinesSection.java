/*
 * Shows a similar wines block of up to two suggested vintages taken from a VintageCompare result.
 * The section inflates a layout holding a two-column nested grid backed by SimilarWinesAdapter,
 * logs a show event and wires a more button. showAllSimilarWines turns the comparison's styles,
 * types, grapes and price bounds into extras for the explore results screen. The inner adapter
 * shows vintage A as the cheaper pick and vintage B as the highly rated pick. When only B exists,
 * a show-all tile fills the second slot.
 */
package app.vintage.details;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.FancyPriceView;

import app.analytics.Analytics;
import app.jobs.events.VintageCompare;
import d.v.filters.FilterTracking;
import app.ui.adapters.PerfectBottleAdapter;
import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;

import app.recycler.binding.AdapterConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class SimilarWinesSection extends BaseSectionAdapter {
    public final BaseActivity activity;
    /**
     * A null comparison hides the section in the constructor. The view holder and inner adapter
     * read this field directly, so they rely on it being non-null whenever the section is shown.
     */
    public VintageCompare similarWines;

    public SimilarWinesSection(AdapterConfig config, BaseActivity activity, VintageCompare vintageCompare) {
        super(config);
        this.activity = activity;
        this.similarWines = vintageCompare;
        if (vintageCompare == null) {
            this.visible = false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShowAllViewHolder showAllViewHolder = (ShowAllViewHolder) viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ShowAllViewHolder showAllViewHolder = new ShowAllViewHolder(AppUtils.inflateLayout(parent, R.layout.buy_similar_wines, parent, false));
        // Nested scrolling is turned off so the inner grid moves with the outer list; its two
        // columns give one cell per suggested wine.
        showAllViewHolder.recyclerView.setNestedScrollingEnabled(false);
        showAllViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        showAllViewHolder.recyclerView.setAdapter(new SimilarWinesAdapter());
        showAllViewHolder.moreButton.setOnClickListener(new HostActionClickListener(this));
        showAllViewHolder.extraSpace.setVisibility(View.GONE);
        // The more button stays only when both vintages exist. If either is missing, the button is
        // hidden, the spacer is shown instead, and the logged wine count drops from 2 to 1, even
        // when both are missing.
        int wineCount = 2;
        if (this.similarWines.vintageA == null || this.similarWines.vintageB == null) {
            showAllViewHolder.moreButton.setVisibility(View.GONE);
            showAllViewHolder.extraSpace.setVisibility(View.VISIBLE);
            wineCount = 1;
        }
        // The payload alternates keys and values: the type "New similar wines", then the wine
        // count.
        Serializable[] payload = {"Type", "New similar wines", "Number of wines", wineCount};
        Analytics.Event event = Analytics.Event.WINE_SIMILAR_WINES_SHOW;
        CoreApplication.instance.logEventWithPayload(event, payload);
        return showAllViewHolder;
    }

    public final void showAllSimilarWines() {
        Serializable[] payload = {"Type", "New similar wines"};
        Analytics.Event event = Analytics.Event.WINE_SIMILAR_WINES_SHOW_ALL;
        int state = FilterTracking.DEFAULT_FLAGS;
        CoreApplication.instance.logEventWithPayload(event, payload);
        Intent intent = new Intent(this.activity, ExploreResultsActivity.class);
        // Each filter list is added only when non-null and non-empty, and each price bound only
        // when non-null, so an absent criterion sends no extra.
        ArrayList<Long> styleIds = this.similarWines.styleIds;
        if (styleIds != null && !styleIds.isEmpty()) {
            intent.putExtra("styles", this.similarWines.styleIds);
        }
        ArrayList<WineType> wineTypes = this.similarWines.wineTypes;
        if (wineTypes != null && !wineTypes.isEmpty()) {
            intent.putExtra("types", this.similarWines.wineTypes);
        }
        ArrayList<Long> grapeIds = this.similarWines.grapeIds;
        if (grapeIds != null && !grapeIds.isEmpty()) {
            intent.putExtra("grapes", this.similarWines.grapeIds);
        }
        Float minPrice = this.similarWines.minPrice;
        if (minPrice != null) {
            intent.putExtra("price_min", minPrice);
        }
        Float maxPrice = this.similarWines.maxPrice;
        if (maxPrice != null) {
            intent.putExtra("price_max", maxPrice);
        }
        Float maxPriceAgain = this.similarWines.maxPrice;
        if (maxPriceAgain != null) {
            intent.putExtra("price_max", maxPriceAgain);
        }
        intent.putExtra("vc_only", true);
        this.activity.startActivity(intent);
    }

    public static class ShowAllViewHolder extends RecyclerView.ViewHolder {
        public final View extraSpace;
        public final View moreButton;
        public final RecyclerView recyclerView;

        public ShowAllViewHolder(View view) {
            super(view);
            this.recyclerView = view.findViewById(R.id.recycler_view);
            this.moreButton = view.findViewById(R.id.more_similar_wines);
            this.extraSpace = view.findViewById(R.id.extra_space);
        }
    }

    public class SimilarWinesAdapter extends RecyclerView.Adapter {
        public final SimilarWinesSection section = SimilarWinesSection.this;
        /**
         * Holds vintage A, then vintage B, skipping whichever is null, so it has zero to two
         * entries.
         */
        public List<Vintage> wines = new ArrayList(2);

        public SimilarWinesAdapter() {
            Vintage vintageA = SimilarWinesSection.this.similarWines.vintageA;
            if (vintageA != null) {
                this.wines.add(vintageA);
            }
            Vintage vintageB = SimilarWinesSection.this.similarWines.vintageB;
            if (vintageB != null) {
                this.wines.add(vintageB);
            }
        }

        @Override
        public int getItemCount() {
            int size = this.wines.size();
            // With exactly one wine while vintage B is present, so A is missing, one slot is added
            // for the show-all tile. B alone gives a count of 2, A alone gives 1 and both give 2.
            return (size != 1 || SimilarWinesSection.this.similarWines.vintageB == null) ? size : size + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 1 uses the show-all layout only in that B-only case; every other position
            // uses the single wine layout. The value is a layout id that onCreateViewHolder
            // inflates as is.
            return (this.wines.size() != 1 || position != 1 || SimilarWinesSection.this.similarWines.vintageB == null) ? R.layout.buy_similar_wine_item : R.layout.buy_similar_wines_show_all;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Both layouts are wrapped in SimilarWineViewHolder, so the cast also holds for the
            // show-all tile, whose branch below only sets a click listener.
            SimilarWineViewHolder holder = (SimilarWineViewHolder) viewHolder;
            if (this.wines.size() != 1 || position != 1 || SimilarWinesSection.this.similarWines.vintageB == null) {
                Vintage vintage = this.wines.get(position);
                String label = "Highly rated";
                // The entry equal to vintage A gets the cheaper-with-same-rating title, and the
                // label passed to its click listener becomes "Cheaper". Any other entry keeps the
                // highly rated title and label.
                if (vintage.equals(SimilarWinesSection.this.similarWines.vintageA)) {
                    holder.titleView.setText(R.string.cheaper_with_the_same_rating);
                    label = "Cheaper";
                } else {
                    holder.titleView.setText(R.string.highly_rated_in_the_same_price_range);
                }
                // The price view is hidden first because holders are reused. It becomes visible
                // only when there is a currency and a market price whose type is listed in
                // PriceAvailabilityHelper.marketPriceTypes.
                holder.priceView.setVisibility(View.GONE);
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                if (!(priceAvailability == null || priceAvailability.getCurrency() == null)) {
                    MarketPrice marketPrice = priceAvailability.getMarketPrice();
                    if (marketPrice != null && PriceAvailabilityHelper.marketPriceTypes.contains(marketPrice.getType())) {
                        holder.priceView.setVisibility(View.VISIBLE);
                        holder.priceView.setPrice(marketPrice.getAmount(), priceAvailability.getCurrency());
                        holder.priceView.setOnClickListener(new QuantityPickerClickListener(this, vintage));
                    }
                }
                Uri bottleImageUri = VintageHelper.getBottleImageUri(vintage);
                // The fallback bottle drawable is chosen from the wine's type id, or from null
                // when there is no local wine. It is Picasso's placeholder when an image URI
                // exists and the image itself otherwise.
                int bottleImageFor = PerfectBottleAdapter.bottleImageFor(vintage.getLocal_wine() != null ? vintage.getLocal_wine().getType_id() : null);
                if (bottleImageUri != null) {
                    RequestCreator requestCreator = Picasso.get().load(bottleImageUri);
                    requestCreator.fit();
                    requestCreator.centerInside();
                    requestCreator.placeholder(bottleImageFor);
                    requestCreator.into(holder.bottleView, null);
                } else {
                    holder.bottleView.setImageResource(bottleImageFor);
                }
                holder.itemView.setOnClickListener(new SimilarWinesClickListener(this, label, vintage, holder, bottleImageUri));
            } else {
                holder.itemView.setOnClickListener(new ParentActionClickListener(this));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the layout id from getItemViewType, so this one holder class serves both
            // layouts.
            return new SimilarWineViewHolder(AppUtils.inflateLayout(parent, viewType, parent, false));
        }

        public class SimilarWineViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;
            public final FancyPriceView priceView;
            public final ImageView bottleView;

            public SimilarWineViewHolder(View view) {
                super(view);
                this.titleView = (TextView) view.findViewById(R.id.title);
                this.priceView = (FancyPriceView) view.findViewById(R.id.vc_price);
                this.bottleView = (ImageView) view.findViewById(R.id.bottle);
            }
        }
    }
}
