/*
 * Shows the buying options for one vintage of a wine: a header with bottle image, names and
 * rating, a horizontal strip of the wine's other vintages, and a sectioned list of merchants with
 * prices. onCreate reads the intent extras and requests the wine's highlights; applyVintageList
 * builds the vintage strip, while loadVintage and bindVintage fill the header from the local
 * database or the API. bindVintage builds a TalleLiaAdapter only when vintageDetailsCache already
 * holds a MerchantPartition for that vintage id. The adapter and the activity share the merchant
 * price lists, vintageChoiceItems, onlineItems and cartCountByMerchant, so rebuilding the adapter
 * rewrites state the activity also reads. EventBus delivery is active only between onStart and
 * onStop.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.othermodels.WineHighlightType;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.views.DropShadowViewHolder;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.ViewUtils;

import app.ui.adapters.PerfectBottleAdapter;
import app.tallelia.BuyingOptionViewHolder;
import app.tallelia.HideShopMessageClickListener;
import app.tallelia.MerchantClickListener;
import app.tallelia.MerchantCountViewHolder;
import app.tallelia.MerchantExploreClickListener;
import app.tallelia.OnlineHeaderViewHolder;
import app.tallelia.OnlineItemViewHolder;
import app.tallelia.QuantityPickerClickListener;
import app.tallelia.ShowAllOnlineShopsViewHolder;
import app.tallelia.ShoppingCartClickListener;
import app.analytics.Analytics;
import app.api.ApiClient;
import d.v.callbacks.RatingSource;
import app.checkout2.MerchantPartition;
import app.database.WineDatabaseHelper;
import app.jobs.events.FourFieldHolder;
import app.listeners.BuyingOptionClickListener;
import app.listeners.TalleLiaCallback;
import app.listeners.TalleLiaCallback2;
import app.listeners.BuyingPriceComparator;
import app.listeners.ScrollToPositionTask;
import app.listeners.VintageDetailsClickListener;
import app.listeners.VintageFetchCallback;
import app.vintage.CustomTabLauncher;
import app.vintage.PriceTextHelper;
import app.vintage.TrackingPage;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import soltator.web.app.R;

/**
 * The activity supplies the shared shopping-cart chrome through its base class, and the
 * RatingSource interface it implements. Most fields are public so that the static helpers below
 * and the separate listener and callback classes can read and write them through an activity
 * reference.
 */
