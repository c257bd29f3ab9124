/*
 * Shows the user's stored wine vintages in a fast-scrolling RecyclerView that reads from a
 * database cursor, with free-text search across many related tables. The filter rebuilds the base
 * query from the current sort mode, country, region, user and showAll flag. It can narrow that
 * query with a full-text subquery, then swaps the resulting cursor into the adapter. Each full
 * bind turns the current cursor row into a UserVintageUnified and hands it to WineListItemBinder,
 * while binds with payloads refresh only the likes, comments or wishlist toggle. Row controls are
 * wired once per created holder to listener objects that call back into this adapter, for example
 * addToCellar, which saves a new bottle count, records a history row and queues a job.
 */
package app.ui.adapters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.core.UserVintageQueries;
import app.vintage.TrackingSource;
import app.database.WineDatabaseHelper;
import app.converters.CurrencyConverter;
import app.converters.MatchStatusConverter;
import app.converters.UploadStatusConverter;
import app.converters.PriceAvailabilityTypeConverter;
import app.converters.VintageTypeConverter;
import app.auth2.WineSortOrder;
import app.ui.wine.WineListItemBinder;
import app.jobs.AddToCellarJob;
import app.checkout.util.CheckoutUtils;

import java.text.Normalizer;
import java.util.Date;
import java.util.List;

import soltator.web.app.R;

/**
 * Fast-scroll section labels are derived from the same sortMode that the filter uses to build its
 * query, so the labels follow the active ordering.
 */
public class CellarWineList extends CursorRecyclerAdapter implements Filterable, FastScrollRecyclerView.SectionedAdapter
{
    public static final String TAG = CellarWineList.class.getSimpleName();
    public final FragmentActivity activity;
    /**
     * Passed unchanged to WineListItemBinder for every bound row.
     */
    public UserVintageUnified.ActionType actionType;
    /**
     * Replaced on every filter run by the query from UserVintageQueries, so the value given to the
     * constructor only lasts until the first filtering.
     */
    public String baseSql;
    /**
     * Read only when a holder is created: when true, the add and remove cellar icons are shown and
     * the wishlist toggle is hidden, so a later change affects only holders created afterwards.
     */
    public boolean actionsVisible;
    /**
     * Accent-free words of the last non-empty search, passed to the binder on every bind; set to
     * null when the search text is empty.
     */
    public String[] searchTerms;

    /**
     * Appended as ORDER BY to both the plain and the search query when non-empty, and left out
     * otherwise.
     */
    public String sortOrder;
    /**
     * Holds the raw constraint of the latest filter run.
     */
    public CharSequence query;

    /**
     * These converters turn stored string columns back into typed values while readUnifiedVintage
     * reads each row.
     */
    public CurrencyConverter currencyConverter = new CurrencyConverter();
    public MatchStatusConverter matchStatusConverter = new MatchStatusConverter();
    public UploadStatusConverter uploadStatusConverter = new UploadStatusConverter();
    public PriceAvailabilityTypeConverter medianTypeConverter = new PriceAvailabilityTypeConverter();
    public VintageTypeConverter vintageTypeConverter = new VintageTypeConverter();
    /**
     * Passed to the query builder on each filter run, together with searchCountry, searchRegion
     * and showAll.
     */
    public long userId;

    public String searchRegion = "";
    public String searchCountry = "";
    /**
     * Built once in the constructor; it holds twelve MATCH placeholders that performFiltering
     * fills with the same pattern.
     */
    public final String searchSql;
    /**
     * Drives both the query built in performFiltering and the labels returned by getSectionName.
     */
    public WineSortOrder sortMode = WineSortOrder.LATEST_WINES;
    public final TrackingSource dataSource;
    public boolean showAll = true;
    public final String listId;
    /**
     * Loaded again in each onCreateViewHolder call, so these fields hold the pair loaded for the
     * most recently created holder.
     */
    public Animation rotateOpenAnim;
    public Animation rotateCloseAnim;
    /**
     * Set on attach; postDelayedUpdate needs it to be non-null.
     */
    public RecyclerView recyclerView;

