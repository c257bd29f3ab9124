/*
 * Binds vintages into "perfect bottle" cards. onCreateViewHolder inflates a card, sizes its bottle
 * area and wires the buy and item clicks, and onBindViewHolder fills in image, names, rating,
 * price, the promo or review band and the user's own rating for one position. Binding reads state
 * held by the superclass (marketPriceTypes, dealCache, reviews, averagePrices, yearsByVintageId,
 * countryManager) and the flags on this class, which callers set before binding. A bind resets the
 * price, add-to-cart, review, promo and user-rating views before choosing which to show. The click
 * listeners read fragmentManager, marketPriceTypes, sourceKey and activeSession from this adapter
 * at tap time.
 */
package app.ui.adapters;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import androidx.fragment.app.FragmentManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.app.Activity;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.listeners.ReviewBandClickListener;
import app.listeners.VintageListAdapter;
import app.listeners.VintageRowViewHolder;
import app.bands.MarketBandType;
import d.v.reviews.cache.ReviewHelper;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.PriceBadgeHelper;
import app.vintage.TrackingSource;
import app.vintage.UserMentionManager;
import app.vintage.VintageHelper;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PerfectBottleAdapter extends VintageListAdapter<RecyclerView.ViewHolder>
{
    public final TrackingSource listContext;
    public final Analytics.Event eventSource;
    public final String sourceKey;
    /**
     * When set, every buy-button tap is also recorded as a wine band interaction for this session.
     */
    public MarketBandType activeSession;
    public Long merchantId;
    /**
     * Enables the discount badge, but binding still hides it when the add-to-cart button or the
     * struck-through previous price is showing.
     */
    public boolean showDiscountBadge;
    /**
     * When true, each bind ends by calling bindPrice for the vintage.
     */
    public boolean showReviewDetails;

    public int selectedPosition = -1;

    /**
     * Chooses what the buy button does: null posts a checkout event on the EventBus, otherwise a
     * quantity picker sheet is shown with this manager.
     */
    public FragmentManager fragmentManager;

    public boolean hideWineryName = false;
    public boolean hideWineName = false;
    public boolean showActionButton = true;

    /**
     * Shows add-to-cart only on cards where no market price was displayed.
     */
    public boolean showAddToCart;

    public NumberFormat numberFormat;

    public final float itemWidth;

    public boolean narrowItems;

    public Serializable[] extras;

    /**
     * Empty here; subclasses can override it to react to selection changes.
     */
    public void onSelectionChanged(int position)
    {
    }

    /**
     * The shorter constructors chain to the full one, filling in a null fragment manager, extras
     * and source key, an empty starting list and favorites management turned on.
     */
    public PerfectBottleAdapter(FragmentActivity activity, Analytics.Event eventSource, TrackingSource listContext, boolean showActionButton)
    {
        this(activity, eventSource, listContext, showActionButton, null, null, null);
    }

    public PerfectBottleAdapter(FragmentActivity activity, Analytics.Event eventSource, TrackingSource listContext, boolean showActionButton, FragmentManager fragmentManager)
    {
        this(activity, eventSource, listContext, showActionButton, fragmentManager, null, null);
    }

    public PerfectBottleAdapter(FragmentActivity activity, Analytics.Event eventSource, TrackingSource listContext, boolean showActionButton, FragmentManager fragmentManager, Serializable[] extras, String sourceKey)
    {
        this(activity, eventSource, listContext, showActionButton, fragmentManager, extras, sourceKey, new ArrayList<Vintage>(), true);
    }

    /**
     * Besides storing the arguments, builds a one-decimal rating formatter for the app locale and
     * decides whether cards are narrowed to a share of the screen width.
     */
    public PerfectBottleAdapter(FragmentActivity activity, Analytics.Event eventSource, TrackingSource listContext, boolean showActionButton, FragmentManager fragmentManager, Serializable[] extras, String sourceKey, List<Vintage> initialList, boolean manageFavorites)
    {
        super(activity, initialList, manageFavorites);
        this.fragmentManager = fragmentManager;
        this.extras = extras;
        hasLoaded = true;
        perfectBottlesLayout = true;
        this.eventSource = eventSource;
        this.listContext = listContext;
        this.showActionButton = showActionButton;
        // Ratings always show exactly one decimal with HALF_DOWN rounding and the current locale's
        // separator, so 4.25 shows as 4.2 and 4 shows as 4.0.
        numberFormat = NumberFormat.getInstance(MainApplication.currentLocale);
        numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        numberFormat.setMinimumFractionDigits(1);
        numberFormat.setMaximumFractionDigits(1);
        // Without an explicit key, the tracking label of the list context becomes the source key
        // handed to checkout.
        this.sourceKey = sourceKey == null ? TrackingSource.labelOf(listContext) : sourceKey;

        DisplayMetrics metrics = CoreApplication.instance.getResources().getDisplayMetrics();
        float max = activity.getResources().getDimension(R.dimen.perfect_bottle_item_width);

        // Cards take 55% of the screen width: a 1080 px wide screen gives 594 px, and if the
        // perfect_bottle_item_width dimension is larger than that, narrowItems makes
        // onCreateViewHolder shrink the bottle container to 594 px; otherwise the layout's own
        // width stays.
        itemWidth = metrics.widthPixels * 0.55f;
        if (itemWidth < max) {
            narrowItems = true;
        }
    }

    /**
     * Creates a new vector placeholder on each call; it is shown while a bottle photo loads.
     */
    public static VectorDrawableCompat placeholderImage() {
        return VectorDrawableCompat.create(CoreApplication.instance.getResources(), R.drawable.bottle_placeholder, null);
    }

    /**
     * Maps the first six ordinals of the wine type to generic bottle drawables; a null type or any
     * later ordinal falls back to the bottle placeholder.
     */
    public static int bottleImageFor(WineType type) {
        if (type != null) {
            // Generic bottle picked by the position of the wine type in its enum
            switch (type.ordinal()) {
                case 0:
                    return R.drawable.bottle_generic_1;
                case 1:
                    return R.drawable.bottle_generic_2;
                case 2:
                    return R.drawable.bottle_generic_3;
                case 3:
                    return R.drawable.bottle_generic_4;
                case 4:
                    return R.drawable.bottle_generic_7;
                case 5:
                    return R.drawable.bottle_generic_24;
            }
        }
        return R.drawable.bottle_placeholder;
    }

    /**
     * Fills one card; it only returns early when there is no vintage at the position, and does so
     * after making the card and its rating info visible again.
     */
    public void onBindViewHolder(VintageRowViewHolder holder, int position)
    {
        // A recycled card may still have these hidden from an earlier bind, for example the rating
        // info of a user-rated vintage.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.ratingInfo.setVisibility(View.VISIBLE);
        Vintage vintage = getVintage(position);
        if(vintage == null) return;

        // With an image URI, Picasso loads it fitted and centered behind the placeholder; the
        // view's tag records true for a loaded photo and false for a generic bottle.
        Uri image = VintageHelper.getBottleImageUri(vintage);
        if (image != null) {
            RequestCreator request = Picasso.get().load(image);
            request.fit();
            request.centerInside();
            request.placeholder(placeholderImage());
            request.into(holder.bottleImage, null);
            holder.bottleImage.setTag(true);
        } else {
            // Without a photo, the wine type comes from the backend wine for backend vintages,
            // otherwise from the local wine; a missing wine gives a null type and so the
            // placeholder.
            WineType type = null;
            if(vintage instanceof VintageBackend) {
                VintageBackend vintageBackend = (VintageBackend)vintage;
                if(vintageBackend.wine != null) {
                    type = vintageBackend.wine.getType_id();
                }else{
                    type =null;
                }
            }else if(vintage.getLocal_wine() != null) {
                type = vintage.getLocal_wine().getType_id();
            }


            int placeholder = bottleImageFor(type);
            holder.bottleImage.setImageResource(placeholder);
            holder.bottleImage.setTag(false);
        }

        Wine wine = vintage.getLocal_wine();
        if (wine != null) {
            // Vintages whose year is the U.V. or N.V. marker show only the wine name; any other
            // year is appended after a space.
            if ("U.V.".equals(vintage.getYear()) || "N.V.".equals(vintage.getYear())) {
                holder.wineName.setText(wine.getName());
            } else {
                holder.wineName.setText(wine.getName() + " " + vintage.getYear());
            }
            // The wine name is a fallback for the winery line and is replaced just below when a
            // local winery exists.
            holder.wineryName.setText(wine.getName());
            Winery winery = wine.getLocal_winery();
            if (winery != null) {
                holder.wineryName.setText(winery.getName());
            }
        }

        Statistics stats = VintageHelper.getRatingStatistics(vintage);
        // A missing or zero average counts as unrated and shows the not-yet-rated group instead of
        // the stars.
        if(stats.ratingsAverage != null && stats.ratingsAverage > 0f) {
            holder.vintageRatingGroup.setVisibility(View.VISIBLE);
            holder.notYetRatedGroup.setVisibility(View.GONE);
            holder.vintageRating.setText(numberFormat.format(stats.ratingsAverage));
            holder.starRating.setRating(stats.ratingsAverage);
            // Below-threshold statistics show a fixed all-vintages note in ruby; otherwise a
            // pluralized count such as 12 ratings shows in the light grey color.
            if(StatisticsStatus.BELOW_THRESHOLD.equals(stats.status)) {
                holder.ratingCount.setText(R.string.based_on_all_vintages_non_formatted);
                holder.ratingCount.setTextColor(activity.getColor(R.color.ruby_bold));
            }else{
                int ratingCount = stats.ratingsCount;
                holder.ratingCount.setText(activity.getResources().getQuantityString(R.plurals.ratings_plural, ratingCount, stats.ratingsCount));
                holder.ratingCount.setTextColor(activity.getColor(R.color.smoke_light));
            }
        } else {
            holder.vintageRatingGroup.setVisibility(View.INVISIBLE);
            holder.notYetRatedGroup.setVisibility(View.VISIBLE);
        }

        // Price views start hidden on every bind; the branches below show only what this vintage's
        // price data supports.
        holder.buyButton.setVisibility(View.INVISIBLE);
        PriceBadgeHelper.hideBadges(holder.discountBadgeContainer);
        holder.beforePrice.setVisibility(View.INVISIBLE);
        holder.beforePrice.setText(null);

        // The ribbon shows the one-based rank, so position 0 reads 1.
        holder.rankingRibbon.setText(String.valueOf(position+1));

        boolean displayedPrice = false;

        // Prices from marketPriceTypes take precedence, and the vintage's own availability is only
        // read when marketPriceTypes is null. In both paths a discounted_from above zero shows the
        // previous price and the badges, and only a price type listed in the market price types
        // shows the buy button with the amount and sets displayedPrice.
        if(marketPriceTypes != null) {
            if(marketPriceTypes.prices.containsKey(vintage.getId())) {
                PriceAvailabilityResponse.Price availability = marketPriceTypes.prices.get(vintage.getId());
                if(availability != null) {
                    if (availability.discounted_from > 0) {
                        showDiscount(holder.beforePrice, availability.amount, availability.discounted_from, availability.currency);
                        PriceBadgeHelper.applyPrice(availability, holder.discountBadgeContainer);

                    }
                    if (PriceAvailabilityHelper.marketPriceTypes.contains(availability.type)) {
                        showMarketPrice(holder.buyButton, availability.amount, availability.currency);
                        displayedPrice = true;
                    }
                }
            }
        }else{
            PriceAvailability availability = vintage.getPriceAvailability();
            if (availability != null && availability.getCurrency() != null && availability.getMarketPrice() != null) {
                if(availability.getCurrency() != null && availability.getMarketPrice() != null) {
                    if (availability.getMarketPrice().getDiscounted_from() > 0) {
                        showDiscount(holder.beforePrice, availability.getMarketPrice().getAmount(), availability.getMarketPrice().getDiscounted_from(), availability.getCurrency());
                        PriceBadgeHelper.applyAvailability(availability, holder.discountBadgeContainer);
                    }
                }
                if(PriceAvailabilityHelper.marketPriceTypes.contains(availability.getMarketPrice().getType())) {
                    showMarketPrice(holder.buyButton, availability.getMarketPrice().getAmount(), availability.getCurrency());
                    displayedPrice = true;
                }
            }
        }
        // Strike-through is ORed in on every bind, so the previous price always renders crossed
        // out whenever it is visible.
        holder.beforePrice.setPaintFlags(holder.beforePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.addToCartButton.setVisibility(View.GONE);
        // Add-to-cart shows only when no price was displayed and showAddToCart is true.
        if (!displayedPrice && showAddToCart) {
            holder.addToCartButton.setVisibility(View.VISIBLE);
        }

        // The badge needs showDiscountBadge and shows only when neither add-to-cart nor the
        // previous price is visible at this point.
        holder.discountBadge.setVisibility(showDiscountBadge && holder.addToCartButton.getVisibility() != View.VISIBLE && holder.beforePrice.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        if (holder.discountBadge.getVisibility() == View.VISIBLE) {

            // While the badge shows, the previous price stays hidden:
            holder.beforePrice.setVisibility(View.INVISIBLE);
        }

        // All band groups start hidden; at most one of promo, review with note or review without
        // note is shown below.
        holder.reviewGroup.setVisibility(View.GONE);
        holder.promoGroup.setVisibility(View.GONE);
        holder.reviewWithNoteGroup.setVisibility(View.GONE);
        holder.reviewWithoutNoteGroup.setVisibility(View.GONE);

        // The band is considered only for selectable lists or lists with visible prices, and only
        // when the layout has a review group.
        if((selectable || pricesVisible) && holder.reviewGroup != null){
            boolean promoIsAvailable = false;

            PriceAvailability priceAvailability = vintage.getPriceAvailability();
            // A promo needs visible prices, a user on the country manager and a market price id
            // whose cached deal has a non-empty offer title; it then takes the band slot instead
            // of a review.
            if(pricesVisible && countryManager != null && countryManager.user != null && priceAvailability != null && priceAvailability.getMarket_price_id() != null) {
                long priceId = priceAvailability.getMarket_price_id();
                DealResponse deal = dealCache != null && dealCache.containsKey(priceId) ? dealCache.get(priceId) : null;
                if(deal != null && deal.price != null && deal.price.deal != null && deal.price.deal.promo_page_information != null && !TextUtils.isEmpty(deal.price.deal.promo_page_information.offer_title)) {
                    promoIsAvailable = true;
                    holder.reviewGroup.setVisibility(View.VISIBLE);
                    holder.promoGroup.setVisibility(View.VISIBLE);
                    tintBackground(holder.promoContainer);
                    holder.promoArrow.getDrawable().mutate().setTint(activity.getColor(R.color.barrel_bright));
                    tintBackground(holder.outlineOverlay);
                    holder.promoTitle.setText(deal.price.deal.promo_page_information.offer_title);
                    holder.editorName.setText(countryManager.user.getAlias());
                    // The avatar URL is the small square variation, or null when the user has no
                    // image or no variations.
                    RequestCreator avatarRequest = Picasso.get().load(countryManager.user.image != null && countryManager.user.image.variations != null ? countryManager.user.image.variations.small_square : null);
                    avatarRequest.placeholder(R.drawable.ic_user_placeholder_round_24dp);
                    avatarRequest.fit();
                    avatarRequest.centerCrop();
                    avatarRequest.transform(PicassoHelper.profileImageTransformation);
                    avatarRequest.into(holder.profileImageEditor, null);
                    // The promo band has no click action, which also clears a review listener left
                    // from an earlier bind.
                    holder.clickTarget.setOnClickListener(null);
                }
            }

            // A review is used only when no promo took the slot; it comes from the adapter's
            // reviews when that map exists, otherwise from the shared ReviewHelper cache.
            if(selectable && !promoIsAvailable) {
                long vintageId = vintage.getId();
                ReviewBackend review;
                if (reviews != null) {
                    review = reviews.get(vintageId, null);
                } else if (ReviewHelper.reviewCache != null && ReviewHelper.reviewCache.containsKey(vintageId)) {
                    review = ReviewHelper.reviewCache.get(vintageId);
                } else {
                    review = null;
                }

                // Only reviews rated 3.5 or higher are shown: 3.5 qualifies, 3.4 does not.
                if(review != null && review.getRating() >= 3.5) {
                    holder.reviewGroup.setVisibility(View.VISIBLE);
                    holder.promoContainer.getBackground().setTintList(null);  // Remove tint lists in case we did bind a promo on this recyling view previously.
                    holder.promoArrow.getDrawable().setTintList(null);
                    holder.outlineOverlay.getBackground().setTintList(null);
                    // A review with a note shows the note with user mentions formatted, one
                    // without a note uses the compact group; both show the rating with one
                    // decimal, e.g. 4 as 4.0.
                    if (!TextUtils.isEmpty(review.getNote())) {
                        holder.reviewWithNoteGroup.setVisibility(View.VISIBLE);
                        holder.reviewNote.setText(review.getNote());
                        UserMentionManager.getInstance().setFormattedText(holder.reviewNote, false);
                        ReviewViewHelper.setUserNameAndBadge(review, holder.reviewer, holder.profileImage, null);
                        holder.reviewRating.setText(String.format("%.1f", review.getRating()));
                    } else {
                        holder.reviewWithoutNoteGroup.setVisibility(View.VISIBLE);
                        ReviewViewHelper.setUserNameAndBadge(review, holder.reviewerNonNote, holder.profileImageNonNote, null);
                        holder.reviewRatingNonNote.setText(String.format("%.1f", review.getRating()));
                    }
                    // Taps on the band are handled by ReviewBandClickListener with this adapter,
                    // card and review.
                    holder.clickTarget.setOnClickListener(new ReviewBandClickListener(this, holder, review));
                }
            }
        }

        final Activity activity = this.activity;
        holder.yourRatingGroup.setVisibility(View.GONE);

        // A vintage found in averagePrices hides the normal rating groups and rating info, and
        // shows the user's own rating instead.
        if (averagePrices != null && averagePrices.containsKey(vintage.getId())) {
            holder.yourRatingGroup.setVisibility(View.VISIBLE);
            holder.vintageRatingGroup.setVisibility(View.GONE);
            holder.notYetRatedGroup.setVisibility(View.GONE);
            holder.ratingInfo.setVisibility(View.GONE);

            // override margin layout:
            ViewGroup.LayoutParams layoutParams = holder.discountBadgeContainer.getLayoutParams();
            // Where the badge container has margin layout params, its left margin becomes 32 dp on
            // user-rated cards.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = (int) ViewUtils.dipToPixelNew(activity, 32);
                holder.discountBadgeContainer.setLayoutParams(layoutParams);
            }

            // When the year stored in yearsByVintageId for this vintage equals its own year, the
            // plain you-rated text shows; otherwise the text names the stored year.
            if (vintage.getYear().equals(yearsByVintageId.get(vintage.getId()))) {
                holder.youRated.setText(activity.getString(R.string.you_rated_it_normal));
            } else {
                holder.youRated.setText(activity.getString(R.string.you_rated_the, yearsByVintageId.get(vintage.getId())));
            }

            if (holder.yourRating != null) {
                // The averagePrices value for this vintage is shown with one decimal, so 3.75
                // becomes 3.8.
                holder.yourRating.setText(String.format("%.1f", averagePrices.get(vintage.getId())));

            }
        }


        // Visibility is set in both directions on each bind so recycled cards follow the current
        // hide flags.
        if(hideWineName) {
            holder.wineName.setVisibility(View.GONE);
        }else{
            holder.wineName.setVisibility(View.VISIBLE);
        }

        if(hideWineryName) {
            holder.wineryName.setVisibility(View.GONE);
        }else {
            holder.wineryName.setVisibility(View.VISIBLE);
        }

        if(showReviewDetails){
            bindPrice(holder, vintage);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a VintageRowViewHolder.
        onBindViewHolder((VintageRowViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perfect_bottle_with_review, parent, false);
        VintageRowViewHolder viewHolder = new VintageRowViewHolder(view);
        // Only when the constructor found the screen narrow does the bottle container get the
        // computed item width.
        if(narrowItems) {
            ViewGroup.LayoutParams layoutParams = viewHolder.bottleShotContainer.getLayoutParams();
            layoutParams.width = (int) itemWidth;
            viewHolder.bottleShotContainer.setLayoutParams(layoutParams);
        }
        // The rank text is shown or hidden once per card, from showActionButton.
        viewHolder.rankText.setVisibility(showActionButton ? View.VISIBLE : View.GONE);
        // The buy listener keeps the holder and resolves the vintage from its adapter position at
        // tap time, so it follows the card after it is rebound.
        viewHolder.buyButton.setOnClickListener(new VintageItemClickListener(this, viewHolder));
        viewHolder.itemView.setOnClickListener(new BandVintageClickListener(this, viewHolder));
        return viewHolder;
    }
}
