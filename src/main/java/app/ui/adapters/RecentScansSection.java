/*
 * Builds the horizontal recently scanned band of a profile list as a single list item that hosts
 * its own RecyclerView. The outer item inflates the market band layout, titles it, sets the barrel
 * bubble scheme and attaches an inner adapter. The inner adapter binds one card per UserVintage
 * from the shared vintages list, loading each card's label scan from the local database and
 * showing either the user's rating or a rate prompt. Card taps go to RecentScanClickListener and
 * rating taps to RateItNowClickListener, which calls rateVintage; card width is fixed once in the
 * constructor.
 */
package app.ui.adapters;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.ViewUtils;

import java.io.Serializable;
import java.util.List;

import app.util.AppUtils;
import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.market.actions.MarketBandBinder;
import app.ui.wine.ActivityLauncher;
import soltator.web.app.R;

public class RecentScansSection extends ListItem {
    /**
     * Read by the outer item count, the inner adapter and both click handlers; inner adapter
     * positions index it directly, so replacing it requires the inner adapter to be notified.
     */
    public List<UserVintage> vintages;
    public final FragmentActivity activity;
    /**
     * This is 55% of the screen width in pixels, applied to cards only when compactCards is set.
     */
    public final float cardWidth;
    /**
     * True when 55% of the screen is narrower than the normal card width; only then are cards
     * resized.
     */
    public boolean compactCards;
    /**
     * Null until onCreateViewHolder has run for the outer item.
     */
    public RecentScansAdapter adapter;

    public class RecentScansAdapter extends RecyclerView.Adapter {
        public final RecentScansSection section = RecentScansSection.this;

        public class RecentScanHolder extends RecyclerView.ViewHolder {
            public final ImageView wineImage;
            public final TextView wineryName;
            public final TextView wineName;
            public final TextView rateItNow;
            public final TextView yourRating;
            public final Group yourRatingGroup;
            public final View ratedClickArea;

            public RecentScanHolder(final View itemView) {
                super(itemView);
                wineImage = itemView.findViewById(R.id.wine_image);
                wineryName = itemView.findViewById(R.id.winery_name);
                wineName = itemView.findViewById(R.id.wine_name);
                rateItNow = itemView.findViewById(R.id.rate_it_now);
                TextView youRated = itemView.findViewById(R.id.you_rated);
                yourRating = itemView.findViewById(R.id.your_rating);
                yourRatingGroup = itemView.findViewById(R.id.your_rating_group);
                ratedClickArea = itemView.findViewById(R.id.rated_click_area);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The resize happens at creation rather than binding because the width is the same for
            // every card.
            final RecentScanHolder holder = new RecentScanHolder(AppUtils.inflateLayout(parent, R.layout.recently_scanned_wine_item, parent, false));
            if(compactCards) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                params.width = (int) cardWidth;
                holder.itemView.setLayoutParams(params);
            }
            // Both the prompt and the rated area open the review screen, so a rated card reopens
            // the review with its current rating.
            holder.rateItNow.setOnClickListener(new RateItNowClickListener(this, holder));
            holder.ratedClickArea.setOnClickListener(new RateItNowClickListener(this, holder));
            holder.itemView.setOnClickListener(new RecentScanClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
            final RecentScanHolder holder = (RecentScanHolder)rawHolder;
            final UserVintage vintage = vintages.get(position);
            // The label scan is loaded inline from the local database by the vintage's local label
            // id, then handed to the listener as if it had just loaded.
            new MediaScanListener(vintage, holder)
                    .onLabelScanLoaded(WineDatabaseHelper.getLabelScanDao().load(vintage.getLocal_label_id()));
            Review review = vintage.getLocal_review();
            // A rating of zero or less counts as unrated. A rating of 3.5 shows "3.5" (formatted
            // in the default locale) and makes the prompt invisible while keeping its space;
            // unrated cards remove the rating group completely.
            if(review != null && review.getRating() > 0) {
                holder.yourRatingGroup.setVisibility(View.VISIBLE);
                holder.rateItNow.setVisibility(View.INVISIBLE);
                holder.yourRating.setText(String.format("%.1f", review.getRating()));
            }
            else {
                holder.yourRatingGroup.setVisibility(View.GONE);
                holder.rateItNow.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return vintages != null ? vintages.size() : 0;
        }
    }

    public RecentScansSection(AdapterConfig adapterConfig, List<UserVintage> vintages, FragmentActivity activity) {
        super(adapterConfig);
        this.vintages = vintages;
        this.activity = activity;
        DisplayMetrics metrics = CoreApplication.instance.getResources().getDisplayMetrics();
        // The width of the item if drawn normally
        float normalSize = activity.getResources().getDimension(R.dimen.perfect_bottle_item_width);
        // The actual width we want to resize to
        cardWidth = metrics.widthPixels * .55f;
        // For example, on a screen 1080 px wide cardWidth is 594 px; if the normal width dimension
        // is larger, compact cards are used.
        if(cardWidth < normalSize) {
            compactCards = true;
        }
    }

    /**
     * Logs the rate-it-now event, then opens the review screen for the vintage at the holder's
     * current position. It passes the local vintage and the existing rating, or null when there is
     * no local review. The holder must still be bound, because its adapter position indexes
     * vintages directly.
     */
    public static void rateVintage(RecentScansSection recentScansSection, RecentScansAdapter.RecentScanHolder holder) {
        Analytics.Event event = Analytics.Event.PROFILE_BAND_ACTION;
        Serializable[] payload = new Serializable[]{"Band type", "Recently scanned", "Action", "Rate it now"};
        CoreApplication.instance.logEventWithPayload(event, payload);
        final UserVintage vintage = recentScansSection.vintages.get(holder.getAdapterPosition());
        final Review review = vintage.getLocal_review();
        ActivityLauncher.openReview(recentScansSection.activity, vintage, vintage.getLocal_vintage(), review != null ? review.getRating() : null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MarketBandBinder.MarketBandViewHolder marketBandViewHolder = (MarketBandBinder.MarketBandViewHolder) holder;
    }

    @Override
    public int getItemCount() {
        // The band is a single row when there is at least one scan, and disappears when the list
        // is null or empty.
        return vintages != null && !vintages.isEmpty() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        MarketBandBinder.MarketBandViewHolder holder = new MarketBandBinder.MarketBandViewHolder(AppUtils.inflateLayout(parent, R.layout.market_band_base_layout, parent, false));
        holder.titleView.setText(R.string.recent_scans);
        holder.bubblesView.setScheme(BubblesTextureView.Scheme.BARREL);
        // The bubbles and their mask get the same 180 dp bottom margin so they stay aligned. Each
        // margin is set only when its layout params support margins.
        int dp180 = (int) ViewUtils.dipToPixelNew(activity, 180);
        ViewGroup.LayoutParams params = holder.bubblesView.getLayoutParams();
        if(params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)params).bottomMargin = dp180;
            holder.bubblesView.setLayoutParams(params);
        }
        params = holder.bubbleMask.getLayoutParams();
        if(params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)params).bottomMargin = dp180;
            holder.bubbleMask.setLayoutParams(params);
        }
        // A new inner adapter is made each time an outer holder is created, replacing the one held
        // in the adapter field.
        adapter = new RecentScansAdapter();
        holder.recyclerView.setAdapter(adapter);
        return holder;
    }
}
