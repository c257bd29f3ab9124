/*
 * Drives one wine-page list row: a rating strip, wishlist and share buttons, and a buy area that
 * is swapped between several inflated layouts. Callers fill the public fields (prices, merchants,
 * mixed case, availability), and may call applyAvailability to pick a price, before the row is
 * bound. onBindViewHolder then reads those fields on every bind and builds the buy area into
 * buy_item_container through inflateBuyItem. The BuyItemHost supplies the activity, login and pro
 * state, feature counts, tracking hooks and storage for the offer countdown timer. Click listeners
 * get a reference to this adapter, so its current fields are the shared state between binding and
 * taps.
 */
package app.vintage.details;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.TalleLiaActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;
import com.soltator.views.WineRating;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import app.recycler.binding.AdapterConfig;
import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import d.v.callbacks.UserVintageListener;
import app.util.AppUtils;
import app.vintage.CartManager;
import app.vintage.FeatureFlag;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.PriceTextHelper;
import app.vintage.RemoteConfigManager;
import app.vintage.TrackingSource;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import soltator.web.app.R;

/**
 * Adapter for the wine-page row that holds the rating controls plus one buy area. The buy area
 * shows, in order of precedence, a Soltator checkout offer, a web price, a loading placeholder, or
 * nothing.
 */
public class BuyItemAdapter extends BaseSectionAdapter {
    /**
     * Upper bound, exclusive, on remaining bottles for showing a "bottles left" message. A count
     * of 49 shows it and a count of 50 does not.
     */
    private static final int LOW_INVENTORY_COUNT = 50;
    /**
     * A bottles-sold message is shown only when the sold count is strictly above this, and only
     * when the low-inventory message did not already apply.
     */
    private static final int BOTTLES_SOLD_LOW_LIMIT = 200;
    /**
     * Smallest whole-number percent drop, inclusive, that shows the price-agent banner. A 10% drop
     * shows it and a 9% drop does not.
     */
    private static final int PERCENT_PRICE_DROP_FILTER = 10;

    /**
     * When true, the loading placeholder branch in onBindViewHolder is skipped, so with no prices
     * the buy area is simply cleared.
     */
    public boolean priceLoadShown;
    /**
     * When non-null, the checkout layout shows the mixed-case row, priced from its total and the
     * currency of its first content item.
     */
    public MixedCase mixedCase;
    /**
     * Set by applyAvailability. onBindViewHolder reads only its nested availability object, for
     * the alternate-vintage year, the loading decision and the click listeners.
     */
    public MerchantCheckoutPricesAndAvailability availability;
    /**
     * When non-null, this price replaces the cheapest price on the buy button and turns on the
     * special-offer presentation if it carries a deal.
     */
    public CheckoutPriceBackend selectedPrice;
    /**
     * The sizes of this list and secondaryMerchants are summed into merchantCount, which gates the
     * "show all buying options" entry. A null list counts as zero.
     */
    public ArrayList<MerchantWithCheckoutPrices> primaryMerchants = new ArrayList<>();
    public ArrayList<MerchantWithCheckoutPrices> secondaryMerchants = new ArrayList<>();
    /**
     * Soltator checkout merchant and its prices. When set with a non-empty list it wins over
     * webPrice in onBindViewHolder.
     */
    public Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> merchantWithPrices = null;
    /**
     * Merchant and price used for the web buy area. It is shown only when merchantWithPrices is
     * absent or has an empty price list, and both pair members are non-null.
     */
    public Pair<MerchantBackend, CheckoutPriceBackend> webPrice = null;
    public final Long extraId;
    /**
     * Not final: it can be replaced after construction. It supplies the local review that drives
     * the rating views and the wishlist checked state.
     */
    public UserVintage userVintage;
    public final Vintage vintage;
    public final Long sourceId;
    /**
     * Collaborator for everything outside the adapter: the activity for intents and strings, login
     * and pro flags, counts, and timer storage.
     */
    public final BuyItemHost host;

    /**
     * Static and given the adapter explicitly, so listener classes can call it. It writes a copy
     * of the merchant to the local merchant table only when no row with that id exists, then opens
     * explore results filtered by merchant_id.
     */
    public static void openMerchantResults(final BuyItemAdapter self, MerchantBackend merchant) {
        if (WineDatabaseHelper.getMerchantDao().load(merchant.getId()) == null) {
            CheckoutUtils.saveMerchant(merchant.getCopy());
        }
        Intent i = new Intent(self.host.getActivity2(), ExploreResultsActivity.class);
        i.putExtra("merchant_id", merchant.getId());
        self.host.getActivity2().startActivity(i);
    }

    // Reuses the inflated child when it was made from the same layout (the layout id is kept as its tag)
    public final View inflateBuyItem(final int layout, final BuyItemViewHolder holder) {
        View view;

        // The unboxed tag is compared with the requested layout id. The same layout keeps the
        // existing child and its views, so only visibility and text are rebound.
        if (holder.buyItemContainer.getChildCount() > 0 &&
                (Integer) holder.buyItemContainer.getChildAt(0).getTag() == layout) {
            view = holder.buyItemContainer.getChildAt(0);
        } else {
            // Clearing first keeps at most one child in the container, which is what makes
            // getChildAt(0) above the current buy area.
            holder.buyItemContainer.removeAllViews();
            view = LayoutInflater.from(host.getActivity2())
                    .inflate(layout, null);
            // This tag is what the reuse check above reads on the next bind.
            view.setTag(layout);
            holder.buyItemContainer.addView(view);
        }
        return view;
    }

    /**
     * Counts the valid items in the first cart in CartManager.carts whose merchant id matches. If
     * that cart has valid, invalid and valid items, the result is 2. If no cart matches, the
     * result is 0.
     */
    public final int countCartItems(final long merchantId) {
        for (final CartBackend oldCart : CartManager.carts) {
            if (oldCart.merchant_id == merchantId) {
                int count = 0;
                for (final CartItemBackend item : oldCart.items) {
                    if (!item.valid) continue;

                    count++;
                }
                // The method returns at the first matching cart even when it has no valid items,
                // so any later cart for the same merchant is not counted.
                return count;
            }
        }
        return 0;
    }

    /**
     * Guards the low-inventory analytics event so it is logged at most once per adapter instance,
     * even though the row can be rebound many times.
     */
    public boolean lowInventoryTracked = false;

    public BuyItemAdapter(final AdapterConfig adapterConfig,
                          final BuyItemHost host,
                          final UserVintage userVintage,
                          final Vintage vintage,
                          final Long sourceId,
                          final Long extraId) {
        super(adapterConfig);
        this.host = host;
        this.userVintage = userVintage;
        this.vintage = vintage;
        this.sourceId = sourceId;
        this.extraId = extraId;
    }

