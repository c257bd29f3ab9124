/*
 * Binds the market's supercard band, a RecyclerView adapter whose rows each show one
 * SupercardItem: a recommended vintage with its rating, images, price and footer headline, plus
 * either a cached community review or, for deal cards, an editor note and offer countdown.
 * bindItemText and applyRankingHeadline compute each item's footer headline and badge icon, which
 * onBindViewHolder later only reads. fetchCommunityReviews fills the reviewsByItem cache
 * asynchronously and refreshes a row when its review arrives. handleError clears that cache and
 * the country manager before requesting the feature flag again. A single adapter-wide
 * CountDownTimer is shared, so binding a new short-lived deal cancels the previous one.
 */
package app.market.band2;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Card;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.EvdazoFragment;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.bands.MarketBandType;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.callbacks.BandCallback;
import app.market.actions.SignalTypeManager;
import app.market.band.BandAdapter;
import d.v.m0.viewholders.ReviewViewHolder;
import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.PriceBadgeHelper;
import app.vintage.RemoteConfigManager;
import app.vintage.UserMentionManager;
import app.vintage.VintageHelper;
import app.sections.BandContext;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SupercardAdapter extends BandAdapter {
    /**
     * Shared by all instances; each constructor call sets its time zone to UTC, so anything
     * formatted with it gives UTC clock times rather than device-local ones.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.US);

    public static String TAG = "t1";
    /**
     * SupercardItem does not override equals or hashCode, so entries are keyed by object identity:
     * a rebuilt item with identical content misses the cache and triggers a new request.
     */
    public final Map<SupercardItem, ReviewBackend> reviewsByItem = new HashMap<>(); // cache the review against the item
    public final FragmentActivity activity;
    /**
     * Supplies the editor alias and image on BEST_SOLTATOR_DEAL cards; while it is null, as after
     * handleError, the editor group stays hidden.
     */
    public CountryManager countryManager;
    public EvdazoFragment.TopShopItem evdazoListener;
    /**
     * One timer for the whole adapter; binding a deal that ends within a day cancels whichever
     * timer was running, so at most one card counts down live at a time.
     */
    public CountDownTimer countdownTimer;

    public SupercardAdapter(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.activity = activity;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.SUPER_CARD;
    }

    /**
     * Empties the review cache and drops the country manager before requesting the
     * market_supercards flag, so the next load starts from empty state; SuperCardCallback receives
     * both this adapter and the band callback.
     */
    @Override
    public synchronized void handleError(final BandCallback callback) throws IOException {
        //reset
        reviewsByItem.clear();
        countryManager = null;
        RemoteConfigManager.getInstance().getFeatureFlag("market_supercards", new SuperCardCallback(this, callback));
    }

    /**
     * Starts one community-review request per item that has a vintage with a wine and no cached
     * review yet. Requests run asynchronously, so rows first bind without a review and are rebound
     * once one arrives.
     */
    public final synchronized void fetchCommunityReviews(final List<SupercardItem> items) {
        if (!items.isEmpty()) {
            for (final SupercardItem item : items) {
                if (item.vintage != null && item.vintage.wine != null) {
                    Integer vintageId = null;
                    // The year maps to the vintage id sent with the request: N.V. or 8888 gives
                    // 8888, U.V. or 9999 gives 9999, a numeric year such as 2015 is parsed as is,
                    // and an empty or non-numeric year leaves it null.
                    if (!TextUtils.isEmpty(item.vintage.getYear())) {
                        if ("N.V.".equalsIgnoreCase(item.vintage.getYear()) || "8888".equals(item.vintage.getYear())) {
                            vintageId = Integer.valueOf(8888);
                        } else if ("U.V.".equalsIgnoreCase(item.vintage.getYear()) || "9999".equals(item.vintage.getYear())) {
                            vintageId = Integer.valueOf(9999);
                        } else {
                            // A year such as 2015a fails to parse and is ignored, so the request
                            // still goes out with a null vintage id instead of stopping the loop.
                            try {
                                vintageId = Integer.parseInt(item.vintage.getYear(), 10);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    // Only the cache is checked, so an item that already holds a review skips the
                    // network call.
                    if (!reviewsByItem.containsKey(item)) {
                        ApiClient.getInstance().getApi().getHelpfulCommunityWineReviews(item.vintage.wine.getId(), vintageId, 1).enqueue(
                                new retrofit2.Callback<List<ReviewBackend>>() {
                                    @Override
                                    public void onResponse(retrofit2.Call<List<ReviewBackend>> call, retrofit2.Response<List<ReviewBackend>> response) {
                                        // An unsuccessful status, a null or empty body, or a
                                        // failure leaves the item uncached, so a later call
                                        // requests it again.
                                        if (response.isSuccessful()) {
                                            // Only the first review is kept. The refreshed row is
                                            // the item's index in the list passed in, which is the
                                            // right adapter position only when that list has the
                                            // adapter's own order.
                                            if (response.body() != null && !response.body().isEmpty()) {
                                                // cache the review by item for the next binds, to avoid unnecessary API call
                                                reviewsByItem.put(item, response.body().get(0));
                                                // refresh the row of this item
                                                SupercardAdapter.this.notifyItemChanged(items.indexOf(item));
                                            }
                                        }
                                    }

                                    // Failures are dropped and the card keeps showing no review.
                                    @Override
                                    public void onFailure(retrofit2.Call<List<ReviewBackend>> call, Throwable t) {
                                    }
                                }
                        );
                    }
                }
            }
        }
    }

    /**
     * Turns a rank within a total into a whole-number percentile held to 1..99. Example: rank 3 of
     * 200 gives 0.015, rounded to 2; rank 1 of 500 rounds to 0 and is raised to 1; rank 199 of 200
     * rounds to 100 and is capped at 99.
     */
    public final int percentileOf(RankingItem rankingItem) {
        float percentile = -1;
        // A rank above the total, or a total of zero or less, skips the division and leaves -1, so
        // the method returns -100.
        if (rankingItem.rank <= rankingItem.total && rankingItem.total > 0) {
            percentile = ((float) rankingItem.rank) / rankingItem.total;
            // The clamps compare the rounded percentage, so anything that would show as 0 or 1
            // becomes 1, and 99 or 100 becomes 99.
            if (Math.round(percentile * 100) <= 1)
                percentile = 0.01f; // a minimum relative percentile value to avoid 0%
            else if (Math.round(percentile * 100) >= 99)
                percentile = 0.99f; // a maximum relative percentile value to avoid 100%
        }
        return Math.round(percentile * 100);
    }

    /**
     * Builds a readable countdown from now until futureTime in epoch milliseconds. The UTC
     * calendar affects only its fields, not getTimeInMillis, so the difference is plain elapsed
     * time; onBindViewHolder calls this only when the end date is after now.
     */
    public final String formatCountdown(long futureTime) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long currentTime = now.getTimeInMillis();
        long timeLeft = futureTime - currentTime;

        // Splits the remainder into whole days plus leftover hours, minutes and seconds; e.g. 1
        // day 5 h 30 min left gives days 1, hours 5, minutes 30.
        long days = TimeUnit.MILLISECONDS.toDays(timeLeft);
        long hours = TimeUnit.MILLISECONDS.toHours(timeLeft) % TimeUnit.DAYS.toHours(1);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeLeft) % TimeUnit.HOURS.toMinutes(1);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeLeft) % TimeUnit.MINUTES.toSeconds(1);

        // This zero-padded days:hours:minutes:seconds text is replaced in every branch below, so
        // it is never returned.
        String result = String.format("%02d:%02d:%02d:%02d", days, hours, minutes, seconds);

        // Under a day only hours and minutes are shown, each through its own plural resource;
        // seconds are never displayed.
        if (days == 0) {
            result = CoreApplication.instance.getResources().getQuantityString(R.plurals.n_hrs, (int) hours, hours) + " : " + CoreApplication.instance.getResources().getQuantityString(R.plurals.n_mins, (int) minutes, minutes);
        } else {
            // Exactly 2 days and 0 hours goes to the one-day resource with hours forced to 24.
            // Example: 1 day 5 h passes hours 5, 2 days 0 h passes 24, and 3 days 2 h goes to the
            // multi-day resource with 3 and 2.
            if (days == 1 || (days == 2 && hours == 0)) {
                if (days == 2) {
                    hours = 24;
                }
                // Here and below the plural quantity passed is the minute count, while the format
                // arguments are the hours and days.
                result = CoreApplication.instance.getResources().getQuantityString(R.plurals.market_1_day_y_hours_plural, (int) minutes, hours);
            } else {
                result = CoreApplication.instance.getResources().getQuantityString(R.plurals.market_z_days_y_hours_plural, (int) minutes, days, hours);
            }
        }

        return result;
    }

    /**
     * Sets the footer icon and headline text based on the item type.
     *
     * @param item The item of the super card item view
     */
    public final void bindItemText(SupercardItem item) {
        // onBindViewHolder only reads iconRes and headline, so this must run on an item before it
        // is bound for the badge and footer text to appear. Types not listed here are left
        // untouched.
        if ("NUMBER_ONE_WINE".equals(item.type) || "TOPLIST".equals(item.type)) {
            item.iconRes = R.drawable.ic_toplist_24;
            // The ranked headline needs both a toplist name and a rank; without them the item
            // keeps the toplist icon and no headline, so no footer text is shown.
            if (item.metadata != null && item.metadata.toplist != null && !TextUtils.isEmpty(item.metadata.toplist.getName()) && item.metadata.toplistRank != null) {
                item.headline = this.activity.getString(R.string.ranked_x_in_y, item.metadata.toplistRank, item.metadata.toplist.getName());
            }
        } else if ("ML_RECOMMENDATION".equals(item.type)) {
            item.iconRes = R.drawable.ic_magic_24;
            item.headline = this.activity.getString(R.string.based_on_your_taste_and_the_magic_of_deep_soltator_knowledge);
        } else if ("FAVORITE_REGIONAL_STYLE".equals(item.type)) {
            if (item.metadata != null && item.metadata.wine_style != null && item.metadata.wine_style.getId() != null) {
                // Reads the current user's stats for this style from the local database;
                // onBindViewHolder runs the same query to fill the card headline.
                org.greenrobot.greendao.query.QueryBuilder styleQuery = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
                org.greenrobot.greendao.query.WhereCondition userCondition = AppUtils.resolveApplication(UserWineStyleDao.Properties.User_id);
                org.greenrobot.greendao.query.WhereCondition[] styleConditions = {UserWineStyleDao.Properties.Style_id.eq(item.metadata.wine_style.getId())};
                styleQuery.where(userCondition, styleConditions);
                UserWineStyle userWineStyle = (UserWineStyle) styleQuery.unique();
                // A favorite needs at least 2 ratings averaging 3.8 or more: 5 ratings at 4.1
                // qualify, while 1 rating at 4.5 or 10 at 3.7 do not. If it fails, neither icon
                // nor headline is set.
                if (userWineStyle != null && userWineStyle.getRatings_count() >= 2 && userWineStyle.getRatings_average() >= 3.8) {
                    item.iconRes = R.drawable.ic_your_style_24;
                    item.headline = this.activity.getString(R.string.one_of_your_favorite_styles_x_ratings_with_an_average_rating_of_y, userWineStyle.getRatings_count(), userWineStyle.getRatings_average());
                }
            }
        } else if ("BEST_FROM_YOUR_WISH_LIST".equals(item.type)) {
            // Starts with the wish-list icon; applyRankingHeadline swaps it for the social-rating
            // icon when a ranking headline applies, and otherwise the icon becomes the
            // best-vintage one with a wish-list headline.
            item.iconRes = R.drawable.ic_wishlisted_24;
            applyRankingHeadline(item.vintage, item);
            if (item.headline == null) {
                item.iconRes = R.drawable.ic_best_vintage_24;
                // The wish-list date uses the device locale with the full month name, day and
                // year.
                if (item.metadata != null && item.metadata.wishlisted_at != null) {
                    item.headline = this.activity.getString(R.string.you_wish_listed_this_wine_in_x, new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(item.metadata.wishlisted_at));
                } else {
                    item.headline = this.activity.getString(R.string.you_wish_listed_this_wine);
                }
            }
        } else if ("WORTH_TASTING_AGAIN".equals(item.type)) {
            item.iconRes = R.drawable.ic_best_vintage_24;
            applyRankingHeadline(item.vintage, item);
            if (item.headline == null) {
                // The rating fallback needs a positive rating and a creation date. The rating is
                // formatted to one decimal in the default locale, so 4.0 may appear with a comma.
                if (item.userVintage != null && item.userVintage.review != null && item.userVintage.review.getRating() > 0f && item.userVintage.review.getCreated_at() != null) {
                    item.headline = this.activity.getString(R.string.you_rated_this_wine_x_in_y,
                            String.format("%.1f", item.userVintage.review.getRating()),
                            new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(item.userVintage.review.getCreated_at()));
                } else {
                    item.headline = this.activity.getString(R.string.best_of_the_wines_you_tasted);
                }
            }
        } else if ("BEST_SOLTATOR_DEAL".equals(item.type)) {
            // Deal cards get only the timer icon here; their footer content comes from the deal
            // metadata in onBindViewHolder.
            item.iconRes = R.drawable.ic_timer_24;
        }
    }

    /**
     * Sets a headline from the first ranking scope where the vintage is in the top 10%, checked in
     * the order global, country, region, winery. vintage must be non-null, and a null ranking
     * leaves the item untouched. Country and region count only when their display name is known.
     */
    public final void applyRankingHeadline(VintageBackend vintage, SupercardItem item) {
        if (vintage.ranking != null) {
            String wineryName = null;
            String regionName = null;
            String countryName = null;
            if (vintage.wine != null) {
                if (vintage.wine.region != null) {
                    regionName = vintage.wine.region.getName();
                    // The country name is the region's country code shown in the app's current
                    // language via Locale.getDisplayCountry.
                    Locale locale = new Locale(MainApplication.currentLocale.getLanguage(), vintage.wine.region.getCountry());
                    countryName = locale.getDisplayCountry();
                }
                if (vintage.wine.winery != null) {
                    wineryName = vintage.wine.winery.getName();
                }
            }
            // A global rank of 30 out of 1000 gives 3, which is under 10 and wins even if the
            // country rank is better, since the scopes are checked in order.
            if (vintage.ranking.getGlobal() != null && percentileOf(vintage.ranking.getGlobal()) < 10) {
                item.headline = this.activity.getString(R.string.highlights_top_rated_global, percentileOf(vintage.ranking.getGlobal()));
            } else if (vintage.ranking.getCountry() != null && percentileOf(vintage.ranking.getCountry()) < 10 && countryName != null) {
                item.headline = this.activity.getString(R.string.highlights_top_rated, percentileOf(vintage.ranking.getCountry()), countryName);
            } else if (vintage.ranking.getRegion() != null && percentileOf(vintage.ranking.getRegion()) < 10 && regionName != null) {
                item.headline = this.activity.getString(R.string.highlights_top_rated, percentileOf(vintage.ranking.getRegion()), regionName);
            } else if (vintage.ranking.getWinery() != null && percentileOf(vintage.ranking.getWinery()) < 10) {
                // The winery scope does not require a winery name, so wineryName may be passed as
                // null.
                item.headline = this.activity.getString(R.string.highlights_top_rated_winery, percentileOf(vintage.ranking.getWinery()), wineryName);
            }
            // The social-rating icon replaces the caller's icon only when the item has a headline
            // after these checks.
            if (item.headline != null) {
                item.iconRes = R.drawable.ic_social_rating_20;
            }
        }
    }

    /**
     * Track band shown event
     *
     * @param cardType The card type
     */
    public final void trackBandShown(String cardType) {
        // Band type and position are fixed; only the card type changes between calls.
        Serializable[] payload = {"Band type", "Today-supercard", "Card type", cardType, "Position of the band", 0};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_SHOW_BAND, payload);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a ReviewViewHolder, so the cast matches. Each view
        // touched below is reset first because holders are reused across items of different types.
        ReviewViewHolder superCardHolder = (ReviewViewHolder) holder;
        SupercardItem item = (SupercardItem) getItem(position);
        superCardHolder.title.setVisibility(View.VISIBLE);
        superCardHolder.headline.setVisibility(View.VISIBLE);
        superCardHolder.backgroundImage.setImageResource(R.drawable.winecard_red_placeholder);
        superCardHolder.noteView.setBackgroundColor(this.activity.getColor(R.color.glass_light));
        superCardHolder.title.setText("");
        superCardHolder.headline.setText("");
        // The toplist title names the user's market: in the US the state name from the saved state
        // preference, elsewhere the saved country code's name in the current language.
        if ("NUMBER_ONE_WINE".equals(item.type) || "TOPLIST".equals(item.type)) {
            String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
            if ("us".equals(countryCode)) {
                String stateCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", "");
                superCardHolder.title.setText(Address.getStateName(stateCode, this.activity));
            } else {
                String defaultLanguage = MainApplication.currentLocale.getLanguage();
                superCardHolder.title.setText((new Locale(defaultLanguage, countryCode)).getDisplayCountry());
            }
            superCardHolder.headline.setText(this.activity.getString(R.string.supercard_headline_number_one_wine));
        } else if ("ML_RECOMMENDATION".equals(item.type)) {
            superCardHolder.title.setText(this.activity.getString(R.string.supercard_title_ml_recommendation));
            superCardHolder.headline.setText(this.activity.getString(R.string.supercard_headline_ml_recommendation));
        } else if ("FAVORITE_REGIONAL_STYLE".equals(item.type)) {
            superCardHolder.title.setText(this.activity.getString(R.string.supercard_title_favourite_regional_style));
            if (item.metadata != null && item.metadata.wine_style != null && item.metadata.wine_style.getId() != null) {
                org.greenrobot.greendao.query.QueryBuilder styleQuery = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
                org.greenrobot.greendao.query.WhereCondition userCondition = AppUtils.resolveApplication(UserWineStyleDao.Properties.User_id);
                org.greenrobot.greendao.query.WhereCondition[] styleConditions = {UserWineStyleDao.Properties.Style_id.eq(item.metadata.wine_style.getId())};
                styleQuery.where(userCondition, styleConditions);
                UserWineStyle userWineStyle = (UserWineStyle) styleQuery.unique();
                if (userWineStyle != null && userWineStyle.getWineStyle() != null) {
                    superCardHolder.headline.setText(this.activity.getString(R.string.supercard_headline_favourite_regional_style, userWineStyle.getWineStyle().getName()));
                }
            }
        } else if ("BEST_FROM_YOUR_WISH_LIST".equals(item.type)) {
            superCardHolder.title.setText(this.activity.getString(R.string.supercard_title_best_from_your_wish_list));
            superCardHolder.headline.setText(this.activity.getString(R.string.supercard_headline_best_from_your_wish_list));
        } else if ("WORTH_TASTING_AGAIN".equals(item.type)) {
            superCardHolder.title.setText(this.activity.getString(R.string.supercard_title_worth_tasting_again));
            superCardHolder.headline.setText(this.activity.getString(R.string.supercard_headline_worth_tasting_again));
        } else if ("BEST_SOLTATOR_DEAL".equals(item.type)) {
            superCardHolder.title.setText(this.activity.getString(R.string.supercard_title_best_soltator_deal));
            superCardHolder.headline.setText(this.activity.getString(R.string.supercard_headline_best_soltator_deal));
            superCardHolder.backgroundImage.setImageResource(R.drawable.winecard_dark_placeholder);
        } else {
            // Unknown types hide both title and headline instead of leaving stale text.
            superCardHolder.title.setVisibility(View.GONE);
            superCardHolder.headline.setVisibility(View.GONE);
        }
        // Every optional group starts hidden and is shown below only when its data is present, so
        // a reused holder never keeps the previous item's rating, review, editor, footer or timer.
        superCardHolder.vintageRating.setVisibility(View.INVISIBLE);
        superCardHolder.ratingCount.setVisibility(View.INVISIBLE);
        superCardHolder.starRating.setVisibility(View.INVISIBLE);
        superCardHolder.reviewRating.setVisibility(View.GONE);
        superCardHolder.reviewGroup.setVisibility(View.GONE);
        superCardHolder.footerGroup.setVisibility(View.GONE);
        superCardHolder.wineEditorGroup.setVisibility(View.GONE);
        superCardHolder.footerText.setVisibility(View.GONE);
        superCardHolder.timerGroup.setVisibility(View.GONE);

        // Without a vintage only the title and headline are bound.
        if (item.vintage != null) {
            // rating
            Statistics statistics = VintageHelper.getRatingStatistics((Vintage) AppUtils.loadVintage(item.vintage, WineDatabaseHelper.getVintageDao()));
            // Statistics come from the vintage loaded through AppUtils.loadVintage and the vintage
            // DAO; nothing is shown when the average is missing or zero, and below threshold the
            // count is replaced by the all-vintages label.
            if (statistics.ratingsAverage != null && statistics.ratingsAverage > 0) {
                superCardHolder.starRating.setVisibility(View.VISIBLE);
                superCardHolder.vintageRating.setVisibility(View.VISIBLE);
                superCardHolder.starRating.setRating(statistics.ratingsAverage);
                superCardHolder.vintageRating.setText(String.format("%.1f", statistics.ratingsAverage));
                if (StatisticsStatus.BELOW_THRESHOLD.equals(statistics.status)) {
                    superCardHolder.ratingCount.setVisibility(View.VISIBLE);
                    superCardHolder.ratingCount.setText(R.string.all_vintages);
                } else {
                    if (statistics.ratingsCount != null && statistics.ratingsCount > 0) {
                        superCardHolder.ratingCount.setVisibility(View.VISIBLE);
                        superCardHolder.ratingCount.setText(this.activity.getResources().getQuantityString(R.plurals.ratings_plural, statistics.ratingsCount, Integer.toString(statistics.ratingsCount)));
                    }
                }
            }
            // mood image
            Uri imageUri = null;
            // The mood image prefers the region's background image, taking the large variation
            // when getScreenDensity returns 640 or more and the medium one otherwise.
            if (item.vintage.wine != null && item.vintage.wine.region != null && item.vintage.wine.region.background_image != null) {
                int screenDensity = VintageHelper.getScreenDensity();
                if (screenDensity < 640) {
                    imageUri = VintageHelper.getVariationMediumUri(item.vintage.wine.region.background_image.variations);
                } else {
                    imageUri = VintageHelper.getVariationLargeUri(item.vintage.wine.region.background_image.variations);
                }
                if (imageUri != null) {
                    com.squareup.picasso.RequestCreator moodImageRequest = com.squareup.picasso.Picasso.get().load(imageUri);
                    moodImageRequest.centerCrop();
                    moodImageRequest.fit();
                    moodImageRequest.into(superCardHolder.moodImage, null);
                }
            }
            // Falls back to the label image when the region has no background or the chosen
            // variation gives no URI.
            if (imageUri == null) {
                com.squareup.picasso.RequestCreator moodImageRequest = com.squareup.picasso.Picasso.get().load(VintageHelper.getBackendLabelImageUri(item.vintage));
                moodImageRequest.centerCrop();
                moodImageRequest.fit();
                moodImageRequest.into(superCardHolder.moodImage, null);
            }

            // Wine bottle
            ImageView wineImageView = null;
            superCardHolder.wineImage.setVisibility(View.GONE);
            superCardHolder.perfectBottleGroup.setVisibility(View.GONE);
            // A bottle image URI selects the perfect-bottle view; otherwise the plain wine image
            // shows a thumbnail. The loaders are posted to the view's message queue, so they run
            // after this bind returns.
            Uri perfectWineImageUri = VintageHelper.getBottleImageUri(item.vintage);
            if (perfectWineImageUri != null) {
                wineImageView = superCardHolder.wineImagePerfectBottle;
                superCardHolder.perfectBottleGroup.setVisibility(View.VISIBLE);
                wineImageView.post(new LoadImageTask(perfectWineImageUri, wineImageView));
            } else {
                wineImageView = superCardHolder.wineImage;
                superCardHolder.wineImage.setVisibility(View.VISIBLE);
                wineImageView.post(new ThumbnailLoader(item.vintage, wineImageView));
            }

            // text
            superCardHolder.wineName.setText("");
            superCardHolder.wineryName.setText("");
            superCardHolder.country.setText("");
            if (item.vintage.wine != null) {
                superCardHolder.wineName.setText(
                        VintageHelper.getWineNameWithYear(item.vintage)
                );
                if (item.vintage.wine.winery != null) {
                    superCardHolder.wineryName.setText(item.vintage.wine.winery.getName());
                }
                // The flag and region line need a non-empty country code; the region line also
                // needs a region name.
                if (item.vintage.wine.region != null && !TextUtils.isEmpty(item.vintage.wine.region.getCountry())) {
                    superCardHolder.countryFlag.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, item.vintage.wine.region.getCountry()));
                    if (!TextUtils.isEmpty(item.vintage.wine.region.getName())) {
                        superCardHolder.country.setText(this.activity.getString(R.string.region_country,
                                // name
                                item.vintage.wine.region.getName(),
                                // country
                                CheckoutUtils.getCountryName(item.vintage.wine.region.getCountry())
                        ));
                    }
                }
            }

            // buy button
            superCardHolder.buyButton.setVisibility(View.GONE);
            superCardHolder.offerOldPrice.setVisibility(View.GONE);

            // price badge
            PriceBadgeHelper.hideBadges(superCardHolder.discountBadgeContainer);

            Long vintageId = null;
            PriceAvailabilityBackend priceAvailabilityBackend = null;
            // A price needs a market with a currency and at least one vintage entry.
            if (item.priceAvailability != null && item.priceAvailability.market != null && item.priceAvailability.market.currency != null && item.priceAvailability.vintages != null && !item.priceAvailability.vintages.isEmpty()) {

                // Prefers the entry for this card's own vintage; otherwise it takes the first key
                // in the map's iteration order, so the price and badge may belong to another
                // vintage.
                if (item.priceAvailability.vintages.containsKey(item.vintage.getId())) {
                    priceAvailabilityBackend = item.priceAvailability.vintages.get(item.vintage.getId());
                    vintageId = item.vintage.getId();
                } else {
                    vintageId = item.priceAvailability.vintages.keySet().iterator().next();
                    priceAvailabilityBackend = item.priceAvailability.vintages.get(vintageId);
                }

                // Only price types in PriceAvailabilityHelper.marketPriceTypes show the buy
                // button; any other type leaves it hidden.
                if (priceAvailabilityBackend != null && priceAvailabilityBackend.price != null && PriceAvailabilityHelper.marketPriceTypes.contains(priceAvailabilityBackend.price.type)) //whitelisted pricetypes
                {
                    superCardHolder.buyButton.setPrice(
                            priceAvailabilityBackend.price.amount,
                            item.priceAvailability.market.currency
                    );

                    // The discount badge comes from the locally stored availability row for the
                    // chosen vintage id, not from this response.
                    if (vintageId != null) {
                        PriceBadgeHelper.applyAvailability(WineDatabaseHelper.getPriceAvailabilityDao().load(vintageId), superCardHolder.discountBadgeContainer);
                    }

                    superCardHolder.buyButton.setOnClickListener(new QuantityClickListener(this, priceAvailabilityBackend));

                    superCardHolder.buyButton.setVisibility(View.VISIBLE);
                }
            }

            superCardHolder.review.setText(null);
            superCardHolder.profileImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            superCardHolder.footerBackground.setBackgroundColor(this.activity.getColor(R.color.glass_light));
            superCardHolder.badge.setVisibility(View.INVISIBLE);
            // The badge shows iconRes set by bindItemText; deal cards get a separately loaded copy
            // of the drawable tinted barrel.
            if (item.iconRes != null) {
                superCardHolder.badge.setVisibility(View.VISIBLE);
                superCardHolder.badge.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.activity, item.iconRes));
                if ("BEST_SOLTATOR_DEAL".equals(item.type)) {
                    Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.activity, item.iconRes);
                    if (icon != null) {
                        icon.setTint(this.activity.getColor(R.color.barrel));
                        superCardHolder.badge.setImageDrawable(icon);
                    }
                }
            }
            // Deal cards replace the community review with the editor's note, a struck-through old
            // price and an offer countdown, and use their own footer and note colors.
            if ("BEST_SOLTATOR_DEAL".equals(item.type)) {
                superCardHolder.footerBackground.setBackgroundColor(this.activity.getColor(R.color.cork_bright));
                superCardHolder.noteView.setBackgroundColor(this.activity.getColor(R.color.barrel_bright));
                superCardHolder.review.setText(null);
                // Editor alias and image come from countryManager, which is set outside this
                // method and nulled by handleError.
                if (this.countryManager != null && this.countryManager.user != null) {
                    String userAlias = this.countryManager.user.getAlias();
                    superCardHolder.wineEditor.setText(userAlias);
                    com.squareup.picasso.RequestCreator userImageRequest = com.squareup.picasso.Picasso.get().load(VintageHelper.getVariationUri(this.countryManager.user.image.variations));
                    userImageRequest.fit();
                    AppUtils.applyUserPlaceholder(userImageRequest);
                    userImageRequest.transform(PicassoHelper.profileImageTransformation);
                    userImageRequest.error(PicassoHelper.getUserPlaceholderImage());
                    userImageRequest.into(superCardHolder.profileImage, null);
                    superCardHolder.wineEditorGroup.setVisibility(View.VISIBLE);
                }
                if (item.metadata != null && item.metadata.checkout_price != null) {
                    if (item.metadata.checkout_price.deal != null && item.metadata.checkout_price.deal.promo_page_information != null) {
                        superCardHolder.review.setText(item.metadata.checkout_price.deal.promo_page_information.editors_note);
                    }
                    Float offerDiscountOldPrice = item.metadata.checkout_price.discount_from_price;
                    // The old price appears only when discount_from_price is present, formatted
                    // with the deal's currency in the app locale; the strike-through flag is OR-ed
                    // into the existing paint flags.
                    if (offerDiscountOldPrice != null) {
                        superCardHolder.offerOldPrice.setText(
                                com.soltator.views.TextUtils.avgPriceFormatter(
                                        offerDiscountOldPrice.floatValue(),
                                        item.metadata.checkout_price.currency,
                                        MainApplication.currentLocale
                                )
                        );
                        superCardHolder.offerOldPrice.setPaintFlags(superCardHolder.offerOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        superCardHolder.offerOldPrice.setVisibility(View.VISIBLE);
                        if (vintageId != null) {
                            PriceBadgeHelper.applyAvailability(WineDatabaseHelper.getPriceAvailabilityDao().load(vintageId), superCardHolder.discountBadgeContainer);
                        }
                    }
                    // set timer
                    long currentMilis = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
                    Date currentDate = new Date(currentMilis);
                    // The timer and footer appear only while offer_end_date is later than the
                    // current time.
                    if (item.metadata.checkout_price.deal != null && item.metadata.checkout_price.deal.promo_page_information != null && item.metadata.checkout_price.deal.promo_page_information.offer_end_date != null && item.metadata.checkout_price.deal.promo_page_information.offer_end_date.after(currentDate)) {
                        superCardHolder.timerGroup.setVisibility(View.VISIBLE);
                        superCardHolder.footerGroup.setVisibility(View.VISIBLE);

                        // With a day or more left the text is set once and not updated; under a
                        // day a live timer is started. Example: 30 hours left gives static text,
                        // while 5 hours left starts a countdown ticking every 1000 ms.
                        if (item.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime() - currentDate.getTime() >= TimeUnit.DAYS.toMillis(1)) {
                            superCardHolder.offerTimer.setText(formatCountdown(item.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime()));
                        } else {
                            superCardHolder.offerTimer.setText(formatCountdown(item.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime()));
                            // Cancelling the previous timer keeps only the latest bound deal
                            // counting; the new timer is given this holder and item.
                            if (this.countdownTimer != null) {
                                this.countdownTimer.cancel();
                                this.countdownTimer = null;
                            }
                            // The remaining milliseconds pass through a String and back to the
                            // same long value.
                            this.countdownTimer = new OfferCountdownTimer(this, Long.valueOf(String.valueOf(item.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime() - currentDate.getTime())), 1000L, superCardHolder, item);
                            this.countdownTimer.start();
                        }
                    }
                }
            } else {
                // Non-deal cards show the cached community review only if fetchCommunityReviews
                // stored one for this exact item object.
                final ReviewBackend review = reviewsByItem.get(item);
                if (review != null) {
                    // set review rating
                    superCardHolder.reviewRating.setText(String.format(Locale.US, "%.1f", review.getRating()));
                    superCardHolder.reviewRating.setVisibility(View.VISIBLE);
                    // set alias
                    ReviewViewHelper.setUserNameAndBadge(review, superCardHolder.alias, superCardHolder.profileImage, null);
                    superCardHolder.reviewGroup.setVisibility(View.VISIBLE);

                    // leading margin leaves room for the review rating view
                    if (review.getNote() != null) {
                        // Line breaks are stripped so the note is a single paragraph;
                        // LeadingMarginSpan indents the first line of each paragraph, so this
                        // keeps just one indent at the start.
                        String noteReview = review.getNote().replaceAll("[\n\r]", "");
                        superCardHolder.review.setText(noteReview);
                        // Mention formatting runs before the span is added, so the span wraps the
                        // formatted text read back from the view.
                        UserMentionManager.getInstance().setFormattedText(superCardHolder.review, false);
                        CharSequence renderedReview = superCardHolder.review.getText();
                        SpannableString reviewSpannable = new SpannableString(renderedReview);
                        // measure(0, 0) passes UNSPECIFIED specs, giving the rating view's natural
                        // width even before layout; the indent is that width plus the
                        // dipToPixelNew value for 4.
                        superCardHolder.reviewRating.measure(0, 0);
                        float reviewRatingWidth = superCardHolder.reviewRating.getMeasuredWidth();
                        int firstLineLeadingMargin = (int) (reviewRatingWidth + ViewUtils.dipToPixelNew(this.activity, 4F));
                        LeadingMarginSpan.Standard firstLineSpan = new LeadingMarginSpan.Standard(firstLineLeadingMargin, 0);
                        reviewSpannable.setSpan(firstLineSpan, 0, reviewSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        superCardHolder.review.setText(reviewSpannable);
                    }
                }
            }
            // footer
            if (!TextUtils.isEmpty(item.headline)) {
                // Any headline from bindItemText shows the footer; on deal cards the footer group
                // may already be visible because of the timer.
                superCardHolder.footerText.setText(item.headline);
                superCardHolder.footerText.setVisibility(View.VISIBLE);
                superCardHolder.footerGroup.setVisibility(View.VISIBLE);
            }

            // The chosen bottle view and URI go to the click listener; the URI is null when only a
            // thumbnail was loaded.
            ImageView finalWineImageView = wineImageView;
            Uri finalPerfectWineImageUri = perfectWineImageUri;
            superCardHolder.itemView.setOnClickListener(new BandActionClickListener(this, item, finalWineImageView, finalPerfectWineImageUri));
            superCardHolder.signal.setVisibility(View.GONE);
            superCardHolder.signal.setOnClickListener(null);
            // The signal row stays hidden with no listener until SignalTypeManager is ready.
            if (SignalTypeManager.getInstance().ready) {
                superCardHolder.signal.setVisibility(View.VISIBLE);
                SignalTypeManager signalTypeManager = SignalTypeManager.getInstance();
                Map<String, SignalType.Name> signals = signalTypeManager.signalNames;
                // Signals are looked up by item.id, a UUID made per SupercardItem instance, so
                // only signals recorded for this very object match. A positive signal is shown
                // without a click listener; anything else shows the neutral prompt and is
                // clickable.
                if (signals != null && signals.containsKey(item.id) && SignalType.Name.UWP_WINE_POS.equals(signalTypeManager.signalNames.get(item.id))) {
                    superCardHolder.signal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.super_card_positive_response, 0, 0, 0);
                    superCardHolder.signal.setText(R.string.you_like_this_recommendation);
                    superCardHolder.signal.setBackgroundColor(this.activity.getColor(R.color.positive_response_background));
                } else {
                    superCardHolder.signal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.super_card_neutral_response, 0, 0, 0);
                    superCardHolder.signal.setText(R.string.do_you_like_this_recommendation);
                    superCardHolder.signal.setBackgroundColor(this.activity.getColor(R.color.neutral_response_background));
                    superCardHolder.signal.setOnClickListener(new SignalsClickListener(this, item, superCardHolder));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every row uses this one layout, inflated without attaching so RecyclerView can add it
        // itself.
        int layoutId = R.layout.super_card_item_container_margin;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ReviewViewHolder(itemView);
    }

    @Override
    public String getBandTitle() {
        // Matches the Band type value sent by trackBandShown.
        return "Today-supercard";
    }

    /**
     * Data for one card, filled by code outside this adapter; type selects the branch in
     * bindItemText and onBindViewHolder, while headline and iconRes are outputs of bindItemText.
     */
    public static class SupercardItem implements Serializable {
        public final String id;
        public String type;
        public String headline;
        public VintageBackend vintage;
        public UserVintageBackend userVintage;
        /**
         * Drawable resource for the badge; null leaves the badge invisible.
         */
        public Integer iconRes;
        public PriceAvailabilityResponse priceAvailability;
        public Card.Metadata metadata;

        public SupercardItem() {
            // A new random id for each instance; it keys signal lookups, so a copy built later
            // gets a different id.
            id = UUID.randomUUID().toString();
        }
    }
}