    public CellarWineList(FragmentActivity activity, String baseSql, TrackingSource dataSource, String listId)
    {
        // No cursor is held until the filter publishes its first results.
        super(null);
        this.activity = activity;
        this.baseSql = baseSql;
        this.dataSource = dataSource;
        this.listId = listId;
        // Stable ids let the RecyclerView match rows across cursor swaps, and loadVintage also
        // uses a holder's item id as the user vintage key.
        setHasStableIds(true);

        // Each UNION leg joins a full-text virtual table back to its base table by rowid and
        // returns the user vintage ids reached from there; UNION removes duplicate ids, so a
        // vintage matched through several tables appears once.
        StringBuilder sb = new StringBuilder(2500);
        sb.append("SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM USER_VINTAGE uv");
        sb.append(" JOIN virt_USER_VINTAGE ON virt_USER_VINTAGE.rowid = uv.rowid");
        sb.append(" WHERE virt_USER_VINTAGE MATCH (?) ");

        sb.append(" UNION ");
        sb.append("SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM USER_VINTAGE uv");
        sb.append(" JOIN VINTAGE v ON uv.vintage_id = v.id");
        sb.append(" JOIN virt_VINTAGE ON virt_VINTAGE.rowid = v.rowid");
        sb.append(" WHERE virt_VINTAGE MATCH (?) ");

        sb.append(" UNION ");
        sb.append("SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM USER_VINTAGE uv");
        sb.append(" JOIN VINTAGE v ON uv.vintage_id = v.id");
        sb.append(" JOIN WINE w ON v.wine_id = w.id");
        sb.append(" JOIN virt_WINE ON virt_WINE.rowid = w.rowid");
        sb.append(" WHERE virt_WINE MATCH (?) ");

        sb.append(" UNION ");
        sb.append("SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM USER_VINTAGE uv");
        sb.append(" JOIN VINTAGE v ON uv.vintage_id = v.id");
        sb.append(" JOIN WINE w ON v.wine_id = w.id");
        sb.append(" JOIN WINERY r ON w.winery_id = r.id");
        sb.append(" JOIN virt_WINERY ON virt_WINERY.rowid = r.rowid");
        sb.append(" WHERE virt_WINERY MATCH (?) ");

        sb.append(" UNION ");
        sb.append("SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM USER_VINTAGE uv");
        sb.append(" JOIN VINTAGE v ON uv.vintage_id = v.id");
        sb.append(" JOIN FOOD_TO_WINE f2w ON v.wine_id = f2w.wine_id");
        sb.append(" JOIN FOOD f ON f2w.food_id = f.id");
        sb.append(" JOIN virt_FOOD ON virt_FOOD.rowid = f.rowid");
        sb.append(" WHERE virt_FOOD MATCH (?) ");

        sb.append(" UNION ");
        sb.append("SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM USER_VINTAGE uv");
        // Places are searched twice: once through the scan location and once through the location
        // of the vintage's price.
        sb.append(" JOIN PLACE p ON uv.scan_location_id = p.local_id");
        sb.append(" JOIN virt_PLACE ON virt_PLACE.rowid = p.rowid");
        sb.append(" WHERE virt_PLACE MATCH (?) ");

        sb.append(" UNION ");
        sb.append("SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM USER_VINTAGE uv");
        sb.append(" JOIN PRICE pr ON uv.price_id = pr._id");
        sb.append(" JOIN PLACE p ON p.local_id == pr.location_id");
        sb.append(" JOIN virt_PLACE ON virt_PLACE.rowid = p.rowid");
        sb.append(" WHERE virt_PLACE MATCH (?) ");

        sb.append(" UNION ");

        sb.append("SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM USER_VINTAGE uv");
        sb.append(" JOIN VINTAGE v ON uv.vintage_id = v.id");
        sb.append(" JOIN WINE w ON v.wine_id = w.id");
        sb.append(" JOIN REGION r ON w.region_id = r.id");
        sb.append(" JOIN virt_REGION ON virt_REGION.rowid = r.rowid");
        sb.append(" WHERE virt_REGION MATCH (?) ");


        // Countries are likewise reached both through the wine's region and through a correction
        // row for the user vintage.
        sb.append(" UNION ");
        sb.append("SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM USER_VINTAGE uv");
        sb.append(" JOIN VINTAGE v ON uv.vintage_id = v.id");
        sb.append(" JOIN WINE w ON v.wine_id = w.id");
        sb.append(" JOIN REGION r ON w.region_id = r.id");
        sb.append(" JOIN COUNTRY co ON co.code = r.country");
        sb.append(" JOIN virt_COUNTRY ON virt_COUNTRY.rowid = co.rowid");
        sb.append(" WHERE virt_COUNTRY MATCH (?) ");

        sb.append(" UNION ");
        sb.append("SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM USER_VINTAGE uv");
        sb.append(" JOIN CORRECTIONS c ON uv.local_id = c.user_vintage_id");
        sb.append(" JOIN COUNTRY co ON co.code = c.country");
        sb.append(" JOIN virt_COUNTRY ON virt_COUNTRY.rowid = co.rowid");
        sb.append(" WHERE virt_COUNTRY MATCH (?) ");

        sb.append(" UNION ");
        sb.append("SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM USER_VINTAGE uv");
        sb.append(" JOIN CORRECTIONS c ON uv.local_id = c.user_vintage_id");
        sb.append(" JOIN virt_CORRECTIONS ON virt_CORRECTIONS.rowid = c.rowid");
        sb.append(" WHERE virt_CORRECTIONS MATCH (?) ");

        sb.append(" UNION ");
        sb.append("SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM USER_VINTAGE uv");
        sb.append(" JOIN REVIEW r ON uv.review_id = r.local_id");
        sb.append(" JOIN virt_REVIEW ON virt_REVIEW.rowid = r.rowid");
        sb.append(" WHERE virt_REVIEW MATCH (?) ");
        // The twelve placeholders are positional, so adding or removing a leg means resizing the
        // argument array in performFiltering to match.
        searchSql = sb.toString();
    }