@SuppressWarnings("ALL")
public class TalleLiaActivity extends BaseShoppingCartIconFragmentActivity implements
        RatingSource {

    /***
     * Sections of the buying options adapter, in display order
     */
    public enum SectionType {
        /**
         * TalleLiaAdapter creates one section per constant by iterating values(), so declaration
         * order is display order; moving a constant moves its rows on screen.
         */
        MERCHANT_COUNT_AND_SORT_BY,
        VC_ITEM,
        SHOW_ONLINE_SHOPS,
        BUY_ONLINE_ITEM,
        BUY_ONLINE_ITEM_DROP_SHADOW
    }

    /**
     * Read from the "requested_vintage_id" extra, defaulting to -1. Online rows hand it to
     * MerchantClickListener alongside the vintage being shown.
     */
    public long requestedVintageId;

    /**
     * When set from the "bottle_shot_image" extra, bindVintage loads this URL instead of the
     * vintage's own bottle image URI.
     */
    public String bottleShotImage;
    /**
     * These views are looked up once in onCreate after setContentView; the static helpers reach
     * them through the activity, so they are null if a helper runs before onCreate.
     */
    public View buyingOptionHeader;
    public View availableVintagesContainer;
    public View progressBarVintage;
    public View progressBarAvailableVintages;
    public ImageView bottleImage;
    public TextView wineryName;
    public TextView wineName;
    public TextView ratingText;
    public IndicatorRatingBar ratingBar;
    public TextView reviewsText;
    /**
     * Loaded from the local wine table only when wine_id is positive, and null if the row is
     * absent; VintageListAdapter and formatVintageYear check for null before reading the vintage
     * type.
     */
    public Wine wine;
    public RecyclerView merchantRecyclerView;
    public RecyclerView availableVintagesRecyclerView;
    /**
     * Created lazily by getFilter and disconnected in onDestroy, so every caller shares one
     * launcher for the activity's lifetime.
     */
    public CustomTabLauncher analyticsHelper;
    /**
     * Taken from the "FROM_SCREEN" extra and passed to QuantityPickerClickListener for tracking;
     * null when the extra is absent.
     */
    public TrackingSource fromScreen;

    /**
     * Merchants with prices for the shown vintage: online shops and vintage choices
     */
    public List<MerchantWithCheckoutPrices> onlineMerchantPrices;
    /**
     * bindVintage resets both lists to null, then fills this one from
     * MerchantPartition.primaryMerchants and the online list from secondaryMerchants when the
     * vintage is cached.
     */
    public List<MerchantWithCheckoutPrices> vintageMerchantPrices;

    /**
     * Cart state per merchant id; the second value is the number of wines in the cart from that merchant.
     */
    public final HashMap<Long, Pair<Long, Integer>> cartCountByMerchant = new HashMap<>();

    /**
     * List of merchants and their prices, which we map to the list that is shown to the user
     */
    public final ArrayList<SectionItem> vintageChoiceItems = new ArrayList<>();
    /**
     * The TalleLiaAdapter constructor clears both lists. vintageChoiceItems holds the recommended
     * order that sortVintageItems copies back into the VC_ITEM section, and onlineItems is filled
     * only by addOnlineItems(true).
     */
    public final ArrayList<SectionItem> onlineItems = new ArrayList<>();

    /**
     * Whether the vintage choices are shown in recommended order instead of by lowest price
     */
    public boolean sortRecommended = true;

    /**
     * Cache of the loaded merchants and prices for each vintage id.
     */
    public final Map<Long, MerchantPartition> vintageDetailsCache = new HashMap<>();
    /**
     * Seeds SectionItem.stableId with random 64-bit values, so ids depend on nothing in the
     * payload and a rebuilt adapter gives the same merchant a new id.
     */
    public static final Random random = new Random();

    /**
     * Requests checkout prices and availability for the wine, using the country and state
     * preferences read at call time (null when unset). TalleLiaCallback2 receives the vintage id
     * and the fallback list to use once the response arrives.
     */
    public static void loadCheckoutPrices(final TalleLiaActivity talleLiaActivity, final long vintageId,
                                          final long wineId, final List<VintageEntry> localFallbackVintages) {
        ApiClient.getInstance().getApi().getWineIndexCheckoutPricesAndAvailability(
                wineId,
                CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null),
                Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),talleLiaActivity)

        ).enqueue(new TalleLiaCallback2(talleLiaActivity, vintageId, localFallbackVintages));
    }

    /**
     * Merges priced highlights with local fallback vintages and shows the strip. For example,
     * highlights for id 10 (priced) and 11 (no price), fallback [11, 12] and selected 12 give
     * entries 10 with its highlight type, 11 without one, then 12, and scrollToIndex 2.
     */
    public static void applyVintageList(TalleLiaActivity talleLiaActivity, long selectedVintage, List<VintageEntry> localFallbackVintages, List<WineHighlightBackend> highlights) {
        // Hides the spinner that onCreate shows before requesting highlights.
        talleLiaActivity.progressBarAvailableVintages.setVisibility(View.GONE);
        Set<Long> vintageIds = new HashSet<>();
        List<VintageEntry> vintages = new ArrayList<>();
        Integer scrollToIndex = null;
        if (highlights != null) {
            for (WineHighlightBackend highlight : highlights) {
                // A highlight without price metadata is dropped and its id is not recorded, so a
                // fallback entry with the same id can still add it, without a highlight type.
                if (highlight.metadata == null || highlight.metadata.price == null) {
                    continue;
                }
                vintageIds.add(highlight.vintage_id);
                vintages.add(talleLiaActivity.new VintageEntry(highlight.vintage_id, highlight.highlight_type, (highlight.metadata != null) ? highlight.metadata.vintage_year : null));
                if (selectedVintage == highlight.vintage_id) {
                    // Holds the list index of the entry matching the selected vintage; the
                    // fallback loop can overwrite it.
                    scrollToIndex = vintages.size() - 1;
                }
            }
        }

        if (localFallbackVintages != null) {
            for (VintageEntry entry : localFallbackVintages) {
                // Skips ids already taken from highlights. Fallback entries get a null highlight
                // type, so the strip shows their year as the heading.
                if (!vintageIds.contains(entry.vintageId)) {
                    vintages.add(talleLiaActivity.new VintageEntry(entry.vintageId, null, entry.vintageYear));
                    if (selectedVintage == entry.vintageId) {
                        scrollToIndex = vintages.size() - 1;
                    }
                }
            }

        }
        // The strip appears only with two or more vintages; with zero or one the whole container
        // is hidden and no adapter is set.
        if (vintages.size() > 1) {
            talleLiaActivity.availableVintagesRecyclerView.setAdapter(talleLiaActivity.new VintageListAdapter(talleLiaActivity, vintages, selectedVintage));
            if (scrollToIndex != null) {
                // The scroll is posted with the platform's medium animation delay rather than run
                // at once, so it happens after the list has laid out the new adapter.
                talleLiaActivity.availableVintagesRecyclerView.postDelayed(new ScrollToPositionTask(talleLiaActivity, scrollToIndex), talleLiaActivity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        } else {
            talleLiaActivity.availableVintagesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the vintage spinner, then binds straight from the local vintage table when the row
     * exists. Otherwise it requests the vintage details with the state preference and leaves the
     * result to VintageFetchCallback; bindVintage is what hides the spinner.
     */
    public static void loadVintage(TalleLiaActivity talleLiaActivity, long vintageId) {
        talleLiaActivity.progressBarVintage.setVisibility(View.VISIBLE);
        Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        if (vintage != null) {
            talleLiaActivity.bindVintage(vintage);
        } else {
            ApiClient.getInstance().getApi().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).enqueue(new VintageFetchCallback(talleLiaActivity));
        }
    }

    /**
     * Maps a year string to display text, comparing case-insensitively. An empty year gives the
     * unknown-vintage text for vintage or mixed-vintage wines and "" otherwise or with no wine;
     * "U.V."/"9999" give unknown vintage, "N.V."/"8888" give the N.V. text, and "2015" is
     * formatted into vintage_year.
     */
    public static String formatVintageYear(String vintageYear, Wine wine) {
        if (TextUtils.isEmpty(vintageYear)) {
            if (wine != null) {
                VintageType vintageType = wine.getVintage_type();
                if (VintageType.VINTAGE_WINE.equals(vintageType) || VintageType.MIXED_VINTAGE.equals(vintageType)) {
                    return CoreApplication.instance.getString(R.string.vintage_unknown_vintage);
                }
            }
            return "";
        } else if ("U.V.".equalsIgnoreCase(vintageYear) || "9999".equalsIgnoreCase(vintageYear)) {
            return CoreApplication.instance.getString(R.string.vintage_unknown_vintage);
        } else if ("N.V.".equalsIgnoreCase(vintageYear) || "8888".equalsIgnoreCase(vintageYear)) {
            return CoreApplication.instance.getString(R.string.vintage_n_v);
        } else {
            return CoreApplication.instance.getString(R.string.vintage_year, vintageYear);
        }
    }

    /**
     * Launches the vintage details screen for vintageId through VintageDetailsIntentBuilder, with
     * the image view as the shared view and the bottle-shot flag on.
     */
    public static void loadBottleImage(FragmentActivity fragmentActivity, long vintageId, ImageView imageView, TrackingSource fromScreen) {
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(fragmentActivity);
        builder.vintageId = vintageId;
        builder.sharedView = imageView;
        builder.fromScreen = fromScreen;
        builder.perfectBottleShot = true;
        builder.launch();
    }

    /**
     * Creates the launcher on first use and returns the same instance afterwards; onEvent relies
     * on it to open merchant pages.
     */
    @Override
    public CustomTabLauncher getFilter() {
        if (this.analyticsHelper == null) {
            this.analyticsHelper = new CustomTabLauncher(this);
        }
        return this.analyticsHelper;
    }

    @Override
    public TrackingPage getTrackingPage() {
        // Reports this screen as BUYING_OPTIONS to the base class.
        return TrackingPage.BUYING_OPTIONS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_buying_options);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);

        buyingOptionHeader = this.findViewById(R.id.buying_option_header);
        availableVintagesContainer = findViewById(R.id.available_vintages_container);
        progressBarVintage = findViewById(R.id.progress_bar_vintage);
        progressBarAvailableVintages = findViewById(R.id.progress_bar_available_vintages);
        bottleImage = (ImageView) this.findViewById(R.id.bottle);
        wineryName = (TextView) this.findViewById(R.id.winery_name);
        wineName = (TextView) this.findViewById(R.id.wine_name);
        ratingText = (TextView) this.findViewById(R.id.rating);
        ratingBar = (IndicatorRatingBar) this.findViewById(R.id.indicator_rating_bar);
        reviewsText = (TextView) this.findViewById(R.id.reviews);
        merchantRecyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        // A zero change duration stops notifyItemChanged calls from the adapter's replace path
        // from animating visibly on each rebind.
        merchantRecyclerView.getItemAnimator().setChangeDuration(0L);
        availableVintagesRecyclerView = (RecyclerView) findViewById(R.id.available_vintages);
        // The -1 defaults mean missing extras fail the wineId > 0 check below and close the
        // screen.
        long vintageIdFromIntent = -1;
        long wineId = -1;

        if (this.getIntent().getExtras() != null) {
            vintageIdFromIntent = this.getIntent().getExtras().getLong("VINTAGE_ID", -1);
            wineId = this.getIntent().getExtras().getLong("wine_id", -1);
            requestedVintageId = this.getIntent().getExtras().getLong("requested_vintage_id", -1);
            bottleShotImage = this.getIntent().getExtras().getString("bottle_shot_image");
            fromScreen = (TrackingSource) this.getIntent().getExtras().getSerializable("FROM_SCREEN");
        }

        // Only a positive wine id continues: the wine is loaded locally, the vintage spinner is
        // shown, and highlights are requested with the country and state preferences.
        // TalleLiaCallback carries the vintage id from the intent and the wine id for the next
        // step.
        if (wineId > 0) {
            this.wine = WineDatabaseHelper.getWineDao().load(wineId);
            this.progressBarAvailableVintages.setVisibility(View.VISIBLE);
            ApiClient.getInstance().getApi().getWineHighlights(
                    wineId,
                    0, 3,
                    CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null),
                    Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),this)

            ).enqueue(new TalleLiaCallback(this, vintageIdFromIntent, wineId));
        } else {
            // Without a usable wine id there is nothing to show, so the activity finishes, running
            // any exit transition.
            this.supportFinishAfterTransition();
        }

    }

    /**
     * Disconnects the launcher before the base teardown; the null check covers screens where
     * getFilter was never called.
     */
    @Override
    public void onDestroy() {
        if (this.analyticsHelper != null) {
            this.analyticsHelper.disconnect();
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistration in onStop, so FourFieldHolder events reach
        // onEvent only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Passes the event's four fields into the launcher with fixed labels for the merchant type and
     * this screen, then shows the warning that an external shop is being opened.
     */
    @Subscribe
    public void onEvent(FourFieldHolder fourFieldHolder) {
        CustomTabLauncher customTabLauncher = getFilter();
        customTabLauncher.setUrl(fourFieldHolder.first, fourFieldHolder.second, "Merchant", fourFieldHolder.third, fourFieldHolder.fourth, "BuyingOptionActivity");
        customTabLauncher.showExternalShopWarning();
    }

    /**
     * Returns the first price with the lowest amount, because the comparison is strict. For
     * example, amounts 12.5, 9.0, 9.0 return the first 9.0 entry; an empty list returns null, and
     * a null list throws NullPointerException.
     */
    public final CheckoutPriceBackend findCheapestPrice(ArrayList<CheckoutPriceBackend> wineMerchantCheckoutPrices) {
        double lowestPrice = Double.MAX_VALUE;
        CheckoutPriceBackend targetPrice = null;
        for (CheckoutPriceBackend priceBackend : wineMerchantCheckoutPrices) {
            if (priceBackend.amount < lowestPrice) {
                lowestPrice = priceBackend.amount;
                targetPrice = priceBackend;
            }
        }
        return targetPrice;
    }

    /**
     * Fills the header, wires the header click, and rebuilds the merchant list from
     * vintageDetailsCache. A null vintage leaves everything, including the spinner, unchanged.
     */
    public final void bindVintage(Vintage vintage) {
        if (vintage != null) {
            progressBarVintage.setVisibility(View.GONE);
            boolean hasImage = false;
            // The fallback bottle drawable depends on the local wine's type id, or on null when no
            // local wine is attached; it serves as both the Picasso placeholder and the image when
            // no URI exists.
            final int defaultImageRessourceId = PerfectBottleAdapter.bottleImageFor((vintage.getLocal_wine() != null) ? vintage.getLocal_wine().getType_id() : null);

            // The image URL from the intent takes priority over the vintage's own image. hasImage
            // records whether a remote image was requested and is passed to the header click
            // listener.
            if (bottleShotImage != null) {
                RequestCreator bottleRequest = Picasso.get().load(this.bottleShotImage);
                bottleRequest.noFade();
                bottleRequest.centerCrop();
                bottleRequest.placeholder(defaultImageRessourceId);
                bottleRequest.into(bottleImage, null);
                hasImage = true;
            } else {
                Uri bottleImageUri = VintageHelper.getBottleImageUri(vintage);
                if (bottleImageUri == null) {
                    bottleImage.setImageResource(defaultImageRessourceId);
                } else {
                    RequestCreator bottleRequest = Picasso.get().load(bottleImageUri);
                    bottleRequest.noFade();
                    bottleRequest.centerCrop();
                    bottleRequest.placeholder(defaultImageRessourceId);
                    bottleRequest.into(bottleImage, null);
                    hasImage = true;
                }
            }

            wineryName.setText(VintageHelper.getWineryName(vintage));
            wineName.setText(VintageHelper.getWineNameWithYear(vintage));

            Statistics ratingStatistics = VintageHelper.getRatingStatistics(vintage);

            // The rating and review text are set only when there is at least one rating; otherwise
            // the views keep their previous or layout values.
            if (ratingStatistics.ratingsCount != null && ratingStatistics.ratingsCount > 0) {
                if (ratingStatistics.ratingsAverage != null) {
                    ratingText.setText(String.valueOf(ratingStatistics.ratingsAverage));
                    ratingBar.setRating(ratingStatistics.ratingsAverage);
                }
                TextView reviewsText = this.reviewsText;
                // The colour is reset to grey first because only the low-count branch below
                // switches it to the interactive colour, and the same view is reused for each
                // vintage bound.
                reviewsText.setTextColor(reviewsText.getContext().getColor(R.color.grey_text));
                if (ratingStatistics.ratingsCount == null) {
                    reviewsText.setText(null);
                } else {
                    int ratingsCount = Math.round(ratingStatistics.ratingsCount);
                    // For example, below threshold with 25 ratings shows the based-on-all-vintages
                    // text and with 4 shows the plural only_x_rating for 4. Otherwise 25 ratings
                    // use ratings_count in grey, and 7 use ratings_count_low in the interactive
                    // colour.
                    if (StatisticsStatus.BELOW_THRESHOLD.equals(ratingStatistics.status)) {
                        if (ratingStatistics.ratingsCount > 10) {
                            String basedOnAllVintages = reviewsText.getResources().getString(R.string.based_on_all_vintages);
                            reviewsText.setText(Html.fromHtml(basedOnAllVintages));
                        } else {
                            String onlyXRatingsText = reviewsText.getResources().getQuantityString(R.plurals.only_x_rating, ratingStatistics.ratingsCount, ratingStatistics.ratingsCount);
                            reviewsText.setText(Html.fromHtml(onlyXRatingsText));
                        }
                    } else if (ratingStatistics.ratingsCount > 10) {
                        reviewsText.setText(reviewsText.getResources().getQuantityString(R.plurals.ratings_count, ratingsCount, ratingsCount));
                    } else {
                        reviewsText.setText(reviewsText.getResources().getQuantityString(R.plurals.ratings_count_low, ratingsCount, ratingsCount));
                        reviewsText.setTextColor(reviewsText.getContext().getColor(R.color.interactive_text));
                    }
                }
            }

            // The header click opens vintage details through VintageDetailsClickListener, which is
            // told whether a remote image was requested.
            this.buyingOptionHeader.setOnClickListener(new VintageDetailsClickListener(this, vintage, hasImage));

            // Show the cached merchants for this vintage, if any
            final long vintageId = vintage.getId();
            // Clearing the adapter and both price lists first ensures the previous vintage's
            // merchants never stay on screen; on a cache miss the list stays empty with nested
            // scrolling off.
            merchantRecyclerView.setAdapter(null);
            onlineMerchantPrices = null;
            vintageMerchantPrices = null;
            if (vintageDetailsCache.containsKey(vintageId)) {
                merchantRecyclerView.setNestedScrollingEnabled(true);
                MerchantPartition merchantDetails = vintageDetailsCache.get(vintageId);
                onlineMerchantPrices = merchantDetails.secondaryMerchants;
                vintageMerchantPrices = merchantDetails.primaryMerchants;
                // The adapter constructor reads the two price lists just assigned and clears and
                // refills the activity's item lists, so the assignments must come first.
                merchantRecyclerView.setAdapter(new TalleLiaAdapter(vintageId));
                // Runs after the adapter is set, because sortVintageItems acts only when a
                // TalleLiaAdapter is attached.
                sortVintageItems();

                // Counts merchants with status 0 to 3 across both lists, ignoring other statuses,
                // and counts discounted prices only among the vintage choices. For example, two
                // primary merchants with statuses 1 and 5 and one online merchant with status 1
                // give a status 1 count of 2.
                int[] statusesCount = new int[]{0, 0, 0, 0};
                int discountPrices = 0;
                if (vintageMerchantPrices != null) {
                    for (MerchantWithCheckoutPrices merchantWithCheckoutPrices : vintageMerchantPrices) {
                        if (merchantWithCheckoutPrices.merchant.getStatus() == 0 ||
                                merchantWithCheckoutPrices.merchant.getStatus() == 1 ||
                                merchantWithCheckoutPrices.merchant.getStatus() == 2 ||
                                merchantWithCheckoutPrices.merchant.getStatus() == 3
                        ) {
                            statusesCount[merchantWithCheckoutPrices.merchant.getStatus()] += 1;
                        }
                        if (merchantWithCheckoutPrices.prices != null) {
                            for (CheckoutPriceBackend priceBackend : merchantWithCheckoutPrices.prices) {
                                if (priceBackend.discount_from_price != null && priceBackend.discount_from_price > 0) {
                                    discountPrices++;
                                }
                            }
                        }
                    }
                }
                if (onlineMerchantPrices != null) {
                    for (MerchantWithCheckoutPrices merchantWithCheckoutPrices : onlineMerchantPrices) {
                        if (merchantWithCheckoutPrices.merchant.getStatus() == 0 ||
                                merchantWithCheckoutPrices.merchant.getStatus() == 1 ||
                                merchantWithCheckoutPrices.merchant.getStatus() == 2 ||
                                merchantWithCheckoutPrices.merchant.getStatus() == 3
                        ) {
                            statusesCount[merchantWithCheckoutPrices.merchant.getStatus()] += 1;
                        }
                    }
                }
                // Logs the screen-show event with the four status counts and the discount count;
                // it fires only on a cache hit.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.BUYING_OPTIONS_SCREEN_SHOW, "Merchants status 0 count", statusesCount[0],"Merchants status 1 count",statusesCount[1], "Merchants status 2 count", statusesCount[2], "Merchants status 3 count", statusesCount[3],"Discounted prices count", discountPrices);
            } else {
                merchantRecyclerView.setNestedScrollingEnabled(false);
            }

        }
    }

    /**
     * Acts only when a TalleLiaAdapter is attached. Recommended order copies vintageChoiceItems
     * back over the VC_ITEM positions, which requires that section to hold at least as many items;
     * the constructor ensures this by appending that list. Lowest-price order sorts the section in
     * place with BuyingPriceComparator, and both paths log the sort choice on every call.
     */
    public void sortVintageItems() {
        SectionType section = SectionType.VC_ITEM;
        if (merchantRecyclerView.getAdapter() instanceof TalleLiaAdapter) {
            TalleLiaAdapter adapter = (TalleLiaAdapter) merchantRecyclerView.getAdapter();
            if (sortRecommended) {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.BUYING_OPTIONS_BUTTON_SORT, "Sort by", "Recommended");
                int counter = 0;
                for (SectionItem item : vintageChoiceItems) {
                    adapter.sections.get(section).set(counter, item);
                    counter++;
                }
                adapter.notifyDataSetChanged();
            } else {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.BUYING_OPTIONS_BUTTON_SORT, "Sort by", "Lowest price");
                Collections.sort(adapter.sections.get(section), new BuyingPriceComparator(this));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One entry in the vintage strip; highlightType is null for entries from the local fallback
     * list, and vintageYear can be null or empty.
     */
    public class VintageEntry {
        public long vintageId;
        public WineHighlightType highlightType;
        public String vintageYear;

        public VintageEntry(long vintageId, WineHighlightType highlightType, String vintageYear) {
            this.vintageId = vintageId;
            this.highlightType = highlightType;
            this.vintageYear = vintageYear;
        }
    }

    /**
     * Adapter for the vintage strip; the selected id decides which chip gets the highlighted
     * background.
     */
    public class VintageListAdapter extends RecyclerView.Adapter {
        /** The enclosing screen, for the click listeners. */
        public final TalleLiaActivity activity = TalleLiaActivity.this;
        public Context context;
        public List<VintageEntry> entries;
        public long selectedVintageId;



        /**
         * applyVintageList passes the activity as the context, which is used for inflation and
         * colours.
         */
        public VintageListAdapter(Context context, List<VintageEntry> entries, long selectedVintageId) {
            this.context = context;
            this.entries = entries;
            this.selectedVintageId = selectedVintageId;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new VintageViewHolder(LayoutInflater.from(context).inflate(R.layout.available_vintage_item, viewGroup, false));
        }

        /**
         * Maps the year for display: "U.V." (any case) gives the unknown_vintage text, "8888" the
         * literal "N.V.", and "9999" localized_unknown. An empty or null year becomes non_vintage
         * for non- or mixed-vintage wines and unspecified otherwise, and stays empty when the wine
         * is null.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            VintageViewHolder holder = (VintageViewHolder) viewHolder;
            VintageEntry vintage = entries.get(i);
            String vintageYear;
            if ("U.V.".equalsIgnoreCase(vintage.vintageYear)) {
                vintageYear = getResources().getString(R.string.unknown_vintage);
            } else if ("8888".equals(vintage.vintageYear)) {
                vintageYear =  "N.V.";
            } else if ("9999".equals(vintage.vintageYear)) {
                vintageYear = CoreApplication.instance.getString(R.string.localized_unknown);
            } else {
                vintageYear = vintage.vintageYear;
            }
            if (TextUtils.isEmpty(vintageYear)) {
                if (wine != null) {
                    VintageType vintageType = wine.getVintage_type();
                    if (VintageType.NON_VINTAGE.equals(vintageType) || VintageType.MIXED_VINTAGE.equals(vintageType)) {
                        vintageYear = getResources().getString(R.string.non_vintage);
                    } else {
                        vintageYear = getResources().getString(R.string.unspecified);
                    }
                }
            }
            // A highlighted entry shows the highlight label as heading and the year as subtitle; a
            // plain entry shows the year as the heading alone.
            if (vintage.highlightType != null) {
                holder.heading.setVisibility(View.VISIBLE);
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.heading.setText(vintage.highlightType.getShortText());
                holder.subtitle.setText(vintageYear);
            } else {
                holder.heading.setVisibility(View.VISIBLE);
                holder.subtitle.setVisibility(View.GONE);
                holder.heading.setText(vintageYear);
            }
            // The click listener gets this adapter and the tapped entry.
            holder.itemView.setOnClickListener(new BuyingOptionClickListener(this, vintage));
            // Both branches set the background and both text colours, so a recycled holder never
            // keeps the selected styling of an earlier position.
            if (vintage.vintageId == selectedVintageId) {
                holder.container.setBackgroundResource(R.drawable.available_vintage_item_selected_background);
                holder.heading.setTextColor(context.getColor(R.color.white_text));
                holder.subtitle.setTextColor(context.getColor(R.color.white_text));
            } else {
                holder.container.setBackgroundResource(R.drawable.available_vintage_item_background);
                holder.heading.setTextColor(context.getColor(R.color.grey_text));
                holder.subtitle.setTextColor(context.getColor(R.color.grey_text));
            }

        }


        @Override
        public int getItemCount() {
            return entries.size();
        }

        /**
         * Caches the container and the two text views of one strip item.
         */
        public class VintageViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout container;
            public final TextView heading;
            public final TextView subtitle;

            public VintageViewHolder(View itemView) {
                super(itemView);
                container = (LinearLayout) itemView.findViewById(R.id.container);
                heading = (TextView) itemView.findViewById(R.id.heading);
                subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            }
        }
    }

    /**
     * Single item in the SectionType, which holds item to be used. Directly correlates to a single
     * view in the RecyclerView
     */
    public static class SectionItem {
        // The layout resource, also used as view type
        public int layoutRes;

        /**
         * The section that insertItems files this item under.
         */
        public SectionType section;

        /**
         * The payload type depends on layoutRes: a Pair of merchant and price list for
         * vintage-choice rows, a Pair of merchant and one price for online rows, and null for the
         * count, show-all, header and shadow rows.
         */
        public Object payload;

        /**
         * Set from the shared Random at construction and returned by getItemId for this row.
         */
        public long stableId;

        /**
         * The constructor draws a fresh random stableId, so two items built from the same payload
         * still get different ids.
         */
        public SectionItem(SectionType section, int layoutRes, Object payload) {
            this.section = section;
            this.layoutRes = layoutRes;
            this.payload = payload;
            this.stableId = TalleLiaActivity.random.nextLong();
        }
    }

    /***
     * The adapter used to show the online merchants and vintage choices based on the wine the user
     * selected
     */
    public class TalleLiaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** The enclosing screen, for the view holders. */
        public final TalleLiaActivity talleLiaActivity = TalleLiaActivity.this;

        /**
         * The vintage these rows belong to; the buy and merchant click listeners receive it.
         */
        public final long vintageId;
        /**
         * LinkedHashMap iteration follows insertion order, which the constructor fixes to
         * SectionType order. Every position lookup below walks this map and subtracts section
         * sizes.
         */
        public final LinkedHashMap<SectionType, List<SectionItem>> sections;
        /**
         * Distinct ids of merchants with vintage-choice rows; the Set removes repeats when a
         * merchant offers several bottle types, and its size is the count shown in the header row.
         */
        public Set<Long> merchantIds;

        {
            // The map exists before the constructor body fills it with one empty list per section.
            sections = new LinkedHashMap<>();
        }

        public TalleLiaAdapter(long vintageId) {
            this.vintageId = vintageId;
            this.merchantIds = new HashSet<>();
            // Building an adapter empties the activity's shared item lists, so any previous
            // adapter's lists are discarded.
            vintageChoiceItems.clear();
            onlineItems.clear();
            // Create sections in the correct order
            for (SectionType section : SectionType.values()) {
                sections.put(section, new ArrayList<TalleLiaActivity.SectionItem>());
            }

            //
            // Insert vintage choices
            //
            SectionType sectionToUse = SectionType.VC_ITEM;
            // Vintage-choice rows are built only when primary merchants exist.
            if (vintageMerchantPrices != null && !vintageMerchantPrices.isEmpty()) {

                // Mapping from merchant to bottle type id to the prices for that bottle type
                Map<MerchantWithCheckoutPrices, LinkedHashMap<Long, ArrayList<CheckoutPriceBackend>>> vintageChoices = new LinkedHashMap<>();

                // Group the prices of each merchant by bottle type
                for (MerchantWithCheckoutPrices mp : vintageMerchantPrices) {
                    // LinkedHashMaps keep merchants in list order and bottle types in first-seen
                    // order. For example, merchant A with bottle 1 at 10, bottle 2 at 20 and
                    // bottle 1 at 12 yields two rows: A with bottle 1 [10, 12] and A with bottle 2
                    // [20].
                    vintageChoices.put(mp, new LinkedHashMap<Long, ArrayList<CheckoutPriceBackend>>());

                    for (CheckoutPrice cp : mp.prices) {
                        long bottleTypeId = cp.bottle_type_id;
                        if (!vintageChoices.get(mp).containsKey(bottleTypeId)) {
                            vintageChoices.get(mp).put(bottleTypeId, new ArrayList<CheckoutPriceBackend>());
                        }
                        // The cast expects each checkout price to be a CheckoutPriceBackend at
                        // runtime; any other subtype throws ClassCastException.
                        vintageChoices.get(mp).get(bottleTypeId).add((CheckoutPriceBackend) cp);
                    }
                }

                vintageChoiceItems.clear();

                // Create section items based on the vintage choices and add it to the list
                for (Map.Entry<MerchantWithCheckoutPrices, LinkedHashMap<Long, ArrayList<CheckoutPriceBackend>>> e : vintageChoices.entrySet()) {
                    final Merchant merchant = e.getKey().merchant;
                    for (Map.Entry<Long, ArrayList<CheckoutPriceBackend>> prices : e.getValue().entrySet()) {
                        merchantIds.add(merchant.getId());
                        Pair<Merchant, ArrayList<CheckoutPriceBackend>> merchantPair = new Pair<Merchant, ArrayList<CheckoutPriceBackend>>(merchant, prices.getValue());
                        vintageChoiceItems.add(new SectionItem(sectionToUse, R.layout.buying_option_vc_item, merchantPair));
                    }
                }
                if (vintageChoiceItems.size() > 0) {
                    // Appends to the empty VC_ITEM section; the same list object stays in
                    // vintageChoiceItems for later recommended-order restores.
                    insertItems(sectionToUse, vintageChoiceItems, false);
                }
            }
            // With false, this call builds no online rows, because every add in addOnlineItems
            // happens only when updateUi is true.
            addOnlineItems(false);
            // Expects onlineMerchantPrices to be non-null, as bindVintage sets it from the cache;
            // a non-empty list adds the show-all row.
            if (!onlineMerchantPrices.isEmpty()) {
                addItem(new SectionItem(SectionType.SHOW_ONLINE_SHOPS, R.layout.buying_option_show_all_online_shops, null), true);
            }
            // Passing true to addItem replaces the section's contents, leaving one count-and-sort
            // row; it is added only when vintage choices exist.
            if (!vintageChoiceItems.isEmpty()) {
                addItem(new SectionItem(SectionType.MERCHANT_COUNT_AND_SORT_BY, R.layout.buying_option_merchant_count_and_sorting_option, null), true);
            }
        }

        /**
         * Wraps one item and forwards the flag as insertItems' diffUpdate, so true replaces the
         * section with this single item and false appends it.
         */
        public synchronized void addItem(SectionItem sectionItem, boolean notify) {
            List<SectionItem> sectionItems = new ArrayList<>();
            sectionItems.add(sectionItem);
            insertItems(sectionItem.section, sectionItems, notify);
        }

        /**
         * Maps a flat position to a section by subtracting section sizes. For example, with sizes
         * count 1, VC 3 and show-all 1, position 4 becomes 3 after the first section and 0 after
         * VC, giving the show-all row's id.
         */
        @Override
        public long getItemId(int dynamicPosition) {
            for (Map.Entry<SectionType, List<SectionItem>> section : this.sections.entrySet()) {
                int sectionSize = section.getValue().size();
                if (dynamicPosition < sectionSize) {

                    List<SectionItem> items = section.getValue();
                    SectionItem item = items.get(dynamicPosition);
                    return item.stableId;
                }
                dynamicPosition -= sectionSize;
            }
            // The sum is done in long, so this returns -2147483648 for a position past the end.
            return -(Integer.MAX_VALUE + 1L);
        }

        /**
         * The layout resource doubles as the view type, and onCreateViewHolder switches on the
         * same values.
         */
        @Override
        public int getItemViewType(int dynamicPosition) {
            for (Map.Entry<SectionType, List<SectionItem>> section : this.sections.entrySet()) {
                int sectionSize = section.getValue().size();
                if (dynamicPosition < sectionSize) {
                    return section.getValue().get(dynamicPosition).layoutRes;
                }
                dynamicPosition -= sectionSize;
            }
            // In int arithmetic Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE and negating it
            // leaves it unchanged, so this also returns -2147483648.
            return -(Integer.MAX_VALUE + 1);
        }

        /**
         * Insert items into a section, either appended or replacing the section's items.
         *
         * @param sectionType section type to add to
         * @param items       items to add
         * @param diffUpdate  replace the section's items instead of appending
         */
        public final synchronized void insertItems(SectionType sectionType, List<SectionItem> items, boolean diffUpdate) {
            // Find the section and add the items
            int additionIndex = 0;
            // additionIndex accumulates the sizes of earlier sections, turning a section-local
            // index into the flat adapter position used in the notify calls.
            for (Map.Entry<SectionType, List<SectionItem>> section : this.sections.entrySet()) {
                int sectionSize = section.getValue().size();
                if (section.getKey().equals(sectionType)) {
                    // Replace mode reuses slots. For example, two current items and four new ones
                    // give two changed notifications and inserts at offsets 2 and 3. Three current
                    // and one new remove from the end at offsets 2 then 1, then change offset 0,
                    // and an empty section gets plain inserts.
                    if (diffUpdate) {
                        // Compare the new item count with the section's current size
                        int itemCount = items.size();
                        int currentItemCount = section.getValue().size();
                        if (itemCount > currentItemCount) {
                            // Update the existing count
                            for (int i = 0; i < currentItemCount; i++) {
                                int adapterIndex = i + additionIndex;
                                section.getValue().set(i, items.get(i));
                                notifyItemChanged(adapterIndex);
                            }
                            // Items were added
                            for (int i = currentItemCount; i < itemCount; i++) {
                                int adapterIndex = i + additionIndex;
                                section.getValue().add(items.get(i));
                                notifyItemInserted(adapterIndex);
                            }
                        } else {
                            // Remove until the current count is the same as itemcount
                            for (int i = 0; i < currentItemCount - itemCount; i++) {
                                int size = section.getValue().size();
                                section.getValue().remove(size - 1);
                                this.notifyItemRemoved(additionIndex + size - 1);
                            }
                            // Update the existing sections
                            for (int i = 0; i < itemCount; i++) {
                                int adapterIndex = i + additionIndex;
                                if (currentItemCount == 0) {
                                    section.getValue().add(items.get(i));
                                    this.notifyItemInserted(adapterIndex);
                                } else {
                                    section.getValue().set(i, items.get(i));
                                    this.notifyItemChanged(adapterIndex);
                                }
                            }
                        }
                    } else {
                        // Append mode notifies a range starting after the section's existing
                        // items, at additionIndex plus its old size.
                        section.getValue().addAll(items);
                        this.notifyItemRangeInserted(additionIndex + sectionSize, items.size());
                    }
                    // Stops after the matching section; a section type missing from the map would
                    // change nothing, and the constructor creates every type.
                    return;
                }
                additionIndex += sectionSize;
            }
        }

        /**
         * With updateUi true, this builds one online row per price, replaces the BUY_ONLINE_ITEM
         * section with a header, appends the rows, then appends a drop shadow to the same section.
         * onlineItems is appended to here and emptied only by the constructor.
         */
        public void addOnlineItems(boolean updateUi) {
            // Create section items based on the online choices and add it to the list
            SectionType sectionToUse = SectionType.BUY_ONLINE_ITEM;

            if (onlineMerchantPrices != null && !onlineMerchantPrices.isEmpty()) {
                for (MerchantWithCheckoutPrices mp : onlineMerchantPrices) {
                    for (CheckoutPriceBackend price : mp.prices) {
                        if (updateUi) {
                            Pair<Merchant, CheckoutPriceBackend> merchantPair = new Pair<>(mp.merchant, price);
                            onlineItems.add(new SectionItem(sectionToUse, R.layout.buying_option_online_item, merchantPair));
                        }
                    }
                }
                if (updateUi && onlineItems.size() > 0) {
                    addItem(new SectionItem(sectionToUse, R.layout.buying_option_online_header, null), true);
                    insertItems(sectionToUse, onlineItems, false);
                    addItem(new SectionItem(sectionToUse, R.layout.drop_shadow, null), false);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int dynamicPosition) {
            // Clearing the click listener first stops a recycled holder from keeping the previous
            // row's listener; branches that need one set it again below.
            holder.itemView.setOnClickListener(null);
            for (Map.Entry<SectionType, List<SectionItem>> section : this.sections.entrySet()) {
                int sectionSize = section.getValue().size();
                if (dynamicPosition < sectionSize) {
                    final SectionItem sectionItem = section.getValue().get(dynamicPosition);
                    switch (sectionItem.layoutRes) {
                        // One merchant shows one_merchant, and 3 show x_merchants with 3. With
                        // zero the text is still set but the view is invisible; the sort controls
                        // are always hidden with their listener removed.
                        case R.layout.buying_option_merchant_count_and_sorting_option: {
                            MerchantCountViewHolder merchantCountViewHolder = (MerchantCountViewHolder) holder;
                            Activity activity = TalleLiaActivity.this;
                            final int count = merchantIds.size();
                            merchantCountViewHolder.merchantCount.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                            if (count == 1) {
                                merchantCountViewHolder.merchantCount.setText(activity.getString(R.string.one_merchant));
                            } else {
                                merchantCountViewHolder.merchantCount.setText(activity.getString(R.string.x_merchants, count));
                            }
                            merchantCountViewHolder.sortBy.setVisibility(View.INVISIBLE);
                            merchantCountViewHolder.sortByOption.setVisibility(View.INVISIBLE);
                            merchantCountViewHolder.sortByOption.setOnClickListener(null);
                            break;
                        }
                        case R.layout.buying_option_vc_item: {
                            BuyingOptionViewHolder buyingOptionViewHolder = (BuyingOptionViewHolder) holder;
                            TalleLiaActivity activity = TalleLiaActivity.this;
                            Pair merchantPair = (Pair) sectionItem.payload;
                            long merchantId = ((MerchantBackend) merchantPair.first).getId();
                            Pair<Long, Integer> cartInfo = null;
                            // A merchant with a cart entry shows the cart container; a count of 0
                            // uses the empty-cart text, otherwise the plural for that count.
                            if (activity.cartCountByMerchant.containsKey(merchantId)) {
                                cartInfo = activity.cartCountByMerchant.get(merchantId);
                            }
                            buyingOptionViewHolder.shoppingCartContainer.setVisibility(View.GONE);
                            if (cartInfo != null) {
                                buyingOptionViewHolder.shoppingCartContainer.setVisibility(View.VISIBLE);
                                if (cartInfo.second.intValue() == 0) {
                                    buyingOptionViewHolder.cartWineCount.setText(R.string.no_wines_in_your_cart_from_this_merchant);
                                } else {
                                    buyingOptionViewHolder.cartWineCount.setText(buyingOptionViewHolder.itemView.getContext().getResources()
                                            .getQuantityString(R.plurals.wines_in_your_cart, cartInfo.second.intValue(), cartInfo.second));
                                }
                                buyingOptionViewHolder.shoppingCartContainer.setOnClickListener(new ShoppingCartClickListener(buyingOptionViewHolder, activity, cartInfo));
                            }
                            buyingOptionViewHolder.priceAgentContainer.setVisibility(View.GONE);
                            buyingOptionViewHolder.blueArrow.setVisibility(View.GONE);
                            if (merchantPair != null) {
                                MerchantBackend merchant = (MerchantBackend) merchantPair.first;
                                ArrayList prices = (ArrayList) merchantPair.second;
                                if (merchant != null && prices != null && !prices.isEmpty()) {
                                    buyingOptionViewHolder.itemView.setOnClickListener(new MerchantExploreClickListener(buyingOptionViewHolder, merchant));
                                    View badgeContainer = buyingOptionViewHolder.priceAgentContainer;
                                    View badgeBackground = buyingOptionViewHolder.priceAgentBackground;
                                    ImageView badgeTail = buyingOptionViewHolder.blueArrow;
                                    ImageView badgeIcon = buyingOptionViewHolder.percentageBadge;
                                    TextView badgeTitle = buyingOptionViewHolder.soltatorPriceAgent;
                                    TextView discountText = buyingOptionViewHolder.percentageLower;
                                    badgeContainer.setVisibility(View.GONE);
                                    if (badgeTail != null) {
                                        badgeTail.setVisibility(View.GONE);
                                    }
                                    // Find the highest discount and whether it belongs to a deal
                                    boolean isDeal = false;
                                    // The discount is the rounded percentage below the original
                                    // price. For example, an original price of 20 and an amount of
                                    // 15 give 25. isDeal follows the price with the highest
                                    // discount, and the strict comparison keeps the first price on
                                    // a tie.
                                    int highestDiscount = 0;
                                    for (CheckoutPriceBackend price : (ArrayList<CheckoutPriceBackend>) prices) {
                                        if (price.discount_from_price != null && price.discount_from_price > 0.0F) {
                                            int discount = Math.round((price.discount_from_price.floatValue() - price.amount)
                                                    / price.discount_from_price.floatValue() * 100.0F);
                                            if (discount > highestDiscount) {
                                                isDeal = price.deal != null;
                                                highestDiscount = discount;
                                            }
                                        }
                                    }
                                    // The badge appears only from 10 percent; 9.6 rounds to 10 and
                                    // qualifies, 9.4 does not. Deals use the handpicked icon with
                                    // vanilla colours, other discounts the price-agent icon and
                                    // colours.
                                    if (highestDiscount >= 10) {
                                        Drawable badgeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(badgeIcon.getContext(),
                                                isDeal ? R.drawable.ic_handpicked_20 : R.drawable.price_agent_badge);
                                        if (isDeal) {
                                            badgeDrawable.setTint(badgeIcon.getContext().getColor(R.color.dark_text));
                                            badgeIcon.setImageDrawable(badgeDrawable);
                                            badgeTitle.setText(R.string.special_soltator_offer);
                                        } else {
                                            badgeIcon.setImageDrawable(badgeDrawable);
                                            badgeTitle.setText(R.string.soltator_price_agent);
                                        }
                                        badgeBackground.setBackgroundColor(badgeContainer.getContext()
                                                .getColor(isDeal ? R.color.vanilla : R.color.price_agent_background));
                                        badgeContainer.setVisibility(View.VISIBLE);
                                        if (badgeTail != null) {
                                            Drawable tailDrawable = badgeTail.getDrawable();
                                            if (tailDrawable != null) {
                                                tailDrawable.setTint(badgeTail.getContext()
                                                        .getColor(isDeal ? R.color.vanilla : R.color.price_agent_background));
                                                badgeTail.setImageDrawable(tailDrawable);
                                            }
                                            badgeTail.setVisibility(View.VISIBLE);
                                        }
                                        badgeTitle.setTextColor(badgeTitle.getContext()
                                                .getColor(isDeal ? R.color.dark_text : R.color.price_badge_color));
                                        discountText.setTextColor(discountText.getContext()
                                                .getColor(isDeal ? R.color.dark_text : R.color.price_badge_color));
                                        discountText.setText(CoreApplication.instance.getString(R.string.now_percentage_lower,
                                                Integer.valueOf(highestDiscount)));
                                    }
                                    // 2131233145 is the placeholder merchant logo
                                    if (merchant.image != null && merchant.image.variations != null
                                            && merchant.image.variations.medium_square != null) {
                                        RequestCreator logoRequest = Picasso.get().load(merchant.image.variations.medium_square);
                                        logoRequest.placeholder(2131233145);
                                        logoRequest.noFade();
                                        logoRequest.fit();
                                        Transformation logoTransformation = buyingOptionViewHolder.logoTransform;
                                        logoRequest.transform(logoTransformation);
                                        logoRequest.into(buyingOptionViewHolder.merchantLogo, null);
                                    } else {
                                        buyingOptionViewHolder.merchantLogo.setImageResource(2131233145);
                                    }
                                    // Repeats findCheapestPrice's strict-less-than scan, so the
                                    // first of equal amounts wins; prices was checked non-empty
                                    // above, so any finite amount sets cheapestPrice.
                                    CheckoutPriceBackend cheapestPrice = null;
                                    double lowestPrice = Double.MAX_VALUE;
                                    for (CheckoutPriceBackend price : (ArrayList<CheckoutPriceBackend>) prices) {
                                        double amount = price.amount;
                                        if (amount < lowestPrice) {
                                            cheapestPrice = price;
                                            lowestPrice = amount;
                                        }
                                    }
                                    buyingOptionViewHolder.buyButton.setPrice(cheapestPrice);
                                    buyingOptionViewHolder.buyButton.setOnClickListener(new QuantityPickerClickListener(buyingOptionViewHolder, cheapestPrice, vintageId, merchant, TrackingPage.BUYING_OPTIONS, activity.fromScreen, activity));
                                    // alternateVintage is hidden here, so the container below is
                                    // shown exactly when the price message is shown.
                                    buyingOptionViewHolder.alternateVintage.setVisibility(View.GONE);
                                    buyingOptionViewHolder.priceMessage.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(cheapestPrice.message)) {
                                        buyingOptionViewHolder.priceMessage.setVisibility(View.VISIBLE);
                                        buyingOptionViewHolder.priceMessage.setText(cheapestPrice.message);
                                    }
                                    buyingOptionViewHolder.alternateVintageContainer.setVisibility(View.GONE);
                                    if (buyingOptionViewHolder.alternateVintage.getVisibility() == View.VISIBLE
                                            || buyingOptionViewHolder.priceMessage.getVisibility() == View.VISIBLE) {
                                        buyingOptionViewHolder.alternateVintageContainer.setVisibility(View.VISIBLE);
                                    }
                                    if (!TextUtils.isEmpty(merchant.getName())) {
                                        buyingOptionViewHolder.soldBy.setText(merchant.getName());
                                    }
                                    String location;
                                    // A US merchant with a state shows the state name from its
                                    // lowercase code; otherwise the country code is shown as a
                                    // country name via Locale.getDisplayCountry(), for example
                                    // "fr" as France in an English display locale. An empty result
                                    // hides the location row.
                                    if (!TextUtils.isEmpty(merchant.getCountry())) {
                                        if ("us".equals(merchant.getCountry()) && !TextUtils.isEmpty(merchant.getState())) {
                                            location = app.checkout.util.CheckoutUtils.usStateName(merchant.getState().toLowerCase());
                                        } else {
                                            location = new Locale(MainApplication.currentLocale.getLanguage(), merchant.getCountry())
                                                    .getDisplayCountry();
                                            if (TextUtils.isEmpty(location)) {
                                                location = "";
                                            }
                                        }
                                    } else {
                                        location = "";
                                    }
                                    buyingOptionViewHolder.locationContainer.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(location)) {
                                        buyingOptionViewHolder.locationContainer.setVisibility(View.VISIBLE);
                                        buyingOptionViewHolder.location.setText(location);
                                    }
                                    buyingOptionViewHolder.merchantDescription.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(merchant.getShipping_estimate())) {
                                        buyingOptionViewHolder.merchantDescription.setVisibility(View.VISIBLE);
                                        buyingOptionViewHolder.merchantDescription.setText(merchant.getShipping_estimate());
                                    }
                                }
                            }
                            break;
                        }
                        // The show-all row needs no binding; its holder was built with the adapter
                        // reference.
                        case R.layout.buying_option_show_all_online_shops:
                            break;
                        case R.layout.buying_option_online_header: {
                            OnlineHeaderViewHolder onlineHeaderViewHolder = (OnlineHeaderViewHolder) holder;
                            onlineHeaderViewHolder.divider.setVisibility(View.GONE);
                            // The stored preference hides the external-shop message; the cross
                            // button's listener handles dismissing it.
                            boolean hideShopMessage = CoreApplication.instance.getWineListPreferences().getBoolean("PREF_HIDE_EXTERNAL_SHOP_MESSAGE", false);
                            onlineHeaderViewHolder.externalShopMessage.setVisibility(hideShopMessage ? View.GONE : View.VISIBLE);
                            // The divider above the online header is shown only when
                            // vintage-choice rows exist above it to separate.
                            if (onlineHeaderViewHolder.itemView.getContext() instanceof TalleLiaActivity) {
                                final TalleLiaActivity talleLiaActivityContext = (TalleLiaActivity) onlineHeaderViewHolder.itemView.getContext();
                                if (!talleLiaActivityContext.vintageChoiceItems.isEmpty()) {
                                    onlineHeaderViewHolder.divider.setVisibility(View.VISIBLE);
                                }
                            }
                            onlineHeaderViewHolder.cross.setOnClickListener(new HideShopMessageClickListener(onlineHeaderViewHolder));
                            break;
                        }
                        case R.layout.buying_option_online_item: {
                            OnlineItemViewHolder onlineItemViewHolder = (OnlineItemViewHolder) holder;
                            TalleLiaActivity activity = TalleLiaActivity.this;
                            Pair onlinePair = (Pair) sectionItem.payload;
                            if (onlinePair != null) {
                                MerchantBackend merchant = (MerchantBackend) onlinePair.first;
                                CheckoutPriceBackend price = (CheckoutPriceBackend) onlinePair.second;
                                if (merchant != null && price != null) {
                                    PriceTextHelper.setPriceText(onlineItemViewHolder.symbolLeft, onlineItemViewHolder.price, onlineItemViewHolder.symbolRight, price);
                                    // The merchant click receives the requested and shown vintage
                                    // ids plus both price lists.
                                    onlineItemViewHolder.itemView.setOnClickListener(new MerchantClickListener(onlineItemViewHolder, activity.requestedVintageId, merchant, price, vintageId, activity.vintageMerchantPrices, activity.onlineMerchantPrices));
                                    onlineItemViewHolder.alternateVintage.setVisibility(View.GONE);
                                    onlineItemViewHolder.priceMessage.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(price.message)) {
                                        onlineItemViewHolder.priceMessage.setVisibility(View.VISIBLE);
                                        onlineItemViewHolder.priceMessage.setText(price.message);
                                    }
                                    if (!TextUtils.isEmpty(merchant.getName())) {
                                        onlineItemViewHolder.soldBy.setText(merchant.getName());
                                    }
                                }
                                // Pair.equals compares both members, so the divider is hidden for
                                // the row whose merchant and price equal those of the first online
                                // item.
                                onlineItemViewHolder.divider.setVisibility(View.VISIBLE);
                                // The first online item has no divider above it
                                if (onlineItemViewHolder.itemView.getContext() instanceof TalleLiaActivity) {
                                    TalleLiaActivity itemContext = (TalleLiaActivity) onlineItemViewHolder.itemView.getContext();
                                    if (!itemContext.onlineItems.isEmpty() && itemContext.onlineItems.get(0).payload != null
                                            && itemContext.onlineItems.get(0).payload.equals(onlinePair)) {
                                        onlineItemViewHolder.divider.setVisibility(View.GONE);
                                    }
                                }
                            }
                            break;
                        }
                        case R.layout.drop_shadow:
                            break;
                        // Any layout not listed throws, so a new row type must be added here and
                        // in onCreateViewHolder.
                        default:
                            throw new RuntimeException("view type: " + sectionItem.layoutRes + " not handled in on bind view holder!");
                    }
                    // Returns once the matching section is bound; a position past the end binds
                    // nothing.
                    return;
                }
                dynamicPosition -= sectionSize;
            }
        }

        /**
         * Builds holders keyed by the layout resource that getItemViewType returns; the wine
         * passed to two of them can be null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case R.layout.buying_option_merchant_count_and_sorting_option:
                    return new MerchantCountViewHolder(parent);
                case R.layout.buying_option_vc_item:
                    return new BuyingOptionViewHolder(parent, wine);
                case R.layout.buying_option_show_all_online_shops:
                    return new ShowAllOnlineShopsViewHolder(parent, this);
                case R.layout.buying_option_online_header:
                    return new OnlineHeaderViewHolder(parent);
                case R.layout.buying_option_online_item:
                    return new OnlineItemViewHolder(parent, wine);
                case R.layout.drop_shadow:
                    return new DropShadowViewHolder(parent);
                default:
                    throw new RuntimeException("view type not handled in on create view holder!");
            }
        }

        /**
         * The total is the sum of all section sizes, matching the offsets the position lookups
         * walk through.
         */
        @Override
        public int getItemCount() {
            int count = 0;
            for (Map.Entry<SectionType, List<SectionItem>> entry : sections.entrySet()) {
                count += entry.getValue().size();
            }
            return count;
        }

    }

}
