/*
 * Base for market bands that each show one wine style's vintages in a perfect-bottle list.
 * loadStyleBands shuffles the given style ids and limits each explore request to the user's price
 * range from loadPriceRange. It hands the first style that loads to the callback as a StyleEntry,
 * which onBindViewHolder later attaches to the row's list. Each instance takes a background
 * drawable at construction from a static pool shared by all bands, so neighbouring bands get
 * different images. Subclasses supply the title format, tracking source and band id, and may turn
 * on the related-style subtitle.
 */
package app.market.band2;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.database.WineDatabaseHelper;
import app.jobs.WineExploreJob;
import app.listeners.VintageListAdapter;
import app.market.actions.MarketBandBinder;
import app.market.band.BandScrollListener;
import app.market.band.GenericWineClubBinder;
import d.v.reviews.cache.ReviewHelper;
import app.sections.BandContext;
import app.ui.adapters.PerfectBottleAdapter;
import app.vintage.TrackingSource;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleRelatedDao;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class BaseBand extends GenericWineClubBinder {
    public final Analytics.Event bandKind;

    /**
     * Shared by every BaseBand instance; pickRandomImage removes ids from it, so it holds only the
     * images not yet handed out since the last refill.
     */
    public static ArrayList<Integer> cardImageIds;

    /**
     * Creates the list on first use and refills it with all five landscapes only once it is empty,
     * so calling it while ids are left changes nothing.
     */
    public static void fillImageIds() {
        if (cardImageIds == null) {
            cardImageIds = new ArrayList<>();
        }
        if (cardImageIds.isEmpty()) {
            cardImageIds.add(R.drawable.landscape_1);
            cardImageIds.add(R.drawable.landscape_2);
            cardImageIds.add(R.drawable.landscape_3);
            cardImageIds.add(R.drawable.landscape_4);
            cardImageIds.add(R.drawable.landscape_5);
        }
    }

    /**
     * Takes the five newest reviews that have a user id and prices the user vintages tied to those
     * reviews. If that gives no usable price, it falls back to the five newest user vintages whose
     * label scan is marked matched. Returns null when neither set has a positive median price.
     */
    public static PriceRange loadPriceRange() {
        List<UserVintage> userVintages;
        List<Review> reviews = WineDatabaseHelper.getReviewDao()
                .queryBuilder().where(ReviewDao.Properties.UserId.isNotNull())
                .orderDesc(ReviewDao.Properties.Created_at)
                .limit(5)
                .list();
        ArrayList<Long> reviewIds = new ArrayList<>();
        if (reviews != null && !reviews.isEmpty()) {
            for (Review review : reviews) {
                reviewIds.add(review.getLocal_id());
            }
        }
        userVintages = WineDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.isNotNull(),
                        UserVintageDao.Properties.Review_id.in(reviewIds)).list();
        PriceRange priceRange = priceRangeOf(userVintages);
        if (priceRange != null) {
            return priceRange;
        }
        QueryBuilder<UserVintage> matchedQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.isNotNull());
        matchedQuery.join(UserVintageDao.Properties.Local_label_id, LabelScan.class)
                .where(LabelScanDao.Properties.Match_status.eq(MatchStatus.Matched));
        userVintages = matchedQuery
                .orderDesc(UserVintageDao.Properties.Id)
                .limit(5)
                .list();
        return priceRangeOf(userVintages);
    }

    /**
     * Collects each vintage's positive median price, sorts the prices and takes their median, then
     * spans half of it on either side, truncated to int. For prices 10, 20, 30 and 40 the middle
     * index is 2, the median is (30 + 20) / 2 = 25, and the range is 12 to 37. Null or empty
     * input, or no positive price, gives null.
     */
    public static PriceRange priceRangeOf(List<UserVintage> userVintages) {
        if (userVintages != null && !userVintages.isEmpty()) {
            ArrayList<Float> prices = new ArrayList<>();
            for (UserVintage userVintage : userVintages) {
                final Vintage vintage = userVintage.getLocal_vintage();
                if (vintage != null && vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMedian() != null) {
                    if (vintage.getPriceAvailability().getMedian().getAmount() > 0) {
                        prices.add(vintage.getPriceAvailability().getMedian().getAmount());
                    }
                }
            }
            if (!prices.isEmpty()) {
                Collections.sort(prices);
                final int middle = prices.size() / 2;
                float medianPrice;
                if (prices.size() % 2 == 0) {
                    medianPrice = (prices.get(middle) + prices.get(middle - 1)) / 2;
                } else {
                    medianPrice = prices.get(middle);
                }
                // Range reaches 50% below and above the median price
                PriceRange priceRange = new PriceRange();
                priceRange.defaults = new Range();
                priceRange.defaults.minimum = (int) (medianPrice - (medianPrice * 0.5f));
                priceRange.defaults.maximum = (int) (medianPrice + (medianPrice * 0.5f));
                return priceRange;
            }
        }
        return null;
    }

    /**
     * Draws an id at random and removes it from the shared pool. When that empties the pool, the
     * pool is refilled at once without the id just drawn, so the next pick cannot repeat it; with
     * five images, the fifth and sixth picks always differ.
     */
    public int pickRandomImage() {
        fillImageIds();
        int imageResourceNumber = new Random().nextInt(cardImageIds.size());
        int imageId = cardImageIds.get(imageResourceNumber);

        cardImageIds.remove(imageResourceNumber);
        if (cardImageIds.isEmpty()) {
            fillImageIds();
            cardImageIds.remove(Integer.valueOf(imageId));
        }
        return imageId;
    }

    public FragmentActivity activity;
    /**
     * Set by loadStyleBands to the name of the style it last tried, or null when that id has no
     * stored style, and turned into the title by formatTitle.
     */
    public String styleName;

    public final int imageIndex;

    public BaseBand(BandContext manager, FragmentActivity activity, Analytics.Event bandKind) {
        super(manager);
        this.activity = activity;
        this.bandKind = bandKind;
        this.imageIndex = pickRandomImage();
    }


    @Override
    public String getSubtitle() {
        // Shown only for subclasses that override hasRelatedStyle, and only once loadStyleBands
        // has found a related style name.
        if (hasRelatedStyle() && !TextUtils.isEmpty(relatedStyleName)) {
            return activity.getString(R.string.because_you_like_wine, relatedStyleName);
        }
        return null;
    }

    public boolean hasRelatedStyle() {
        return false;
    }

    /**
     * Return the randomly picked background image resource.
     */
    @Override
    public int getBackgroundResource() {
        return imageIndex;
    }

    /**
     * Return the Uri of the background image built from getImageUrl().
     *
     * @return Uri to the background image, or null when getImageUrl() returns null
     */
    @Override
    public Uri getBackgroundImageUri() {
        if (getImageUrl() != null) {
            return Uri.parse(getImageUrl());
        }
        return null;
    }

    @Override
    public String getTitle() {
        return formatTitle(styleName);
    }

    public abstract String formatTitle(String styleName);

    public String getImageUrl() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final MarketBandBinder.MarketBandViewHolder mHolder ;

        mHolder =  (MarketBandBinder.MarketBandViewHolder) holder;

        // Items of this band are the StyleEntry objects handed to the callback by loadStyleBands.
        final StyleEntry entry = (StyleEntry) getItem(position);
        mHolder.recyclerView.setAdapter(entry.adapter);
        final VintageListAdapter adapter = entry.adapter;
        final List<Vintage> vintages = entry.adapter.getVintages();

        // The listener from an earlier bind is removed before the one for this bind is added; the
        // holder's own load-more listener stays.
        mHolder.recyclerView.removeOnScrollListener((RecyclerView.OnScrollListener) mHolder.recyclerView.getTag());
        // The new listener is kept in the view's tag so that the next bind of this recycled row
        // can find it and remove it.
        BandScrollListener scrollListener = new BandScrollListener(this, adapter, vintages, null);
        mHolder.recyclerView.setTag(scrollListener);
        mHolder.recyclerView.addOnScrollListener(scrollListener);

        applyPriceAvailability(0, 3, entry.adapter, vintages, null);

        // The Style_id logged is the related style found during loading, not the band's own style,
        // and it is null when none was found.
        trackBandShown(position, getBandTitle(), "Style_id", entry.styleId, "Layout", "Perfect Bottles");

    }



    public abstract TrackingSource getElbeVik();

    public abstract Long getBandId();

    /** True for the bands whose styles come in random order. */
    public boolean isShuffled() {
        return false;
    }

    public String relatedStyleName;

    /**
     * Runs on the calling thread: the explore job and the database queries are done inline.
     * onError is called for a null or empty id list, or when no style yields vintages.
     */
    public void loadStyleBands(BandCallback callback, List<Long> styleIds, MarketBandType session) {
        if (styleIds == null || styleIds.isEmpty()) {
            callback.onError();
            return;
        }
        // Shuffles the caller's list in place, so the style tried first varies between calls.
        Collections.shuffle(styleIds);

        boolean isBandAdded = false;
        // Computed once and applied to every style's request.
        final PriceRange priceRange = loadPriceRange();

        for (long styleIdx : styleIds) {
            Long relatedStyle = null;
            WineStyle style = WineDatabaseHelper.getWineStyleDao().queryBuilder().where(WineStyleDao.Properties.Id.eq(styleIdx)).unique();
            // Reset on each pass, so a style id with no stored style leaves the title unnamed
            // instead of reusing the previous style's name.
            styleName = null;
            Long wineStyleId = null;
            if (style != null) {
                wineStyleId = styleIdx;
                styleName = style.getName();
            }
            WineExploreJob wineExploreJob = new WineExploreJob(null, styleIdx, null, null, null);
            // Asks for the first page of up to 50 vintages that have a price, limited to the
            // user's price range when one exists.
            wineExploreJob.pageNumber = 0;
            wineExploreJob.pageSize = 50;
            wineExploreJob.matchLimit = 5;
            wineExploreJob.priceAvailableOnly = true;
            if (priceRange != null) {
                wineExploreJob.applyPriceRange(priceRange);
            }
            try {
                // An IOException here skips to the next style, and so does a null vintage list.
                wineExploreJob.onRun();
                final List<Vintage> vintages = wineExploreJob.vintages;
                if (vintages == null) {
                    continue;
                }

                //Let's see if we have a related style we could get.
                String query = "SELECT USER_WINE_STYLE." + "*" + " FROM USER_WINE_STYLE"
                        + " WHERE " + UserWineStyleDao.Properties.User_id.columnName
                        + " = " + CoreApplication.getCurrentUserId()
                        + " AND " + UserWineStyleDao.Properties.Ratings_count.columnName + " > 3"
                        + " AND " + UserWineStyleDao.Properties.Style_id.columnName + " IN"
                        + " (SELECT WINE_STYLE_RELATED." + WineStyleRelatedDao.Properties.Related_id.columnName
                        + " FROM WINE_STYLE_RELATED" + " WHERE " + WineStyleRelatedDao.Properties.Style_id.columnName + " = " + styleIdx + ")"
                        + " ORDER BY " + UserWineStyleDao.Properties.Ratings_average.columnName + " DESC LIMIT 1";
                // Finds the user's style with more than three ratings and the highest average
                // rating among the styles related to this one. relatedStyleName keeps its earlier
                // value when no style matches.
                Cursor cursor = WineDatabaseHelper.rawQuery(query, null);
                try {
                    try {
                        cursor.moveToFirst();
                        List<UserWineStyle> list = WineDatabaseHelper.getUserWineStyleDao().loadAllDeepFromCursor(cursor);
                        if (!list.isEmpty()) {
                            UserWineStyle userStyle = list.get(0);
                            if (userStyle != null) {
                                relatedStyleName = userStyle.getWineStyle().getName();
                                relatedStyle = userStyle.getStyle_id();
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e);
                    }
                } finally {
                    try {
                        // The cursor is closed whether or not reading it failed.
                        cursor.close();
                    } catch (Exception e) {
                        // closing failures are ignored
                    }
                }
                PerfectBottleAdapter entry = new PerfectBottleAdapter(activity, bandKind, getElbeVik(), false, activity.getSupportFragmentManager());
                if (entry.vintages != null) {
                    entry.vintages.addAll(vintages);
                    entry.refreshVintages(); entry.notifyDataSetChanged();
                }
                entry.title = getBandTitle();
                entry.bandId = getBandId();
                entry.selectable = true;
                entry.fullWidth = true;
                entry.wineStyleId = wineStyleId;
                entry.selectedPosition = getSafeCount();

                if(session!=null)entry.activeSession = session;

                ReviewHelper.prefetchBestReviews(vintages);
                callback.onLoaded(new StyleEntry(entry, relatedStyle));
                isBandAdded = true;
                // The first style that loads ends the search, so one call produces at most one
                // band.
                break;
            } catch (IOException e) {
                // skip this style and try the next one
            }
        }
        if (!isBandAdded) {
            callback.onError();
        }
    }

    /**
     * Pairs the loaded adapter with the related style id from the lookup, which is null when the
     * user has no qualifying related style.
     */
    public static class StyleEntry {
        public final PerfectBottleAdapter adapter;
        public final Long styleId;

        public StyleEntry(PerfectBottleAdapter adapter, Long styleId) {
            this.adapter = adapter;
            this.styleId = styleId;
        }

    }

    public static String TAG = BaseBand.class.getSimpleName();


}