    @Override
    public String getSectionName(int position)
    {
        // An exception thrown while reading the record is caught and leaves this empty value as
        // the label.
        String value = "";
        try
        {
            UserVintageUnified cursorRecord = readUnifiedVintage(cursor);
            switch (sortMode)
            {
                case HIGHEST_PRICE_WINES:
                case LOWEST_PRICE_WINES:
                    // Both price sorts label by the unified price amount; for example 12.5f
                    // becomes "12.5".
                    value = String.valueOf(cursorRecord.getPriceAmountUni());
                    break;
                case BEST_AVERAGE_RATING:
                    value = String.valueOf(cursorRecord.getAvgRating());
                    break;
                case MY_RATED_WINES:
                    value = String.valueOf(cursorRecord.getReviewRating());
                    break;
                case ALPHABETICAL_SORTED_WINES:
                    // Alphabetical labels are the first character of the winery name; a null or
                    // empty name throws, and the label falls back to empty.
                    value = cursorRecord.getWineryName().substring(0, 1);
                    break;
                case DRINGKING_WINDOW_WINES:
                    value = String.valueOf(cursorRecord.getDrinkingWindow().getStart_year());
                    break;
                case SORT_BY_YEAR:
                    value = cursorRecord.getVintageYear();
                    break;
                default:
                    // Any other sort mode, including the default LATEST_WINES, labels rows by
                    // creation date in the numeric date format of the activity's locale.
                    value = DateUtils.formatDateTime(activity, cursorRecord.getCreatedAt().getTime(), DateUtils.FORMAT_NUMERIC_DATE);
                    break;
            }
        }
        catch (Exception e)
        {
        }

        // Also turns a null value, such as a missing vintage year, into an empty string.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    @Override
    public Filter getFilter()
    {
        // Returns the single filter instance held by this adapter, so every filter run shares its
        // lock.
        return filter;
    }

    public Filter filter = new Filter()
    {

        // Android runs this on a worker thread; synchronized keeps overlapping runs from
        // interleaving their writes to baseSql, searchTerms and query.
        @Override
        public synchronized FilterResults performFiltering(CharSequence constraint)
        {
            query = constraint;
            // Rebuilt on each run, so changes to sort, country, region, user or showAll take
            // effect at the next filter call.
            baseSql = UserVintageQueries.buildVintageQuery(sortMode, searchCountry, searchRegion, userId, showAll);
            FilterResults results = new FilterResults();

            Cursor cursor = null;
            String searchText = constraint != null ? constraint.toString() : "";
            if (!"".equals(searchText))
            {
                // Attaches the search text to crash reports as a custom key.
                FirebaseCrashlytics.getInstance().setCustomKey("qstr", searchText);

                // NFD splits accented letters into a base letter plus a combining mark, and the
                // marks are then removed: "rosé sec" becomes the terms rose and sec, and
                // consecutive spaces produce empty terms.
                searchTerms = Normalizer.normalize(searchText, java.text.Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").split(" ");
                // FTS prefix pattern of all terms longer than one character
                StringBuilder stringBuilder = new StringBuilder(100);
                // Terms of zero or one character are skipped. "rosé sec" gives "*rose*sec*", and a
                // search made only of single letters gives "*".
                stringBuilder.append("*");
                for (String searchTerm : searchTerms)
                {
                    if (searchTerm.length() > 1)
                    {
                        stringBuilder.append(searchTerm).append("*");
                    }

                }
                // This local variable shadows the adapter's query field, which keeps holding the
                // raw constraint.
                String query = stringBuilder.toString();

                // The base query keeps only rows whose user vintage id is among the ids found by
                // searchSql, and the sort order is appended after that clause.
                String sql = baseSql + " HAVING UV." + UserVintageDao.Properties.Local_id.columnName + " IN (" + searchSql + ")" + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder);
                FirebaseCrashlytics.getInstance().setCustomKey("rawSearchSql", sql);
                // One copy of the pattern is passed for each MATCH placeholder in searchSql, in
                // order.
                cursor = WineDatabaseHelper.rawQuery(sql, new String[] { query, query, query, query, query, query, query, query, query, query, query, query });
            }
            else
            {
                // A null or empty constraint clears the search terms and runs the base query
                // without the search clause.
                searchTerms = null;
                cursor = WineDatabaseHelper.rawQuery(baseSql + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder));
            }

            // A null cursor reports zero results, and publishResults then keeps the cursor already
            // shown.
            if (cursor != null)
            {
                results.count = cursor.getCount();
                results.values = cursor;
            }
            else
            {
                results.count = 0;
                results.values = null;
            }
            return results;
        }

        @Override
        public synchronized void publishResults(CharSequence constraint, FilterResults results)
        {
            // Android calls this on the main thread; only a non-null cursor replaces the displayed
            // one.
            if (results.values != null)
            {
                swapCursor((Cursor)results.values);
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor)
    {
        // Holders always come from onCreateViewHolder, so the cast to FeedItemViewHolder holds.
        bindItem((FeedItemViewHolder) holder, cursor);
    }

    /**
     * Maps one cursor row to a UserVintageUnified. The entity's own columns are read through the
     * DAO, then each extra column is found by the name of its CustomColumns constant. The query
     * must therefore alias its extra columns with exactly those names.
     */
    public final UserVintageUnified readUnifiedVintage(Cursor cursor)
    {
        UserVintageUnified userVintage = new UserVintageUnified();
        UserVintageDao userVintageDao = WineDatabaseHelper.getUserVintageDao();

        // the entity's own columns start at this offset in the cursor
        userVintageDao.readEntity(cursor, userVintage, 39);

        userVintage.__setDaoSession(WineDatabaseHelper.daoSession);
        userVintage.section = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
        userVintage.vintageYear = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.VINTAGE_YEAR_UNI.name()));
        userVintage.wineName = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.WINE_NAME_UNI.name()));
        userVintage.wineryName = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.WINERY_NAME_UNI.name()));
        userVintage.regionName = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.REGION_NAME_UNI.name()));
        userVintage.countryCode = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.COUNTRY_CODE.name()));
        userVintage.avgRating = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.VINTAGE_STATISTICS_AVG_RATING.name()));
        userVintage.medianAmount = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.MEDIAN_AMOUNT.name()));
        // The median type and the market price type are both decoded by the price availability
        // converter.
        userVintage.medianType = medianTypeConverter.decode(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.MEDIAN_TYPE.name())));
        userVintage.marketPriceId = cursor.getLong(cursor.getColumnIndex(UserVintageUnified.CustomColumns.MARKET_PRICE_ID.name()));
        userVintage.marketPriceAmount = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.MARKET_PRICE_AMOUNT.name()));
        userVintage.priceType = medianTypeConverter.decode(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.MARKET_PRICE_TYPE.name())));
        userVintage.pricePlaceName = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.PRICE_PLACE_NAME.name()));
        userVintage.priceAmount = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.PRICE_AMOUNT.name()));
        userVintage.priceAmountUni = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.PRICE_AMOUNT_UNI.name()));
        userVintage.priceBottleQuantity = cursor.getInt(cursor.getColumnIndex(UserVintageUnified.CustomColumns.PRICE_BOTTLE_QUANTITY.name()));
        userVintage.priceCurrency = currencyConverter.decode(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.PRICE_CURRENCY.name())));
        userVintage.reviewId = cursor.getLong(cursor.getColumnIndex(UserVintageUnified.CustomColumns._REVIEW_ID.name()));
        userVintage.localReviewId = cursor.getLong(cursor.getColumnIndex(UserVintageUnified.CustomColumns.LOCAL_REVIEW_ID.name()));
        userVintage.reviewNote = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.REVIEW_NOTE.name()));
        // The column is read as epoch milliseconds.
        userVintage.reviewDate = new Date(cursor.getLong(cursor.getColumnIndex(UserVintageUnified.CustomColumns.REVIEW_DATE.name())));
        userVintage.reviewRating = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.REVIEW_RATING.name()));
        userVintage.activityId = cursor.getLong(cursor.getColumnIndex(UserVintageUnified.CustomColumns.REVIEW_ACTIVITY_ID.name()));
        userVintage.matchStatus = matchStatusConverter.decode(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.MATCH_STATUS.name())));
        userVintage.uploadStatus = uploadStatusConverter.decode(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.UPLOAD_STATUS.name())));
        // Only a stored 1 marks the vintage as featured; any other value gives false.
        userVintage.featured = 1 == cursor.getInt(cursor.getColumnIndex(UserVintageUnified.CustomColumns.FEATURED.name()));
        userVintage.placeName = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.PLACE_NAME.name()));

        userVintage.drinkingWindowStartYear = cursor.getInt(cursor.getColumnIndex(UserVintageUnified.CustomColumns.DRINKING_WINDOW_START_YEAR.name()));
        userVintage.drinkingWindowEndYear = cursor.getInt(cursor.getColumnIndex(UserVintageUnified.CustomColumns.DRINKING_WINDOW_END_YEAR.name()));

        int activityStatisticsCommentsCountColumnIndex = cursor.getColumnIndex(UserVintageUnified.CustomColumns.ACTIVITY_STATISTICS_COMMENTS_COUNT.name());
        // The isNull check keeps a missing count as null instead of reading a number from the
        // column; the likes count below follows the same rule.
        userVintage.activityStatisticsCommentsCount = cursor.isNull(activityStatisticsCommentsCountColumnIndex) ? null : Integer.valueOf(cursor.getInt(activityStatisticsCommentsCountColumnIndex));

        int activityStatisticsLikesCountColumnIndex = cursor.getColumnIndex(UserVintageUnified.CustomColumns.ACTIVITY_STATISTICS_LIKES_COUNT.name());
        userVintage.activityStatisticsLikesCount = cursor.isNull(activityStatisticsLikesCountColumnIndex) ? null : Integer.valueOf(cursor.getInt(activityStatisticsLikesCountColumnIndex));

        userVintage.statisticsRatingsAverage = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.STATISTICS_RATINGS_AVERAGE_UNI.name()));

        // entries of "initials;points" separated by commas
        String reviewData = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.EXPERT_REVIEW_DATA.name()));
        // Each comma-separated entry must be initials and an integer joined by a semicolon. For
        // example, "AB;92,CD;88" adds AB and CD to the initials and 92 and 88 to the points,
        // keeping the two lists index-aligned.
        if (reviewData != null)
        {
            String[] split = reviewData.split(",");
            for (String s : split)
            {
                String[] pair = s.split(";");
                userVintage.expertReviewerInitials.add(pair[0]);
                userVintage.expertReviewPoints.add(Integer.valueOf(Integer.parseInt(pair[1])));
            }
        }

        userVintage.currency = currencyConverter.decode(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.CURRENCY.name())));

        String userImageUri = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.USER_IMAGE.name()));
        if (userImageUri != null)
        {
            // A stored user image path gets the app's URL scheme through addScheme before it is
            // parsed.
            userVintage.userImage = Uri.parse(CheckoutUtils.addScheme(userImageUri));
        }

        String imageUri = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.IMAGE.name()));
        if (imageUri == null)
        {
            // A vintage without an image falls back to a default label image under the app's URL
            // scheme.
            imageUri = CheckoutUtils.getUrlScheme() + "://images.cellar.example/labels/default_label.jpg";
        }

        // Local file URIs are parsed unchanged; every other value goes through addScheme first.
        if (imageUri.contains("file://"))
        {
            userVintage.image = Uri.parse(imageUri);
        }
        else
        {
            userVintage.image = Uri.parse(CheckoutUtils.addScheme(imageUri));
        }

        userVintage.actionType = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.ACTION.name()));

        String vintageTypeJson = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.VINTAGE_TYPE.name()));
        VintageType vintageType = null;
        if (vintageTypeJson != null)
        {
            // The vintage type is stored as JSON text and decoded with Gson; a null column leaves
            // vintageType null.
            vintageType = new Gson().fromJson(vintageTypeJson, VintageType.class);
        }
        userVintage.vintageType = vintageType;
        return userVintage;
    }

    public final UserVintage loadVintage(FeedItemViewHolder holder)
    {
        // Loads the full entity by the holder's item id, so the adapter's ids must be user vintage
        // local keys.
        return WineDatabaseHelper.getUserVintageDao().load(holder.getItemId());
    }

    public void bindItem(FeedItemViewHolder holder, Cursor cursor)
    {
        // Reset on every bind so that a recycled holder does not carry the previous row's tag into
        // the new row.
        holder.toggleIcon.setTag(false);
        UserVintageUnified unifiedVintage = readUnifiedVintage(cursor);
        // The search terms go to the binder with each row.
        WineListItemBinder.bindWineItem(holder, unifiedVintage, false, actionType, searchTerms, false);
    }

    public final void postDelayedUpdate()
    {
        // Posts a FilterRefreshRunnable for this adapter, delayed by the platform's short
        // animation time. The adapter must already be attached, so that recyclerView is set.
        recyclerView.postDelayed(new FilterRefreshRunnable(this), activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    public final void showMenuItem(Menu menu, int wishlistToggleId)
    {
        // A null menu or a missing item is ignored; this method only ever makes the item visible
        // and never hides it.
        if (menu == null) return;

        MenuItem menuItem = menu.findItem(wishlistToggleId);
        if (menuItem != null)
        {
            menuItem.setVisible(true);
        }
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so postDelayedUpdate can post onto the list's view.
        this.recyclerView = recyclerView;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads)
    {
        FeedItemViewHolder feedItemViewHolder = (FeedItemViewHolder)holder;
        // An empty payload list means a full rebind of the row from the cursor.
        if (payloads.isEmpty())
        {
            bindItem(feedItemViewHolder, cursor);
        }
        else
        {
            for (Object payload : payloads)
            {
                // A review payload updates only the likes and comments view, and only when it
                // carries an activity with statistics; otherwise the row stays as it is.
                if (payload instanceof ReviewBackend)
                {
                    ActivityItemBase activityItem = ((ReviewBackend) payload).activity;
                    if (activityItem != null)
                    {
                        ActivityStatistics statistics = activityItem.statistics;
                        if (statistics != null)
                        {
                            WineListItemBinder.setLikesAndComments(statistics.getLikes_count(), statistics.getComments_count(), feedItemViewHolder.likesAndComments);
                            feedItemViewHolder.likesAndComments.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else if (payload instanceof Boolean)
                {
                    // A Boolean payload is the wishlist state for the row's toggle; payloads of
                    // any other type are ignored.
                    boolean isOnWishlist = (Boolean)payload;
                    feedItemViewHolder.wishlistToggle.setChecked(isOnWishlist);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Reloaded for every new holder and stored in adapter fields that all rows share.
        rotateOpenAnim = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_open);
        rotateCloseAnim = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_close);

        FeedItemViewHolder viewHolder = new FeedItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_list_item, parent, false));
        // Cleared here and then given a ReviewClickListener further down.
        viewHolder.personalInfoSection.setOnClickListener(null);
        // Each listener is built with this adapter and its own holder, so one set of listeners
        // serves whichever row the holder shows later.
        viewHolder.itemView.setOnClickListener(new VintageButtonClickListener(this, viewHolder));
        viewHolder.cellarView.setOnClickListener(new CellarWineClickListener(this, viewHolder));
        viewHolder.cellarAddIcon.setOnClickListener(new WineCountIncrementListener(this, viewHolder));
        viewHolder.cellarRemoveIcon.setOnClickListener(new CellarMinusListener(this, viewHolder));
        viewHolder.personalInfoSection.setOnClickListener(new ReviewClickListener(this, viewHolder));
        viewHolder.editLink.setOnClickListener(new EditLinkClickListener(this, viewHolder));
        viewHolder.actionIcon.setOnClickListener(new ActionIconClickListener(this, viewHolder));
        // Checked only at creation; when false, the visibilities set by the layout stay as they
        // are.
        if (actionsVisible)
        {
            viewHolder.cellarAddIcon.setVisibility(View.VISIBLE);
            viewHolder.cellarRemoveIcon.setVisibility(View.VISIBLE);
            viewHolder.wishlistToggle.setVisibility(View.GONE);
        }

        viewHolder.toggleIcon.setOnClickListener(new WineListExpandClickListener(this, viewHolder));
        viewHolder.editLink.animate().setListener(new ViewFadeAnimatorListener(this, viewHolder));
        viewHolder.wishlistToggle.setOnClickListener(new WishlistClickListener(this, viewHolder));
        return viewHolder;
    }

    public final void addToCellar(FeedItemViewHolder feedItemViewHolder, int count, CellarHistoryType type)
    {
        // The count is shown before anything is saved, so a vintage with no vintage id displays
        // the new count but gets no database change and no job.
        feedItemViewHolder.cellarCount.setText(String.valueOf(count));
        UserVintage userVintage = loadVintage(feedItemViewHolder);
        if (userVintage.getVintage_id() == null)
        {
            return;
        }

        // The new total replaces the stored cellar count and is written back through update.
        userVintage.setCellar_count(count);
        userVintage.update();

        UserCellar userCellar = new UserCellar();
        userCellar.setLocal_cellar_id(userVintage.getVintage_id());
        userCellar.setType(type);
        userCellar.setCreated_at(new Date());
        // Each call records one history row with count 1 and the given type, whatever the new
        // total is. For example, going from 3 to 4 bottles saves cellar_count 4 plus a single
        // history row with count 1.
        userCellar.setCount(1);

        // Inserted before the job is built, so the job receives the stored history row together
        // with the updated vintage.
        WineDatabaseHelper.getUserCellarDao().insert(userCellar);

        AddToCellarJob job = new AddToCellarJob(userCellar, userVintage, true);
        // The job is handed to the session manager, and this method returns without waiting for
        // it.
        MainApplication.sessionManager.addJob(job);
    }
}