    /**
     * Stores the availability and picks selectedPrice. When no discount text is given, it searches
     * merchants with status 3 for a price whose id matches. Otherwise, or when nothing matches, it
     * takes the first price of the first merchant and reports that to the host. An empty or null
     * merchant list leaves selectedPrice unchanged.
     */
    public void applyAvailability(final MerchantCheckoutPricesAndAvailability availability,
                                  @Nullable final Long selectedPriceId,
                                  @Nullable final Long backupPriceId,
                                  @Nullable final String discountText) {
        this.availability = availability;

        if (availability.merchants_with_prices != null && !availability.merchants_with_prices.isEmpty()) {
            if (discountText == null) {
                // The selected id wins over the backup id. For example, selected null and backup
                // 42 searches for price 42, while selected 7 and backup 42 searches only for 7.
                Long priceIdToUse = selectedPriceId != null ? selectedPriceId : backupPriceId;
                if (priceIdToUse != null) {
                    for (final MerchantWithCheckoutPrices m : availability.merchants_with_prices) {
                        if (m.merchant == null) continue;

                        // Only merchants with status 3 and a price list are searched. Others are
                        // skipped even if one of their prices has the wanted id.
                        if (m.merchant.getStatus() == 3 && m.prices != null) {
                            for (final CheckoutPriceBackend price : m.prices) {
                                if (price.id == priceIdToUse) {
                                    selectedPrice = price;
                                    // The early return skips the fallback below, so
                                    // host.selectPrice is not called when a matching id is found,
                                    // only when the fallback picks a price.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // No matching price: fall back to the first price of the first merchant
            final MerchantWithCheckoutPrices firstMerchant = availability.merchants_with_prices.get(0);
            // If the first merchant has no prices, the fallback does nothing. Later merchants are
            // not tried and selectedPrice keeps its previous value.
            if (firstMerchant.prices != null && !firstMerchant.prices.isEmpty()) {
                selectedPrice = firstMerchant.prices.get(0);
                host.selectPrice(selectedPrice);
            }
        }
    }

    /**
     * Logs the all-merchants event, then opens the buying-options screen. VINTAGE_ID prefers the
     * vintage the availability actually refers to, while requested_vintage_id always carries the
     * vintage passed in. The bottle image comes from the host's vintage, not the parameter.
     */
    public final void openTalleLia(final Vintage vintage, final @Nullable PriceAvailabilityBackend availability) {
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_BUTTON_ALL_MERCHANTS, new Serializable[0]);
        final Intent intent = new Intent(host.getActivity2(), TalleLiaActivity.class);
        if (availability != null && availability.vintage != null) {
            intent.putExtra("VINTAGE_ID", availability.vintage.id);
        } else intent.putExtra("VINTAGE_ID", vintage.getId());
        intent.putExtra("wine_id", vintage.getWine_id());
        intent.putExtra("requested_vintage_id", vintage.getId());

        final Uri uri = VintageHelper.getBottleImageUri(host.getVintage());
        if (uri != null) {
            intent.putExtra("bottle_shot_image", uri.toString());
        }
        // The origin screen is added only when the host knows it.
        if (host.getFromScreen() != null) {
            intent.putExtra("FROM_SCREEN", host.getFromScreen());
        }
        host.getActivity2().startActivity(intent);
    }

    /**
     * Binds the rating strip first and then rebuilds the buy area. Each view is reset to a default
     * before being shown, because holders and inflated children are reused across binds and would
     * otherwise keep stale state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BuyItemViewHolder viewHolder = (BuyItemViewHolder) holder;
        // The whole rating bar is hidden for signed-out users. The rating views below are still
        // touched, but the logged-in blocks leave them hidden.
        viewHolder.ratingBarContainer.setVisibility(host.isLoggedIn() ? View.VISIBLE : View.GONE);
        Review review = null;
        float rating = 0f;

        if (userVintage != null) {
            // rating stays 0 when there is no user vintage or no local review. The last-rated
            // check below treats 0 as "not rated now".
            review = userVintage.getLocal_review();

            if (review != null) {
                rating = review.getRating();
            }
        }

        // Wishlist and share need a vintage to act on, so they are disabled when it is null.
        viewHolder.wishButton.setEnabled(vintage != null);
        viewHolder.shareButton.setEnabled(vintage != null);
        boolean autoCheckWishlistedView = UserVintageUtils.isWishlisted(userVintage, vintage);
        viewHolder.wishButton.setChecked(autoCheckWishlistedView);
        if (autoCheckWishlistedView) {
            viewHolder.wishButton.setText(R.string.wishlisted);
        } else {
            viewHolder.wishButton.setText(R.string.wishlist);
        }
        SharedPreferences wineListPrefs = CoreApplication.instance
                .getWineListPreferences();

        // The prompt shows until the preference key is set to true. It is not set in this adapter.
        if (!wineListPrefs.getBoolean("howdoyoulike_text_shown", false)) {
            viewHolder.howDidYouLikeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.howDidYouLikeView.setVisibility(View.GONE);
        }

        Review lastReview = null;
        if (vintage != null) {
            // The query is filtered on the review's user id and vintage id. It is passed to the
            // helper together with the order suffix " DESC", the created-at property and the
            // number 1, and the result is cast to a single Review.
            QueryBuilder<Review> queryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
            queryBuilder.where(AppUtils.resolveApplication(ReviewDao.Properties.UserId),
                    AppUtils.resolveVintage(vintage, ReviewDao.Properties.VintageId));

            lastReview = (Review) AppUtils.callWithArgs(queryBuilder, " DESC", new Property[]{
                    ReviewDao.Properties.Created_at
            }, 1);
        }
        // All three rating sub-views start hidden on every bind, so a recycled holder cannot keep
        // views from a previous state.
        viewHolder.ratingView.setVisibility(View.GONE);
        viewHolder.lastRatedView.setVisibility(View.GONE);
        viewHolder.tapToRateView.setVisibility(View.GONE);

        if (host.isLoggedIn()) {
            // "You last rated it" appears only when an older review has a positive rating while
            // the current local rating is 0. For example, a stored review of 4 with no local
            // review shows the last-rated bar at 4.
            if (lastReview != null && lastReview.getRating() > 0 && rating == 0) {
                viewHolder.lastRatedView.setVisibility(View.VISIBLE);
                viewHolder.lastRatedRating.setRating(lastReview.getRating());
                viewHolder.ratingView.setVisibility(View.VISIBLE);
            }

            // With no local review, the holder's ratingView is pointed at the unrated widget,
            // reset to 0 and paired with the tap-to-rate hint, and the rated widget is hidden. The
            // else branch swaps the two.
            if (review == null) {
                viewHolder.ratingView = (WineRating) viewHolder.itemView.findViewById(R.id.wine_rating_unrated);
                viewHolder.ratingView.setVisibility(View.VISIBLE);
                viewHolder.tapToRateView.setVisibility(View.VISIBLE);
                viewHolder.ratingView.setRating(0f);
                viewHolder.itemView.findViewById(R.id.wine_rating).setVisibility(View.GONE);
            } else {
                viewHolder.ratingView = (WineRating) viewHolder.itemView.findViewById(R.id.wine_rating);
                viewHolder.ratingView.setVisibility(View.VISIBLE);
                viewHolder.ratingView.setRating(review.getRating());
                viewHolder.itemView.findViewById(R.id.wine_rating_unrated).setVisibility(View.GONE);
            }
        }

        // Runs after the swap above, so the handler is attached to whichever widget is visible.
        // For signed-out users, it goes to the widget left from the previous bind.
        viewHolder.ratingView.setRatingHandler(host.getRatingHandler());

        // Snapshots the fields into locals for the rest of the bind. The local availability
        // shadows the field and holds only its nested object, or null.
        UserVintage userVintage = this.userVintage;
        Vintage vintage = this.vintage;
        Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> merchantWithPrices = this.merchantWithPrices;
        Pair<MerchantBackend, CheckoutPriceBackend> webPrice = this.webPrice;
        ArrayList<MerchantWithCheckoutPrices> primaryMerchants = this.primaryMerchants;
        ArrayList<MerchantWithCheckoutPrices> secondaryMerchants = this.secondaryMerchants;
        Long sourceId = this.sourceId;
        CheckoutPriceBackend selectedPrice = this.selectedPrice;
        PriceAvailabilityBackend availability = this.availability != null ?
                this.availability.availability : null;

        // merchantCount is primary plus secondary merchants. For example, 2 primary and 1
        // secondary give 3, which is enough for the checkout branch's "more than one" rule.
        int merchantCountNonNull = 0;
        if (primaryMerchants != null) {
            merchantCountNonNull += primaryMerchants.size();
        }
        if (secondaryMerchants != null) {
            merchantCountNonNull += secondaryMerchants.size();
        }
        int merchantCount = merchantCountNonNull;

        // A remote config value of exactly 1 selects the redesigned layouts and their text rules.
        // Any other value keeps the older layouts.
        boolean showCheckoutOnWinePageVc = RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.wine_page_buying_redesigning) == 1;

        // The checkout branch needs a merchant and a non-empty price list. The non-empty list is
        // also what guarantees that the cheapest-price loop below finds a price.
        if (merchantWithPrices != null && merchantWithPrices.first != null && merchantWithPrices.second != null && !merchantWithPrices.second.isEmpty()) {
            final MerchantBackend merchant = merchantWithPrices.first;
            final ArrayList<CheckoutPriceBackend> prices = merchantWithPrices.second;

            View cartContainer;

            @LayoutRes int layout;

            if (showCheckoutOnWinePageVc) {
                layout = R.layout.buy_item_view_wine_page_vc_container_redesign;
            } else {
                layout = R.layout.buy_item_view_wine_page_vc_container;
            }
            // The two checkout layouts share every view id used below, so a single set of lookups
            // serves both.
            View buyItemView = this.inflateBuyItem(layout, viewHolder);

            View priceView = buyItemView.findViewById(R.id.price_for_the_year);
            View priceViewDivider = buyItemView.findViewById(R.id.price_for_the_year_divider);
            View divider = buyItemView.findViewById(R.id.divider);
            View dividerPriceAgentLowInventory = buyItemView.findViewById(R.id.divider_price_agent_low_inventory_count);
            dividerPriceAgentLowInventory.setVisibility(View.GONE);
            View dividerPriceAgentBuyButton = buyItemView.findViewById(R.id.divider_price_agent_buy_button);
            View priceAgentContainer = buyItemView.findViewById(R.id.price_agent_container);
            View priceInfoContainer = buyItemView.findViewById(R.id.price_info_container);
            View specialSoltatorOfferContainer = buyItemView.findViewById(R.id.special_offer_container);
            View offerExpiryContainer = buyItemView.findViewById(R.id.offer_expiry_container);
            View alternateVintageMessageContainer = buyItemView.findViewById(R.id.alternate_vintage_price_message_container);
            TextView percentPriceDrop = (TextView) buyItemView.findViewById(R.id.price_drop);
            TextView specialSoltatorOfferText = (TextView) buyItemView.findViewById(R.id.special_soltator_offer);
            TextView lowInventoryCount = (TextView) buyItemView.findViewById(R.id.low_inventory_count);
            lowInventoryCount.setVisibility(View.GONE);
            TextView bottlesLeftOrSold = (TextView) buyItemView.findViewById(R.id.bottles_left_or_sold);
            TextView dividerBottlesLeftOfSoldAndOfferDiscountFrom = (TextView) buyItemView.findViewById(R.id.divider_bottles_left_or_sold_and_offer_discount_from);
            TextView offerDiscountFrom = (TextView) buyItemView.findViewById(R.id.offer_discount_from);
            TextView timeUnitValue1Hours = (TextView) buyItemView.findViewById(R.id.time_unit_value_1);
            TextView timeUnitValue2Hours = (TextView) buyItemView.findViewById(R.id.time_unit_value_2);
            TextView timeUnitValue3Hours = (TextView) buyItemView.findViewById(R.id.time_unit_value_3);
            TextView timeUnitNameHours = (TextView) buyItemView.findViewById(R.id.time_unit_name_1);
            TextView timeUnitNameMinutes = (TextView) buyItemView.findViewById(R.id.time_unit_name_2);
            TextView timeUnitNameSeconds = (TextView) buyItemView.findViewById(R.id.time_unit_name_3);
            final FancyPriceView buyButton = (FancyPriceView) buyItemView.findViewById(R.id.vc_buy_button);
            TextView alternateVintage = (TextView) buyItemView.findViewById(R.id.vc_alternate_vintage);
            TextView priceMessage = (TextView) buyItemView.findViewById(R.id.vc_price_message);
            View soldBy = buyItemView.findViewById(R.id.vc_sold_by_container);
            cartContainer = buyItemView.findViewById(R.id.wines_from_merchant_exist_in_shopping_cart_container);
            View temperatureControlledShipping = buyItemView.findViewById(R.id.temperature_control_container);
            // The temperature row gets its listener on every bind and is shown only when the host
            // reports temperature control.
            temperatureControlledShipping.setOnClickListener(new TemperatureInfoClickListener(this));
            temperatureControlledShipping.setVisibility(this.host.hasTemperatureControl() ? View.VISIBLE : View.GONE);
            TextView soldByView = (TextView) buyItemView.findViewById(R.id.vc_sold_by);
            TextView cartWineCountView = (TextView) buyItemView.findViewById(R.id.cart_wine_count);
            View locationContainer = buyItemView.findViewById(R.id.vc_location_container);
            TextView location = (TextView) buyItemView.findViewById(R.id.vc_location);
            View showAllTalleLia = buyItemView.findViewById(R.id.show_all_buying_options_container);
            TextView showAllTalleLiaExtraInfo = (TextView) buyItemView.findViewById(R.id.show_all_buying_options_extra_info);
            TextView shippingEstimate = (TextView) buyItemView.findViewById(R.id.vc_shipping_estimate);
            View mixedCaseTextViewContainer = buyItemView.findViewById(R.id.mixed_case_type_2_and_3_container);
            FancyPriceView mixedCaseTextPriceView = (FancyPriceView) buyItemView.findViewById(R.id.mixed_case_type_2_and_3_text_view);

            View showAllTalleLiaTopDivider = buyItemView.findViewById(R.id.show_all_buying_options_top_divider);

            // These resets restore the plain look before the deal, price-agent and low-inventory
            // rules decide which one to show.
            priceAgentContainer.setVisibility(View.GONE);
            priceInfoContainer.setBackgroundResource(R.color.background_grey);
            specialSoltatorOfferContainer.setVisibility(View.GONE);
            offerExpiryContainer.setVisibility(View.GONE);

            if (showCheckoutOnWinePageVc) {
                dividerBottlesLeftOfSoldAndOfferDiscountFrom.setVisibility(View.GONE);
            } else {
                dividerBottlesLeftOfSoldAndOfferDiscountFrom.setVisibility(View.VISIBLE);
            }

            // perPrice and bestPrice are filled only in the no-deal branch, to find the largest
            // percentage drop among the prices.
            int perPrice = 0;
            String shippingDetails = null;
            CheckoutPriceBackend bestPrice = null;

            // A selected price with a deal switches to the special-offer presentation. Its
            // shipping details later take priority over the merchant's shipping estimate.
            if (selectedPrice != null && selectedPrice.deal != null) {
                shippingDetails = selectedPrice.deal.shipping_details;

                if (!showCheckoutOnWinePageVc) {
                    priceInfoContainer.setBackgroundResource(R.drawable.soltator_special_offer_background);
                }
                specialSoltatorOfferContainer.setVisibility(View.VISIBLE);

                String bottlesLeftAndSoldText = "";

                // The singular string is used only for exactly 1. A count of 0 is still below the
                // limit and uses the plural "bottles left" string. A null count falls through to
                // the sold-count check.
                if (selectedPrice.inventory_bottles_count != null &&
                        selectedPrice.inventory_bottles_count < LOW_INVENTORY_COUNT) {
                    if (selectedPrice.inventory_bottles_count == 1) {
                        bottlesLeftAndSoldText =
                                host.getActivity2().getString(R.string.x_bottle_left,
                                        selectedPrice.inventory_bottles_count);
                    } else {
                        bottlesLeftAndSoldText =
                                host.getActivity2().getString(R.string.x_bottles_left,
                                        selectedPrice.inventory_bottles_count);
                    }
                } else if (selectedPrice.bottles_sold_count != null &&
                        selectedPrice.bottles_sold_count > BOTTLES_SOLD_LOW_LIMIT) {
                    bottlesLeftAndSoldText =
                            host.getActivity2().getString(R.string.x_bottles_sold,
                                    selectedPrice.bottles_sold_count);
                } else {
                    // With neither message, the separator between the bottles text and the old
                    // price is hidden, since there is nothing on its left.
                    dividerBottlesLeftOfSoldAndOfferDiscountFrom.setVisibility(View.GONE);
                }

                String priceDiscount = "";

                // The old price is shown only when it is positive and higher than the current
                // amount. For example, 30 against 25 shows a struck "30", while 25 against 25
                // shows nothing.
                if (selectedPrice.discount_from_price != null &&
                        selectedPrice.discount_from_price > 0 &&
                        selectedPrice.discount_from_price > selectedPrice.amount) {
                    priceDiscount =
                            TextUtils.avgPriceFormatter(
                                    selectedPrice.discount_from_price,
                                    selectedPrice.currency, MainApplication.defaultLocale);
                }

                if (showCheckoutOnWinePageVc) {
                    String offer = CoreApplication.instance
                            .getString(R.string.soltator_offer);
                    String description = bottlesLeftAndSoldText;
                    // description becomes "left · old price" when both parts exist, only one of
                    // them when only one exists, or an empty string.
                    if (!android.text.TextUtils.isEmpty(bottlesLeftAndSoldText) && !android.text.TextUtils.isEmpty(priceDiscount)) {
                        description = AppUtils.joinThree(
                                bottlesLeftAndSoldText,
                                " · ",
                                priceDiscount);
                    } else if (android.text.TextUtils.isEmpty(bottlesLeftAndSoldText)) {
                        description = android.text.TextUtils.isEmpty(priceDiscount) ? "" : priceDiscount;
                    }
                    String offerText = AppUtils.joinThree(
                            offer,
                            " ",
                            description);

                    SpannableString s = new SpannableString(offerText);

                    // Medium font on the offer label. Each span is wrapped on its own, so a
                    // missing font, or an indexOf of -1 making setSpan throw, drops only that one
                    // style and the text still shows.
                    try {
                        Typeface tf =
                                ResourcesCompat.getFont(CoreApplication.instance,
                                        R.font.graphik_medium);
                        s.setSpan(new SpannableTextView.CustomTypefaceSpan(tf),
                                offerText.indexOf(offer),
                                offerText.indexOf(description),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } catch (Exception ignored) {

                    }

                    // Regular font on the description, from its position to the end of the text.
                    try {
                        Typeface tfMedium =
                                ResourcesCompat.getFont(CoreApplication.instance,
                                        R.font.graphik_regular);
                        s.setSpan(new SpannableTextView.CustomTypefaceSpan(tfMedium),
                                offerText.indexOf(description),
                                offerText.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception ignored) {

                    }

                    try {
                        // Strikethrough over the old price only. The redesign has no separate
                        // old-price view, so the span does the job of the paint flag used in the
                        // older layout.
                        if(!android.text.TextUtils.isEmpty(priceDiscount)) {
                            s.setSpan(new StrikethroughSpan(),
                                    offerText.indexOf(priceDiscount),
                                    offerText.indexOf(priceDiscount) + priceDiscount.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception ignored) {

                    }

                    specialSoltatorOfferText.setText(s);
                } else {
                    bottlesLeftOrSold.setText(bottlesLeftAndSoldText);

                    // OR-ing the flag keeps the view's other paint flags. The flag stays set on a
                    // reused view, which is harmless because the text is replaced on each bind.
                    offerDiscountFrom.setPaintFlags(offerDiscountFrom.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    offerDiscountFrom.setText(priceDiscount);
                }

                if (selectedPrice.deal.promo_page_information != null &&
                        selectedPrice.deal.promo_page_information.offer_end_date != null) {
                    // The remaining time is end time minus now, in milliseconds. A UTC calendar
                    // yields the same epoch millis as any zone, so the difference does not depend
                    // on the device time zone.
                    long utcTimeMillis = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                            .getTimeInMillis();
                    Date currentDate = new Date(utcTimeMillis);
                    long timeLeft = selectedPrice.deal.promo_page_information.offer_end_date.getTime() - currentDate.getTime();

                    // An offer that has already ended leaves the expiry container hidden and
                    // starts no timer.
                    if (timeLeft > 0) {
                        // The host is called before the new timer is stored, and the host keeps
                        // the timer so it outlives this bind.
                        host.prepareCountdown();
                        offerExpiryContainer.setVisibility(View.VISIBLE);
                        host.setTimer(new OfferExpiryTimer(this, timeLeft,
                                13L,
                                timeUnitValue1Hours, timeUnitValue2Hours, timeUnitValue3Hours,
                                timeUnitNameHours, timeUnitNameMinutes, timeUnitNameSeconds,
                                offerExpiryContainer));
                        host.getTimer().start();
                    }
                }
            } else {
                // Finds the price with the largest rounded drop from its old price. For example,
                // old 40 and now 30 gives round(10 / 40 × 100) = 25. Prices without a positive old
                // price are ignored, and ties keep the earlier price.
                for (final CheckoutPriceBackend p : prices) {
                    if (p.discount_from_price != null && p.discount_from_price > 0) {
                        int tmpPerPrice = Math.round((p.discount_from_price - p.amount) / p.discount_from_price * 100);
                        if (tmpPerPrice > perPrice) {
                            perPrice = tmpPerPrice;
                            bestPrice = p;
                        }
                    }
                }

                // bestPrice is non-null here, because perPrice only rises above 0 in the same step
                // that sets bestPrice, and the threshold is above 0.
                if (perPrice >= PERCENT_PRICE_DROP_FILTER) {
                    priceAgentContainer.setVisibility(View.VISIBLE);
                    String discountedPrice = TextUtils.avgPriceFormatter(
                            bestPrice.discount_from_price, bestPrice.currency,
                            MainApplication.defaultLocale);
                    String priceAgentText =
                            CoreApplication.instance.getString(R.string.x_price_drop_y, perPrice,
                                    discountedPrice);
                    // The formatted old price gets regular weight and a strikethrough. If it
                    // cannot be found in the localized string, the catch leaves the text unstyled.
                    SpannableString s = new SpannableString(priceAgentText);
                    try {
                        int startPos = priceAgentText.indexOf(discountedPrice);
                        int endPos = priceAgentText.indexOf(discountedPrice) + discountedPrice.length();

                        Typeface tfMedium =
                                ResourcesCompat.getFont(CoreApplication.instance,
                                        R.font.graphik_regular);

                        s.setSpan(new SpannableTextView.CustomTypefaceSpan(tfMedium),
                                startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        s.setSpan(new StrikethroughSpan(), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } catch (Exception ignored) {

                    }
                    percentPriceDrop.setText(s);
                }

                // The price-agent background is used only in the older layout. The redesign keeps
                // the grey set earlier.
                if (!showCheckoutOnWinePageVc) {
                    if (priceAgentContainer.getVisibility() == View.VISIBLE) {
                        priceInfoContainer.setBackgroundResource(R.drawable.price_agent_special_background);
                    }
                }
            }

            // Default: the divider under the buy button shows only when no price-agent banner is
            // visible. When logged in, the upper divider also appears. A visible banner hides
            // both.
            dividerPriceAgentBuyButton.setVisibility(View.GONE);
            if (!host.isLoggedIn() && priceAgentContainer.getVisibility() != View.VISIBLE) {
                dividerPriceAgentBuyButton.setVisibility(View.VISIBLE);
            }

            divider.setVisibility(View.GONE);
            if (host.isLoggedIn() && priceAgentContainer.getVisibility() != View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
                dividerPriceAgentBuyButton.setVisibility(View.VISIBLE);
            }

            // Picks the cheapest amount, keeping the first on ties. A selected price then
            // overrides it, even if it belongs to another merchant's list.
            double minPrice = Double.MAX_VALUE;
            CheckoutPriceBackend price = null;

            for (final CheckoutPriceBackend tmp : prices) {
                if (tmp.amount < minPrice) {
                    minPrice = tmp.amount;
                    price = tmp;
                }
            }

            if (selectedPrice != null) {
                price = selectedPrice;
            }

            buyButton.setPrice(price);

            vintage.getYear();

            // An active special offer already carries its stock text, so the low-inventory line is
            // skipped. Otherwise stock from 1 to 49 shows the quantity string, and 0 does not.
            if (specialSoltatorOfferContainer.getVisibility() == View.VISIBLE) {
                dividerPriceAgentBuyButton.setVisibility(View.GONE);
            } else if (price.inventory_bottles_count != null &&
                    price.inventory_bottles_count > 0 &&
                    price.inventory_bottles_count < LOW_INVENTORY_COUNT) {
                lowInventoryCount.setVisibility(View.VISIBLE);
                lowInventoryCount.setText(host.getActivity2().getResources()
                        .getQuantityString(R.plurals.only_x_bottles_left_at_this_price, price.inventory_bottles_count, price.inventory_bottles_count));
                dividerPriceAgentBuyButton.setVisibility(View.VISIBLE);

                // discountFlag records whether the price-agent banner was visible, so the
                // analytics payload can say whether a discount was shown next to the low-stock
                // line.
                boolean discountFlag = false;
                if (priceAgentContainer.getVisibility() != View.VISIBLE) {
                    dividerPriceAgentLowInventory.setVisibility(View.VISIBLE);

                    if (!showCheckoutOnWinePageVc) {
                        priceInfoContainer.setBackgroundResource(R.drawable.low_inventory_count_background);
                    }
                } else {
                    discountFlag = true;
                }

                int inventory_count = price.inventory_bottles_count;
                // The flag is set before logging, so a rebind, even with another count, never logs
                // the event again.
                if (!lowInventoryTracked) {
                    lowInventoryTracked = true;
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_LOW_INVENTORY_SHOW, new Serializable[]{
                            "Shown", Boolean.TRUE,
                            "Inventory_bottles_count", inventory_count,
                            "Discount_from_price", discountFlag});
                }
            }

            // The year header appears when the availability refers to a different, non-"0" year
            // than this vintage. Its divider is added only when there is no price message below
            // it.
            if (availability != null && availability.vintage != null && availability.vintage.year != null &&
                    !vintage.getYear().equals(availability.vintage.year) &&
                    !"0".equals(availability.vintage.year)) {
                ((TextView) priceView).setText(
                        TalleLiaActivity.formatVintageYear(availability.vintage.year, vintage.getLocal_wine()));
                priceView.setVisibility(View.VISIBLE);

                boolean hasPriceMessage =
                        price != null && price.message != null && !android.text.TextUtils.isEmpty(price.message);
                if (!hasPriceMessage) {
                    priceViewDivider.setVisibility(View.VISIBLE);
                }
            }

            // The listener captures this bind's availability, vintage, price, merchant and user
            // vintage.
            buyButton.setOnClickListener(new QuantityPickerClickListener2(this, availability, vintage, price, merchant, userVintage));

            alternateVintage.setVisibility(View.GONE);
            // Compares vintage ids rather than years. An alternate vintage with the same year
            // still shows the label, and the cleanup at the end may hide it again.
            if (availability != null && availability.vintage != null &&
                    availability.vintage.id != vintage.getId()) {
                alternateVintage.setText(TalleLiaActivity.formatVintageYear(availability.vintage.year, vintage.getLocal_wine()));
                alternateVintage.setVisibility(View.VISIBLE);
            }

            // Text is cleared as well as hidden, so a reused view never shows the previous price's
            // message.
            priceMessage.setVisibility(View.GONE);
            priceMessage.setText("");
            if (!android.text.TextUtils.isEmpty(price.message)) {
                priceMessage.setText(price.message);
                priceMessage.setVisibility(View.VISIBLE);
            }

            alternateVintageMessageContainer.setVisibility(View.GONE);
            if (alternateVintage.getVisibility() == View.VISIBLE || priceMessage.getVisibility() == View.VISIBLE) {
                alternateVintageMessageContainer.setVisibility(View.VISIBLE);
            }

            // A US merchant with a state uses the state name from the lower-cased state code. Any
            // other country code uses the Locale display name, for example "fr" giving "France"
            // with an English display locale.
            String countryName = "";
            if (!android.text.TextUtils.isEmpty(merchant.getCountry())) {
                if ("us".equals(merchant.getCountry()) &&
                        !android.text.TextUtils.isEmpty(merchant.getState())) {
                    countryName =
                            CheckoutUtils.usStateName(merchant.getState().toLowerCase());
                } else {
                    countryName = new Locale(
                            MainApplication.defaultLocale.getLanguage(),
                            merchant.getCountry()).getDisplayCountry();
                    if (android.text.TextUtils.isEmpty(countryName)) {
                        countryName = "";
                    }
                }
            }

            locationContainer.setVisibility(View.GONE);
            // The location line exists only in the older layout. The redesign puts the country
            // into the sold-by or cart text instead.
            if (!showCheckoutOnWinePageVc && !android.text.TextUtils.isEmpty(countryName)) {
                locationContainer.setVisibility(View.VISIBLE);
                location.setText(countryName + ".");
            }

            // A named merchant shows either a link to the user's cart, when a cart for this
            // merchant has at least one valid item, or a "sold by" line. A merchant without a name
            // gets a blank sold-by row wired to the offer listener.
            if (!android.text.TextUtils.isEmpty(merchant.getName())) {
                final long merchantId = merchant.getId();
                CartBackend shoppingCart = null;
                for (final CartBackend oldCart : CartManager.carts) {
                    if (oldCart.merchant_id == merchantId && oldCart.hasAtLeastOneValidItem()) {
                        shoppingCart = oldCart;
                        break;
                    }
                }
                if (shoppingCart != null) {
                    soldBy.setVisibility(View.GONE);
                    cartContainer.setVisibility(View.VISIBLE);
                    if (showCheckoutOnWinePageVc) {
                        // The redesign builds HTML so the merchant name appears in the red font
                        // colour. countCartItems is passed twice: once as the plural selector and
                        // once as the number formatted into the text.
                        cartWineCountView.setText(Html.fromHtml(host.getActivity2().getResources()
                                        .getQuantityString(R.plurals.wines_in_your_cart_from_merchant,
                                                countCartItems(merchant.getId()),
                                                countCartItems(merchant.getId()),
                                                AppUtils.newBuilderWith("<font color=#8e041a>")
                                                        .append(merchant.getName())
                                                        .append("</font>")
                                                        .toString(),
                                                countryName)

                        ));

                    } else {
                        cartWineCountView.setText(host.getActivity2().getResources()
                                .getQuantityString(R.plurals.wines_in_your_cart_from_merchant, countCartItems(merchant.getId()), countCartItems(merchant.getId()),
                                        merchant.getName(), countryName));
                    }
                    // The listener gets the cart found above.
                    cartContainer.setOnClickListener(new ShoppingCartClickListener(this, shoppingCart));
                } else {
                    soldBy.setVisibility(View.VISIBLE);
                    cartContainer.setVisibility(View.GONE);

                    if (showCheckoutOnWinePageVc) {
                        soldByView.setText(Html.fromHtml(host.getActivity2().getString(R.string.sold_by_merchant_location,
                                AppUtils.newBuilderWith("<font color=#8e041a>")
                                        .append(merchant.getName())
                                        .append("</font>")
                                        .toString(),
                                countryName)));
                    } else {
                        soldByView.setText(host.getActivity2().getString(R.string.sold_by_merchant, merchant.getName()));
                    }
                    soldBy.setOnClickListener(new MerchantClickListener(this, merchant));
                }
            } else {
                soldBy.setVisibility(View.VISIBLE);
                cartContainer.setVisibility(View.GONE);
                soldByView.setText("");
                soldBy.setOnClickListener(new MerchantOfferClickListener(this, merchant));
            }

            // Deal shipping details win over the merchant's estimate. shippingDetails is non-null
            // only when the selected price has a deal.
            shippingEstimate.setVisibility(View.GONE);
            if (!android.text.TextUtils.isEmpty(shippingDetails)) {
                shippingEstimate.setText(shippingDetails);
                shippingEstimate.setVisibility(View.VISIBLE);
            } else if (!android.text.TextUtils.isEmpty(merchant.getShipping_estimate())) {
                shippingEstimate.setText(merchant.getShipping_estimate());
                shippingEstimate.setVisibility(View.VISIBLE);
            }

            showAllTalleLia.setVisibility(View.GONE);

            // The buying-options entry is offered only without a source id, or for pro users. It
            // then shows for pro users, for more than one merchant, or when the host reports extra
            // offers. Any exception leaves it hidden.
            if (sourceId == null || host.isPro()) {
                try {
                    if (host.isPro() || merchantCount > 1 || host.hasAdditionalOffers()) {
                        showAllTalleLia.setVisibility(View.VISIBLE);
                        // Tracking runs each time the entry is shown, so each bind that shows it
                        // reports a view.
                        host.trackTalleLiaView();
                        showAllTalleLia.setOnClickListener(new VintagePriceTapListener(this, vintage, availability));
                    }
                } catch (Exception ignored) {
                }

                if (showCheckoutOnWinePageVc) {
                    showAllTalleLiaExtraInfo.setText("");

                    boolean hasContent = false;
                    if (host.getVintageCount() > 0) {
                        showAllTalleLiaExtraInfo.append(host.getActivity2().getResources()
                                .getQuantityString(R.plurals.x_vintage_plural, host.getVintageCount(), host.getVintageCount()));
                        hasContent = true;
                    }
                    // One less than the host's count is displayed. For example, 3 shows "2 other
                    // sellers", while 1 or 0 shows nothing.
                    int otherSellersCount = host.getOtherSellersCount() - 1;
                    if (otherSellersCount > 0) {
                        if (hasContent) {
                            showAllTalleLiaExtraInfo.append(" · ");
                        }
                        showAllTalleLiaExtraInfo.append(host.getActivity2().getResources()
                                .getQuantityString(R.plurals.x_other_seller_plural, otherSellersCount, otherSellersCount));
                    }
                    // The extra-info line hides itself when neither the vintage count nor the
                    // seller count added text.
                    showAllTalleLiaExtraInfo.setVisibility(showAllTalleLiaExtraInfo.getText().length() == 0 ?
                            View.GONE : View.VISIBLE);
                }
            }

            if (showCheckoutOnWinePageVc) {
                // findViewById returns null when the inflated layout has no view with this id,
                // hence the check before copying the entry's visibility.
                if (showAllTalleLiaTopDivider != null) {
                    showAllTalleLiaTopDivider.setVisibility(showAllTalleLia.getVisibility());
                }
            }

            // Removes the duplicated year. If the year header is shown with no message, the whole
            // alternate-vintage container goes. If a message is also shown, only the duplicate
            // year label is hidden and the message stays.
            if (alternateVintage.getVisibility() == View.VISIBLE &&
                    priceMessage.getVisibility() == View.GONE &&
                    priceView.getVisibility() == View.VISIBLE) {
                alternateVintageMessageContainer.setVisibility(View.GONE);
            } else if (alternateVintage.getVisibility() == View.VISIBLE &&
                    priceMessage.getVisibility() == View.VISIBLE &&
                    priceView.getVisibility() == View.VISIBLE) {
                alternateVintage.setVisibility(View.GONE);
            }

            // The mixed-case row is controlled only by the field, in both layouts.
            mixedCaseTextViewContainer.setVisibility(mixedCase != null ? View.VISIBLE :
                    View.GONE);

            if (mixedCase != null) {
                MixedCaseClickListener mixedCaseClickListener = new MixedCaseClickListener(this);
                mixedCaseTextViewContainer.setOnClickListener(mixedCaseClickListener);
                mixedCaseTextPriceView.setOnClickListener(mixedCaseClickListener);

                // The price text is cleared first. It is set again, and the view shown, only when
                // the first content item has a price to give the currency.
                mixedCaseTextPriceView.setText(null);
                if (mixedCase.contents != null && !mixedCase.contents.isEmpty() &&
                        mixedCase.contents.get(0).item != null) {
                    if (mixedCase.contents.get(0).item.price != null) {
                        mixedCaseTextPriceView.setPrice(mixedCase.totalPrice, mixedCase.contents.get(0).item.price.currency);
                        mixedCaseTextPriceView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        else if (webPrice != null && webPrice.first != null && webPrice.second != null) {
            @LayoutRes int layout;
            if (showCheckoutOnWinePageVc) {
                layout = R.layout.buy_item_view_wine_page_web_container_redesign;
            } else {
                layout = R.layout.buy_item_view_wine_page_web_container;
            }
            View buyItemView = this.inflateBuyItem(layout, viewHolder);

            View webPriceContainer = buyItemView.findViewById(R.id.web_price_container);
            View nonSoltatorPriceContainer = buyItemView.findViewById(R.id.non_soltator_price_container);
            TextView priceSymbolLeft = (TextView) buyItemView.findViewById(R.id.symbol_left);
            TextView priceView = (TextView) buyItemView.findViewById(R.id.price);
            TextView priceSymbolRight = (TextView) buyItemView.findViewById(R.id.symbol_right);
            TextView alternateVintage = (TextView) buyItemView.findViewById(R.id.alternate_vintage);
            TextView priceMessage = (TextView) buyItemView.findViewById(R.id.price_message);
            TextView soldBy = (TextView) buyItemView.findViewById(R.id.sold_by);
            View showAllTalleLia = buyItemView.findViewById(R.id.show_all_buying_options);
            View showAllTalleLiaDivider = buyItemView.findViewById(R.id.show_all_buying_options_divider);
            TextView showAllTalleLiaText = (TextView) buyItemView.findViewById(R.id.show_all_buying_options_text);

            MerchantBackend merchant = webPrice.first;
            CheckoutPriceBackend price = webPrice.second;

            PriceTextHelper.setPriceText(priceSymbolLeft, priceView, priceSymbolRight, price);

            alternateVintage.setVisibility(View.GONE);

            webPriceContainer.setVisibility(View.VISIBLE);
            nonSoltatorPriceContainer.setVisibility(View.GONE);

            if (availability != null && availability.vintage != null &&
                    availability.vintage.id != vintage.getId()) {
                alternateVintage.setText(TalleLiaActivity.formatVintageYear(availability.vintage.year, vintage.getLocal_wine()));
                alternateVintage.setVisibility(View.VISIBLE);
            }

            priceMessage.setVisibility(View.GONE);
            if (!android.text.TextUtils.isEmpty(price.message)) {
                priceMessage.setVisibility(View.VISIBLE);
                priceMessage.setText(price.message);
            }

            // Sold-by text is set only for a named merchant. Otherwise the view keeps whatever
            // text the reused layout already had.
            if (!android.text.TextUtils.isEmpty(merchant.getName())) {
                soldBy.setText(this.host.getActivity2().getString(R.string.sold_by_merchant, merchant.getName()));
            }

            boolean showAllBuyingOvertionsFlag = false;

            // Here one merchant or extra offers is enough, unlike the checkout branch, which needs
            // more than one, and pro status plays no part.
            if (sourceId == null && (merchantCount >= 1 || host.hasAdditionalOffers())) {
                showAllBuyingOvertionsFlag = true;
                host.trackTalleLiaView();
                showAllTalleLiaDivider.setVisibility(View.VISIBLE);
            }

            // The listener also receives both merchant lists, for use when the user taps the web
            // price.
            webPriceContainer.setOnClickListener(new OnlineRetailerClickListener(this, availability, vintage, merchant, price, primaryMerchants, secondaryMerchants));

            // In shop markets, the web price is replaced by the non-Soltator container and buying
            // options are always offered.
            if (MainApplication.isInShopMarkets()) {
                webPriceContainer.setVisibility(View.GONE);
                nonSoltatorPriceContainer.setVisibility(View.VISIBLE);
                showAllTalleLiaDivider.setVisibility(View.GONE);
                showAllBuyingOvertionsFlag = true;
            }

            // The redesign never shows the web price container. It uses the non-Soltator container
            // and only toggles the options text, with its own click listener. The older layout
            // toggles the whole entry.
            if (showCheckoutOnWinePageVc) {
                webPriceContainer.setVisibility(View.GONE);
                if (showAllBuyingOvertionsFlag) {
                    showAllTalleLiaText.setVisibility(View.VISIBLE);
                    showAllTalleLia.setOnClickListener(new PriceAvailabilityClickListener(this, vintage, availability));
                } else {
                    showAllTalleLiaText.setVisibility(View.GONE);
                }
                showAllTalleLiaDivider.setVisibility(View.VISIBLE);
                nonSoltatorPriceContainer.setVisibility(View.VISIBLE);
            } else {
                if (showAllBuyingOvertionsFlag) {
                    showAllTalleLia.setVisibility(View.VISIBLE);
                    showAllTalleLia.setOnClickListener(new VintagePriceClickListener(this, vintage, availability));
                } else {
                    showAllTalleLia.setVisibility(View.GONE);
                }
            }

        } else if (CheckoutUtils.isOnline() && !priceLoadShown && this.host.canShowLoading()) {
            View loadingView = this.inflateBuyItem(R.layout.buy_item_view_wine_page_loading_container, viewHolder);

            View divider = loadingView.findViewById(R.id.divider);
            divider.setVisibility(View.GONE);

            if (host.isLoggedIn()) {
                divider.setVisibility(View.VISIBLE);
            }
            View loadingPrice = loadingView.findViewById(R.id.loading_price);
            // The loading price line appears only while no availability has arrived and the
            // vintage already has a market price of a type listed in
            // PriceAvailabilityHelper.marketPriceTypes.
            if (availability == null && vintage != null &&
                    vintage.getPriceAvailability() != null &&
                    vintage.getPriceAvailability().getMarketPrice() != null &&
                    PriceAvailabilityHelper.marketPriceTypes.contains(
                            vintage.getPriceAvailability().getMarketPrice().getType())) {
                loadingPrice.setVisibility(View.VISIBLE);
            } else {
                loadingPrice.setVisibility(View.GONE);
            }
        } else {
            // No prices and no loading: the buy area is emptied, so the next inflateBuyItem call
            // always inflates a fresh child.
            viewHolder.buyItemContainer.removeAllViews();
        }
    }

    /**
     * Listeners are attached once per holder and keep a reference to this adapter. Taps therefore
     * act on the adapter's fields at tap time, not at creation time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final BuyItemViewHolder h = new BuyItemViewHolder(
                AppUtils.inflateLayout(parent, R.layout.winedetails_rating, parent, false));
        h.wishButton.setOnClickListener(new WishlistToggleClickListener(this, 500L, h));
        h.actionsButton.setOnClickListener(new NavigateClickListener(this));
        h.shareButton.setOnClickListener(new VintageTaskClickListener(this));
        return h;
    }

    /**
     * Holds the rating-strip views. ratingView is reassigned during binding between the rated and
     * unrated widgets, while buyItemContainer holds the single buy-area child.
     */
    public static class BuyItemViewHolder extends RecyclerView.ViewHolder {
        public WineRating ratingView;
        public View actionsButton;
        public TextView shareButton;
        public CheckedTextView wishButton;
        public View howDidYouLikeView;
        public View lastRatedView;
        public RatingBar lastRatedRating;
        public TextView tapToRateView;
        public LinearLayout buyItemContainer;
        public LinearLayout ratingBarContainer;

        public BuyItemViewHolder(View itemView) {
            super(itemView);
            // Starts on the unrated widget. onBindViewHolder switches it only for logged-in users.
            ratingView = (WineRating) itemView.findViewById(R.id.wine_rating_unrated);
            actionsButton = itemView.findViewById(R.id.actions_button);
            shareButton = (TextView) itemView.findViewById(R.id.share_button);
            wishButton = (CheckedTextView) itemView.findViewById(R.id.wish_button);
            howDidYouLikeView = itemView.findViewById(R.id.howDidYouLike_TextView);
            lastRatedView = itemView.findViewById(R.id.youLastRatedIt);
            lastRatedRating = (RatingBar) itemView.findViewById(R.id.youLastRatedItRating);
            tapToRateView = (TextView) itemView.findViewById(R.id.tapToRate_TextView);
            buyItemContainer = (LinearLayout) itemView.findViewById(R.id.buy_item_container);
            ratingBarContainer = (LinearLayout) itemView.findViewById(R.id.rating_bar);
        }
    }

    /**
     * Services the adapter needs from its screen. The timer getter and setter keep the offer
     * countdown alive across binds: setTimer stores the timer and getTimer is used to start it.
     * getActivity2 is used for intents, strings and resources; the counts feed the buying-options
     * text; the tracking and selectPrice calls report back to the screen.
     */
    public interface BuyItemHost {
        CountDownTimer getTimer();

        void setTimer(final CountDownTimer timer);

        AppCompatActivity getActivity2();

        int getVintageCount();

        int getOtherSellersCount();

        boolean hasAdditionalOffers();

        boolean isPro();

        boolean isLoggedIn();

        UserVintageListener getRatingHandler();

        boolean canShowLoading();

        TrackingSource getFromScreen();

        Vintage getVintage();

        boolean hasTemperatureControl();

        String getUserLanguage();

        void prepareCountdown();

        void trackTalleLiaView();

        void selectPrice(final CheckoutPriceBackend price);
    }
}
