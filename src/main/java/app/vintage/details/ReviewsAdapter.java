/*
 * Shows a row of highlighted vintages as a nested grid inside one section holder, with a control
 * that opens the vintage comparison screen. The outer holder fixes the grid's column count from
 * the list size at creation, and each outer bind only tells the inner ReviewsColumnAdapter to
 * rebind from the current vintages list. Each inner cell shows a highlight title, year, rating,
 * review count and price from that vintage's metadata, plus a bottle image looked up locally from
 * vintageId. With exactly one vintage, the grid gets a second cell that serves as the show-all
 * control, and the separate show-all view is hidden.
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

import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.VintageComparisonActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.TextUtils;

import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;
import app.vintage.TrackingSource;
import app.database.WineDatabaseHelper;
import app.ui.adapters.PerfectBottleAdapter;
import app.util.AppUtils;

import java.util.List;

import soltator.web.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.recycler.binding.AdapterConfig;
public class ReviewsAdapter extends BaseSectionAdapter {

    public final BaseActivity activity;
    /**
     * Id of the vintage being viewed; it is sent as the current vintage to the comparison screen,
     * and its local row supplies the bottle image for every cell.
     */
    public final Long vintageId;
    /**
     * Must be non-null once a holder is created, since onCreateViewHolder and the inner adapter
     * call size on it; a null list at construction only hides the section.
     */
    public List<WineHighlightBackend> vintages;

    public ReviewsAdapter(AdapterConfig config, BaseActivity activity, Long vintageId, List<WineHighlightBackend> vintages, TrackingSource source) {
        super(config);
        this.activity = activity;
        this.vintageId = vintageId;
        this.vintages = vintages;
        // A null list clears the inherited visible flag.
        if (vintages == null) {
            visible = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final ReviewsViewHolderOwner holder = new ReviewsViewHolderOwner(AppUtils.inflateLayout(parent, R.layout.recommended_vintages, parent, false));
        // The column count is fixed here from the size at creation: fewer than three vintages give
        // two columns, three or more give three. Example: one vintage plus the show-all cell fills
        // two columns, while four vintages in three columns wrap onto a second row.
        final int vintageCount = vintages.size();

        holder.recyclerView.setNestedScrollingEnabled(false);
        if (vintageCount < 3) {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        } else {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        }
        holder.recyclerView.setAdapter(new ReviewsColumnAdapter());
        holder.showAllVintages.setOnClickListener(new ComparisonItemClickListener(this, holder));
        // extra_space is shown only with a single vintage, when the separate show-all view is
        // hidden because the grid carries its own show-all cell.
        holder.extraSpace.setVisibility(View.GONE);
        if (vintageCount == 1) {
            holder.showAllVintages.setVisibility(View.GONE);
            holder.extraSpace.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ReviewsViewHolderOwner viewHolder = (ReviewsViewHolderOwner) holder;

        // Rebinding the inner grid picks up any replacement of vintages, because the inner adapter
        // reads the outer field on every call.
        viewHolder.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Takes the wine id from the first vintage's metadata and does nothing when that metadata is
     * null; the list must not be empty.
     */
    public final void openVintageComparison(View v) {
        WineHighlightBackend vintage = vintages.get(0);
        if (vintage.metadata != null) {
            Intent intent = new Intent(v.getContext(), VintageComparisonActivity.class);
            intent.putExtra("ARG_CURRENT_VINTAGE_ID", vintageId);
            intent.putExtra("ARG_WINE_ID", vintage.metadata.wine_id);
            v.getContext().startActivity(intent);
        }
    }

    public static class ReviewsViewHolderOwner extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;
        public final View showAllVintages;
        public final View extraSpace;

        public ReviewsViewHolderOwner(View inflate) {
            super(inflate);

            recyclerView = inflate.findViewById(R.id.recycler_view);
            showAllVintages = inflate.findViewById(R.id.show_all_vintages);
            extraSpace = inflate.findViewById(R.id.extra_space);
        }
    }

    /**
     * Item view types are layout resource ids, so onCreateViewHolder inflates viewType directly.
     */
    public class ReviewsColumnAdapter extends RecyclerView.Adapter {
        public final ReviewsAdapter outer = ReviewsAdapter.this;

        @Override
        public int getItemCount() {
            // One vintage gives two items, the second being the show-all cell; any other size
            // gives one item per vintage.
            int vintageCount = vintages.size();
            if (vintageCount == 1) {
                vintageCount += 1; // the "show all vintages" button
            }
            return vintageCount;
        }

        @Override
        public int getItemViewType(int position) {
            if (vintages.size() == 1 && position == 1) {
                return R.layout.recommended_vintage_show_all;
            }
            return R.layout.recommended_vintage_item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReviewsColumnViewHolder(AppUtils.inflateLayout(parent, viewType, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ReviewsColumnViewHolder viewHolder = (ReviewsColumnViewHolder) holder;

            // The show-all cell only receives its click listener, and none of the vintage fields
            // are bound for it.
            if (vintages.size() == 1 && position == 1) {
                viewHolder.itemView.setOnClickListener(new ColumnItemClickListener(this, viewHolder));
                return;
            }
            viewHolder.progressBar.setVisibility(View.GONE);

            WineHighlightBackend currentVintage = vintages.get(position);
            Uri bottleImageUri = null;
            // Fields are reset before binding because holders are reused; with no highlight type,
            // the title is left empty and grey.
            viewHolder.title.setText(null);
            viewHolder.title.setTextColor(activity.getColor(R.color.grey_text));
            if (currentVintage.highlight_type != null) {
                viewHolder.title.setText(currentVintage.highlight_type.getText());
                viewHolder.title.setTextColor(activity.getColor(currentVintage.highlight_type.getTextColor()));
                viewHolder.highlightTypeImage.setImageResource(currentVintage.highlight_type.getDrawableId());
            }
            viewHolder.year.setText(null);
            viewHolder.nonVcPrice.setVisibility(View.GONE);
            viewHolder.vcPrice.setVisibility(View.GONE);
            viewHolder.rating.setVisibility(View.INVISIBLE);
            viewHolder.ratingBar.setVisibility(View.INVISIBLE);
            viewHolder.reviews.setVisibility(View.INVISIBLE);
            if (currentVintage.metadata != null) {
                viewHolder.year.setText(currentVintage.metadata.vintage_year);
                // Rating, bar and review count are shown only when the average is above zero; a
                // count of exactly 1 uses the singular string, and any other count uses the
                // formatted plural.
                if (currentVintage.metadata.ratings_average > 0) {
                    viewHolder.rating.setVisibility(View.VISIBLE);
                    viewHolder.ratingBar.setVisibility(View.VISIBLE);
                    viewHolder.reviews.setVisibility(View.VISIBLE);
                    viewHolder.rating.setText(Float.toString(currentVintage.metadata.ratings_average));
                    viewHolder.ratingBar.setRating(currentVintage.metadata.ratings_average);
                    if (currentVintage.metadata.ratings_count == 1) {
                        viewHolder.reviews.setText(R.string.one_review);
                    } else {
                        viewHolder.reviews.setText(activity.getResources().getString(R.string.x_reviews, currentVintage.metadata.ratings_count));
                    }
                }
                PriceAvailabilityResponse.Price price = currentVintage.metadata.price;
                // A price needs both a price object and a currency; market price types get the
                // tappable price view that opens the quantity picker, and other types get a
                // formatted average price in the default locale.
                if (price != null && price.currency != null) {
                    if (PriceAvailabilityHelper.marketPriceTypes.contains(price.type)) {
                        viewHolder.vcPrice.setVisibility(View.VISIBLE);
                        viewHolder.vcPrice.setPrice(price.amount, price.currency);
                        viewHolder.vcPrice.setOnClickListener(new ShowQuantityPickerClickListener(this, currentVintage));
                    } else {
                        viewHolder.nonVcPrice.setVisibility(View.VISIBLE);
                        viewHolder.nonVcPrice.setText(TextUtils.avgPriceFormatter(price.amount, price.currency, MainApplication.defaultLocale2));
                    }
                }
            }
            // The bottle comes from the locally stored vintage with vintageId, not from the cell's
            // own vintage, so every cell shows the same bottle, loaded from the database on each
            // bind. A known image URI loads with the wine-type placeholder, no URI shows the
            // wine-type image, and a missing row shows the generic placeholder.
            Vintage primaryVintage = WineDatabaseHelper.getVintageDao().load(vintageId);
            if (primaryVintage != null) {
                WineType wineType = primaryVintage.getLocal_wine() != null ? primaryVintage.getLocal_wine().getType_id() : null;
                bottleImageUri = VintageHelper.getBottleImageUri(primaryVintage);
                int bottleResourceId = PerfectBottleAdapter.bottleImageFor(wineType);
                if (bottleImageUri != null) {
                    RequestCreator request = Picasso.get().load(bottleImageUri);
                    request.fit();
                    request.centerInside();
                    request.placeholder(bottleResourceId);
                    request.into(viewHolder.bottle, null);
                } else {
                    viewHolder.bottle.setImageResource(bottleResourceId);
                }
            } else {
                viewHolder.bottle.setImageDrawable(PerfectBottleAdapter.placeholderImage());
            }
            // bottleImageUri stays null when the primary vintage or its image URI is missing, and
            // the click listener receives it as it is.
            viewHolder.itemView.setOnClickListener(new VintageClickListener(this, viewHolder, currentVintage, bottleImageUri));
        }

        public class ReviewsColumnViewHolder extends RecyclerView.ViewHolder {

            public final View progressBar;
            public final TextView title;
            public final TextView year;
            public final TextView rating;
            public final FancyPriceView vcPrice;
            public final TextView nonVcPrice;
            public final TextView reviews;
            public final IndicatorRatingBar ratingBar;
            public final ImageView bottle;
            public final ImageView highlightTypeImage;

            public ReviewsColumnViewHolder(View inflate) {
                super(inflate);

                progressBar = inflate.findViewById(R.id.progress_bar_start_vintage);
                title = inflate.findViewById(R.id.title);
                year = inflate.findViewById(R.id.year);
                rating = inflate.findViewById(R.id.rating);
                vcPrice = inflate.findViewById(R.id.vc_price);
                nonVcPrice = inflate.findViewById(R.id.non_vc_price);
                reviews = inflate.findViewById(R.id.reviews);
                ratingBar = inflate.findViewById(R.id.indicator_rating_bar);
                bottle = inflate.findViewById(R.id.bottle);
                highlightTypeImage = inflate.findViewById(R.id.highlight_type_image);
            }
        }
    }
}
