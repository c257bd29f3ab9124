/*
 * Builds raw SQL and greenDAO queries over the current user's user-vintage rows and the many
 * tables linked to them, for counts, short lists and one wide unified row per user vintage.
 * buildVintageQuery is the central piece: it chains LEFT JOINs from USER_VINTAGE, selects a fixed
 * list of aliased expressions through aliasColumn, and adds a section column that
 * getSectionExpression picks from the sort order. aliasColumn records each alias in the shared
 * static selectedColumns set when debugging is on, and buildVintageQuery then checks that set
 * against the CustomColumns enum. The count helpers read the current user id from CoreApplication
 * each time they run. populateWineLog fills a WineLogAdapter and uses countOtherVintages for its
 * last row.
 */
package app.core;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatisticsDao;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.ExpertReviewDao;
import com.soltator.databasemanager.vivinomodels.ExpertReviewerDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.MarketPriceDao;
import com.soltator.databasemanager.vivinomodels.MedianDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified.CustomColumns;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatisticsDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStatisticsDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.restmanager.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import app.api.ApiClient;
import app.auth2.WineSortOrder;
import app.database.WineDatabaseHelper;
import app.wine.filter.CameraPrefKeys;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.soltator.databasemanager.vivinomodels.UserVintageUnified.CustomColumns.*;

/**
 * All members are static, and selectedColumns is the only state; every caller in the process
 * shares it.
 */
public class UserVintageQueries {

    /**
     * Holds the CustomColumns aliases passed through aliasColumn, but only while
     * ApiClient.debugEnabled is true. Nothing in this class clears it, so after the first build it
     * already holds every alias, and later calls add duplicates that the HashSet ignores.
     * buildVintageQuery compares its size with CustomColumns.values().length.
     */
    public static Set<UserVintageUnified.CustomColumns> selectedColumns = new HashSet<>();

    /**
     * Returns a select-list fragment with a leading space and a trailing comma, so fragments can
     * be appended back to back. For example, column "M.AMOUNT" with alias MEDIAN_AMOUNT gives "
     * M.AMOUNT AS MEDIAN_AMOUNT,". The alias text is the enum constant's string form, and the
     * cursor columns are named with it.
     */
    public static String aliasColumn(String column, UserVintageUnified.CustomColumns alias) {
        // Aliases are recorded only when debugging is on, which is also the only time
        // buildVintageQuery checks the set.
        if (ApiClient.debugEnabled) {
            selectedColumns.add(alias);
        }
        return " " + column + " AS " + alias + ",";
    }

    /**
     * Returns the number of distinct cellared vintages and a cellar total for the current user.
     * The inner query keeps rows with cellar_count > 0 and groups them by vintage id. With no
     * aggregate, its cellar column holds the value of one row of each group, not the group's
     * total. The outer query sums those values and counts the groups. For rows (vintage 7, 2),
     * (vintage 7, 3) and (vintage 9, 1), count is 2 and cellar is 1 plus either 2 or 3.
     */
    public static int[] getCellarCounts() {
        String query = new StringBuilder("SELECT SUM(")
                .append(UserVintageDao.Properties.Cellar_count.columnName)
                .append(") as cellar,COUNT() as count FROM (SELECT T.")
                .append(UserVintageDao.Properties.Cellar_count.columnName)
                .append(" FROM ")
                .append(UserVintageDao.TABLENAME)
                .append(" T WHERE T.")
                .append(UserVintageDao.Properties.Cellar_count.columnName)
                .append(" > 0 ")

                .append(" AND T.")
                .append(UserVintageDao.Properties.User_id.columnName)
                .append(" = ")
                .append(CoreApplication.getCurrentUserId())
                .append(" GROUP BY ")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(")")
                .toString();
        // Both stay 0 when the cursor is null or has no row. When no rows match, the outer
        // aggregate still returns one row: count is 0 and SUM is NULL, which getInt reads as 0.
        int result = 0;
        int cellar = 0;
        Cursor cursor = WineDatabaseHelper.getUserVintageDao().getDatabase().rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Both aliases are set in the query text, so both lookups find their column. Only the
            // second lookup throws if its name is missing.
            result = cursor.getInt(cursor.getColumnIndex("count"));
            cellar = cursor.getInt(cursor.getColumnIndexOrThrow("cellar"));
            cursor.close();
        }
        // The order is fixed for callers: index 0 is the distinct vintage count and index 1 the
        // summed cellar count.
        return new int[] {result, cellar};
    }

    /**
     * Counts REVIEW rows joined to the current user's USER_VINTAGE rows on uv.review_id =
     * r.local_id. A review is counted once for each user-vintage row that points to it, so two
     * rows sharing one review add 2. longForQuery reads the first column of the first row.
     */
    public static int getReviewCount() {
        return (int) DatabaseUtils.longForQuery(WineDatabaseHelper.database, new StringBuilder(
                "SELECT count(*) FROM REVIEW r JOIN USER_VINTAGE uv ON uv.review_id=r.local_id"
                + " WHERE uv.user_id = ").append(CoreApplication.getCurrentUserId()).toString(), null);
    }

    /**
     * Counts distinct vintage ids among the current user's rows that have a wishlisted_at value,
     * so a vintage wishlisted on three rows counts once.
     */
    public static int getWishlistCount() {
        String query = new StringBuilder("SELECT COUNT(distinct ")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(") as count FROM ")
                .append(UserVintageDao.TABLENAME)
                .append(" WHERE ")
                .append(UserVintageDao.Properties.Wishlisted_at.columnName)
                .append(" IS NOT NULL AND ")
                .append(UserVintageDao.Properties.User_id.columnName)
                .append(" = ")
                .append(CoreApplication.getCurrentUserId()).toString();
        return (int) DatabaseUtils.longForQuery(WineDatabaseHelper.database, query, null);
    }

    /**
     * Returns one SELECT string for a cursor with one row per user-vintage local id, carrying
     * unified columns that prefer the user's corrections over catalog data. filterByQuery is
     * applied both inside the LATEST subquery and in the outer WHERE, while extraQuery reaches
     * only the outer WHERE. Both are raw SQL fragments that may use the table aliases built below
     * (UV, V, W, C and the rest). userId is written into the text as a number. disableGroup leaves
     * out the single-grape inner join.
     */
    public static String buildVintageQuery(WineSortOrder sortOrder, String filterByQuery,
            String extraQuery, long userId, boolean disableGroup) {

        // Puts AND between extraQuery and filterByQuery only when both are non-empty. Fragments
        // "x" and "y" give "x AND y"; an empty extraQuery leaves just "y", and two empty fragments
        // leave an empty string.
        StringBuilder whereBuilder = new StringBuilder().append(extraQuery);
        String whereString = whereBuilder
                .append((TextUtils.isEmpty(extraQuery) || TextUtils.isEmpty(filterByQuery)) ? "" : " AND ")
                .append(filterByQuery)
                .toString();

        // Restricts the grape join to wines made from a single grape
        String gtGroupByQuery = "";
        // This INNER JOIN follows the LEFT JOIN to GTW. A user-vintage row whose wine has no grape
        // row, or several, finds no GTWINNERJOIN match and is removed from the result entirely,
        // not just left without grape data.
        if (!disableGroup) {
            StringBuilder groupByBuilder = new StringBuilder(" INNER JOIN (SELECT ");
            groupByBuilder.append(GrapeToWineDao.Properties.WineId.columnName)
                    .append(" FROM ")
                    .append(GrapeToWineDao.TABLENAME)
                    .append(" as GTWINNERJOINPARENTHESIS GROUP BY ");

            gtGroupByQuery = groupByBuilder.append(GrapeToWineDao.Properties.WineId.columnName)
                    .append(" HAVING COUNT(")
                    .append(GrapeToWineDao.Properties.WineId.columnName)
                    .append(") = 1) as GTWINNERJOIN on GTW.")
                    .append(GrapeToWineDao.Properties.WineId.columnName)
                    .append(" = GTWINNERJOIN.")
                    .append(GrapeToWineDao.Properties.WineId.columnName).toString();
        }


        // Builds the join chain that both the outer query and the LATEST subquery use. Each table
        // is LEFT JOINed, apart from the optional grape INNER JOIN, so a user vintage with no
        // price, review or label still yields a row with NULLs. The aliases set here (V, W, W2, R,
        // C, GTC, VS, WS, PA, MP, M, R2, U, FTW, GTW, P, P2, E, ER, LS, PL, D, LW, A, ACS) are the
        // names the column expressions, the section expressions and caller filters refer to.
        StringBuilder fromBuilder = new StringBuilder(" LEFT JOIN VINTAGE V ON V.");
        String from = fromBuilder.append(VintageDao.Properties.Id.columnName)
                .append(" = UV.")

                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(" LEFT JOIN ")
                .append(WineDao.TABLENAME)
                .append(" W ON W.")
                .append(WineDao.Properties.Id.columnName)
                .append(" = V.")

                .append(VintageDao.Properties.Wine_id.columnName)
                .append(" LEFT JOIN ")
                .append(WineryDao.TABLENAME)
                .append(" W2 ON W2.")
                .append(WineryDao.Properties.Id.columnName)
                .append(" = W.")

                .append(WineDao.Properties.Winery_id.columnName)
                .append(" LEFT JOIN ")
                .append(RegionDao.TABLENAME)
                .append(" R ON R.")
                .append(RegionDao.Properties.Id.columnName)
                .append(" = W.")

                .append(WineDao.Properties.Region_id.columnName)
                .append(" LEFT JOIN ")
                .append(CorrectionsDao.TABLENAME)
                .append(" C ON C.")
                .append(CorrectionsDao.Properties.UserVintageId.columnName)
                .append(" = UV.")

                .append(UserVintageDao.Properties.Local_id.columnName)
                .append(" LEFT JOIN ")
                .append(GrapeToCorrectionsDao.TABLENAME)
                .append(" GTC ON GTC.")
                .append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName)
                .append(" = C.")

                .append(CorrectionsDao.Properties.UserVintageId.columnName)
                .append(" LEFT JOIN ")
                .append(VintageStatisticsDao.TABLENAME)
                .append(" VS ON VS.")
                .append(VintageStatisticsDao.Properties.Id.columnName)
                .append(" = V.")

                .append(VintageDao.Properties.Id.columnName)
                .append(" LEFT JOIN ")
                .append(WineStatisticsDao.TABLENAME)
                .append(" WS ON WS.")
                .append(WineStatisticsDao.Properties.Id.columnName)
                .append(" = W.")

                .append(WineDao.Properties.Id.columnName)
                .append(" LEFT JOIN ")
                .append(PriceAvailabilityDao.TABLENAME)
                .append(" PA ON PA.")
                .append(PriceAvailabilityDao.Properties.VintageId.columnName)
                .append(" = V.")

                .append(VintageDao.Properties.Id.columnName)
                .append(" LEFT JOIN ")
                .append(MarketPriceDao.TABLENAME)
                .append(" MP ON MP.")
                .append(MarketPriceDao.Properties.Id.columnName)
                .append(" = PA.")

                .append(PriceAvailabilityDao.Properties.Market_price_id.columnName)
                .append(" LEFT JOIN ")
                .append(MedianDao.TABLENAME)
                .append(" M ON M.")
                .append(MedianDao.Properties.Id.columnName)
                .append(" = PA.")

                .append(PriceAvailabilityDao.Properties.Median_id.columnName)
                .append(" LEFT JOIN ")
                .append(ReviewDao.TABLENAME)
                .append(" R2 ON R2.")
                .append(ReviewDao.Properties.Local_id.columnName)
                .append(" = UV.")

                .append(UserVintageDao.Properties.Review_id.columnName)
                .append(" LEFT JOIN ")
                .append(UserDao.TABLENAME)
                .append(" U ON U.")
                .append(UserDao.Properties.Id.columnName)
                .append(" = R2.")

                .append(ReviewDao.Properties.UserId.columnName)
                .append(" LEFT JOIN ")
                .append(FoodToWineDao.TABLENAME)
                .append(" FTW ON W.")
                .append(WineDao.Properties.Id.columnName)
                .append(" = FTW.")

                .append(FoodToWineDao.Properties.WineId.columnName)
                .append(" LEFT JOIN ")
                .append(GrapeToWineDao.TABLENAME)
                .append(" GTW ON W.")
                .append(WineDao.Properties.Id.columnName)
                .append(" = GTW.")

                .append(GrapeToWineDao.Properties.WineId.columnName)
                .append(gtGroupByQuery)
                .append(" LEFT JOIN ")
                .append(PriceDao.TABLENAME)
                .append(" P ON UV.")
                .append(UserVintageDao.Properties.Price_id.columnName)
                .append(" = P.")

                .append(PriceDao.Properties.Id.columnName)
                .append(" LEFT JOIN ")
                .append(PlaceDao.TABLENAME)
                .append(" P2 ON P2.")
                .append(PlaceDao.Properties.Local_id.columnName)
                .append(" = P.")

                .append(PriceDao.Properties.LocationId.columnName)
                .append(" LEFT JOIN ")
                .append(ExpertReviewDao.TABLENAME)
                .append(" E ON E.")
                .append(ExpertReviewDao.Properties.VintageId.columnName)
                .append(" = UV.")

                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(" LEFT JOIN ")
                .append(ExpertReviewerDao.TABLENAME)
                .append(" ER ON ER.")
                .append(ExpertReviewerDao.Properties.Id.columnName)
                .append(" = E.")

                .append(ExpertReviewDao.Properties.ExpertId.columnName)
                .append(" LEFT JOIN ")
                .append(LabelScanDao.TABLENAME)
                .append(" LS ON LS.")
                .append(LabelScanDao.Properties.Local_id.columnName)
                .append(" = UV.")

                .append(UserVintageDao.Properties.Local_label_id.columnName)
                .append(" LEFT JOIN ")
                .append(PlaceDao.TABLENAME)
                .append(" PL ON PL.")
                .append(PlaceDao.Properties.Local_id.columnName)
                .append(" = UV.")

                .append(UserVintageDao.Properties.Scan_location_id.columnName)
                .append(" LEFT JOIN ")
                .append(DrinkingWindowDao.TABLENAME)
                .append(" D ON D.")
                .append(DrinkingWindowDao.Properties.Id.columnName)
                .append(" = UV.")

                .append(UserVintageDao.Properties.Drinking_window_id.columnName)
                .append(" LEFT JOIN ")
                .append(LightWineryDao.TABLENAME)
                .append(" LW ON LW.")
                .append(LightWineryDao.Properties.Id.columnName)
                .append(" = W.")

                .append(WineDao.Properties.Id.columnName)
                .append(" LEFT JOIN ")
                .append(ActivityDao.TABLENAME)
                .append(" A ON A.")
                .append(ActivityDao.Properties.Object_id.columnName)
                .append(" = UV.")

                .append(UserVintageDao.Properties.Id.columnName)
                .append(" LEFT JOIN ")
                .append(ActivityStatisticsDao.TABLENAME)
                .append(" ACS ON ACS.")
                .append(ActivityStatisticsDao.Properties.Id.columnName)
                .append(" = A.")
                .append(ActivityDao.Properties.Id.columnName)
                .toString();

        // Each aliasColumn call adds one aliased expression ending in a comma. For the debug check
        // further down, each CustomColumns value must be passed at least once.
        StringBuilder columnsBuilder = new StringBuilder();

        // The local id is exposed as _id, the column name Android's CursorAdapter requires for row
        // ids.
        columnsBuilder.append(aliasColumn(new StringBuilder("UV.")
                .append(UserVintageDao.Properties.Local_id.columnName)
                .toString(), _id));

        // The section expression is evaluated per row against the join aliases above, so every
        // alias it uses must exist in the join chain.
        columnsBuilder.append(aliasColumn(getSectionExpression(sortOrder), SECTION));

        // A corrected vintage year wins whenever the user's corrections row has one; otherwise the
        // catalog year is used. The same correction-first pattern is used for wine name, winery,
        // region and country below.
        columnsBuilder.append(aliasColumn("CASE  WHEN C."
                + CorrectionsDao.Properties.Vintage_year.columnName
                + " IS NOT NULL THEN C."
                + CorrectionsDao.Properties.Vintage_year.columnName
                + " ELSE V."
                + VintageDao.Properties.Year.columnName
                + " END", VINTAGE_YEAR_UNI));

        columnsBuilder.append(aliasColumn("CASE  WHEN C."
                + CorrectionsDao.Properties.Wine_name.columnName
                + " IS NOT NULL THEN C."
                + CorrectionsDao.Properties.Wine_name.columnName
                + " ELSE W."
                + WineDao.Properties.Name.columnName
                + " END", WINE_NAME_UNI));

        // The winery name falls back through three sources in order: correction, light winery,
        // then catalog winery. A light-winery name therefore hides the catalog name even when
        // there is no correction.
        columnsBuilder.append(aliasColumn("CASE  WHEN C."
                + CorrectionsDao.Properties.Winery_name.columnName
                + " IS NOT NULL THEN C."
                + CorrectionsDao.Properties.Winery_name.columnName
                + " WHEN LW."
                + LightWineryDao.Properties.Name.columnName
                + " IS NOT NULL THEN LW."
                + LightWineryDao.Properties.Name.columnName
                + " ELSE W2."
                + WineryDao.Properties.Name.columnName
                + " END", WINERY_NAME_UNI));

        // The region follows the same three-step order as the winery name, ending with the catalog
        // region's name from R.
        columnsBuilder.append(aliasColumn("CASE  WHEN C."
                + CorrectionsDao.Properties.Region_name.columnName
                + " IS NOT NULL THEN C."
                + CorrectionsDao.Properties.Region_name.columnName
                + " WHEN LW."
                + LightWineryDao.Properties.Region.columnName
                + " IS NOT NULL THEN LW."
                + LightWineryDao.Properties.Region.columnName
                + " ELSE R."
                + RegionDao.Properties.Name.columnName
                + " END", REGION_NAME_UNI));

        // The country code comes from the correction, then the light winery, then the catalog
        // region's country column.
        columnsBuilder.append(aliasColumn("CASE  WHEN C."
                + CorrectionsDao.Properties.Country.columnName
                + " IS NOT NULL THEN C."
                + CorrectionsDao.Properties.Country.columnName
                + " WHEN LW."
                + LightWineryDao.Properties.Country.columnName
                + " IS NOT NULL THEN LW."
                + LightWineryDao.Properties.Country.columnName
                + " ELSE R."
                + RegionDao.Properties.Country.columnName
                + " END", COUNTRY_CODE));

        // The vintage's own average is kept here unchanged, next to the unified average built
        // below.
        columnsBuilder.append(aliasColumn("VS." + VintageStatisticsDao.Properties.Ratings_average.columnName,
                VINTAGE_STATISTICS_AVG_RATING));

        // When the vintage statistics status equals BELOW_THRESHOLD, the wine-level average
        // replaces the vintage average. Any other status takes the vintage average; a missing VS
        // row also takes this branch, because comparing NULL is not true, and the value is then
        // NULL.
        columnsBuilder.append(aliasColumn("CASE  WHEN VS."
                + VintageStatisticsDao.Properties.Status.columnName
                + " = '"
                + StatisticsStatus.BELOW_THRESHOLD
                + "' THEN WS."
                + WineStatisticsDao.Properties.Ratings_average.columnName
                + " ELSE VS."
                + VintageStatisticsDao.Properties.Ratings_average.columnName
                + " END", STATISTICS_RATINGS_AVERAGE_UNI));

        // The median and market price columns come through the price-availability row joined on
        // the vintage id, and are NULL when no such row exists.
        columnsBuilder.append(aliasColumn("M." + MedianDao.Properties.Amount.columnName, MEDIAN_AMOUNT));
        columnsBuilder.append(aliasColumn("M." + MedianDao.Properties.Type.columnName, MEDIAN_TYPE));
        columnsBuilder.append(aliasColumn("MP." + MarketPriceDao.Properties.Id.columnName, MARKET_PRICE_ID));
        columnsBuilder.append(aliasColumn("MP." + MarketPriceDao.Properties.Amount.columnName,
                MARKET_PRICE_AMOUNT));
        columnsBuilder.append(aliasColumn("MP." + MarketPriceDao.Properties.Type.columnName, MARKET_PRICE_TYPE));
        columnsBuilder.append(aliasColumn("PA." + PriceAvailabilityDao.Properties.Currency.columnName,
                CURRENCY));
        // The review columns come from R2, the review linked through UV.review_id. The local id
        // and the server id are exposed as separate columns.
        columnsBuilder.append(aliasColumn("R2." + ReviewDao.Properties.Id.columnName, _REVIEW_ID));
        columnsBuilder.append(aliasColumn("R2." + ReviewDao.Properties.Local_id.columnName, LOCAL_REVIEW_ID));
        columnsBuilder.append(aliasColumn("R2." + ReviewDao.Properties.Note.columnName, REVIEW_NOTE));
        columnsBuilder.append(aliasColumn("R2." + ReviewDao.Properties.Created_at.columnName, REVIEW_DATE));
        columnsBuilder.append(aliasColumn("R2." + ReviewDao.Properties.Rating.columnName, REVIEW_RATING));
        columnsBuilder.append(aliasColumn("R2." + ReviewDao.Properties.ActivityId.columnName,
                REVIEW_ACTIVITY_ID));
        // The comment and like counts come from the activity whose object_id equals UV's id,
        // through that activity's statistics row.
        columnsBuilder.append(aliasColumn("ACS." + ActivityStatisticsDao.Properties.Comments_count.columnName,
                ACTIVITY_STATISTICS_COMMENTS_COUNT));
        columnsBuilder.append(aliasColumn("ACS." + ActivityStatisticsDao.Properties.Likes_count.columnName,
                ACTIVITY_STATISTICS_LIKES_COUNT));
        // The image and featured flag belong to U, the review's author joined through R2, not to
        // UV.user_id; they are NULL when the row has no review.
        columnsBuilder.append(aliasColumn("U." + UserDao.Properties.Image_id.columnName, USER_IMAGE));
        columnsBuilder.append(aliasColumn("U." + UserDao.Properties.Is_featured.columnName, FEATURED));
        // PL is the scan location and P2 is the place of the price entry. The same place table is
        // joined twice under different aliases.
        columnsBuilder.append(aliasColumn("PL." + PlaceDao.Properties.Name.columnName, PLACE_NAME));
        columnsBuilder.append(aliasColumn("P." + PriceDao.Properties.Amount.columnName, PRICE_AMOUNT));
        columnsBuilder.append(aliasColumn("P." + PriceDao.Properties.Bottle_quantity.columnName,
                PRICE_BOTTLE_QUANTITY));
        columnsBuilder.append(aliasColumn("P." + PriceDao.Properties.Currency.columnName, PRICE_CURRENCY));
        columnsBuilder.append(aliasColumn("P2." + PlaceDao.Properties.Name.columnName, PRICE_PLACE_NAME));

        // A correlated subquery builds one string per row, separate from the E/ER joins, so their
        // row counts do not affect it. Initials "AB" at 92 and "CD" at 90 give "AB;92,CD;90",
        // using GROUP_CONCAT's default comma; the order of the pairs is not fixed. The value is
        // NULL when the vintage has no expert review.
        columnsBuilder.append(aliasColumn("(SELECT GROUP_CONCAT("
                + ExpertReviewerDao.Properties.Initials.columnName
                + "||';'||"
                + ExpertReviewDao.Properties.Points.columnName
                + ") FROM "
                + ExpertReviewDao.TABLENAME
                + ", "
                + ExpertReviewerDao.TABLENAME
                + " ER WHERE "
                + ExpertReviewDao.Properties.ExpertId.columnName
                + " = ER."
                + ExpertReviewerDao.Properties.Id.columnName
                + " AND "
                + ExpertReviewDao.Properties.VintageId.columnName
                + " = UV."
                + UserVintageDao.Properties.Vintage_id.columnName
                + ")", EXPERT_REVIEW_DATA));

        // The action is the one that happened within a minute (in milliseconds) of creation
        columnsBuilder.append(aliasColumn("CASE  WHEN (UV."
                + UserVintageDao.Properties.Scanned_at.columnName
                + " - UV."
                + UserVintageDao.Properties.Created_at.columnName
                + ") <= " + 60000 + " THEN '"
                + UserVintageUnified.ActionType.WAS_SCANNED
                + "' WHEN (R2."
                + ReviewDao.Properties.Created_at.columnName
                + " - UV."
                + UserVintageDao.Properties.Created_at.columnName
                + ") <= " + 60000 + " THEN '"
                + UserVintageUnified.ActionType.WAS_RATED
                + "' WHEN (UV."
                + UserVintageDao.Properties.Wishlisted_at.columnName
                + " - UV."
                + UserVintageDao.Properties.Created_at.columnName
                + ") <= " + 60000 + " THEN '"
                + UserVintageUnified.ActionType.WAS_WISHLISTED
                + "' WHEN (UV."
                + UserVintageDao.Properties.Cellared_at.columnName
                + " - UV."
                + UserVintageDao.Properties.Created_at.columnName
                + ") <= " + 60000 + " THEN '"
                + UserVintageUnified.ActionType.WAS_ADDED_CELLAR
                + "' ELSE '"
                + UserVintageUnified.ActionType.WAS_ADDED
                + "' END", ACTION));

        // The image of the user's own label scan wins over the catalog image of the vintage.
        columnsBuilder.append(aliasColumn("CASE  WHEN LS."
                + LabelScanDao.Properties.Image_id.columnName
                + " IS NOT NULL THEN LS."
                + LabelScanDao.Properties.Image_id.columnName
                + " ELSE V."
                + VintageDao.Properties.Image_id.columnName
                + " END", IMAGE));

        // These are the same drinking-window years that the default section expression compares
        // with the current year.
        columnsBuilder.append(aliasColumn("D." + DrinkingWindowDao.Properties.Start_year.columnName,
                DRINKING_WINDOW_START_YEAR));
        columnsBuilder.append(aliasColumn("D." + DrinkingWindowDao.Properties.End_year.columnName,
                DRINKING_WINDOW_END_YEAR));
        // The scan's match and upload states are NULL for rows without a label scan.
        columnsBuilder.append(aliasColumn("LS." + LabelScanDao.Properties.Match_status.columnName, MATCH_STATUS));
        columnsBuilder.append(aliasColumn("LS." + LabelScanDao.Properties.Upload_status.columnName,
                UPLOAD_STATUS));

        // Gives a per-bottle price from the user's price entry: an amount of 60 for 3 bottles
        // gives 20. When the user's amount is NULL, the median is used. SQLite returns NULL rather
        // than failing when dividing by a zero bottle quantity.
        columnsBuilder.append(aliasColumn("CASE  WHEN P."
                + PriceDao.Properties.Amount.columnName
                + " IS NOT NULL THEN P."
                + PriceDao.Properties.Amount.columnName
                + " / P."
                + PriceDao.Properties.Bottle_quantity.columnName
                + " ELSE M."
                + MedianDao.Properties.Amount.columnName
                + " END", PRICE_AMOUNT_UNI));

        // The wine's vintage type is also what the year section expression tests against 0, 1 and
        // 2.
        columnsBuilder.append(aliasColumn("W." + WineDao.Properties.Vintage_type.columnName, VINTAGE_TYPE));

        // UV.* comes last without a trailing comma, so it closes the list the comma-ended
        // fragments leave open. It also exposes every USER_VINTAGE column under its own name.
        columnsBuilder.append(" UV.*");

        // The same column list is placed in both the outer SELECT and the LATEST subquery.
        String unifiedColumns = columnsBuilder.toString();

        // With debugging on, a CustomColumns value never passed to aliasColumn leaves the set
        // smaller than the enum, and the build throws. Because the set is never emptied, the check
        // counts aliases recorded by any earlier build, not only this one.
        if (ApiClient.debugEnabled) {
            int s = selectedColumns.size();
            if (s != CustomColumns.values().length) {
                throw new RuntimeException("Number of selected custom fields do not match number "
                        + "of defined custom fields!");
            }

        }
        // Final shape: SELECT columns FROM USER_VINTAGE UV, then the joins, then LEFT JOIN
        // (subquery) LATEST ON UV.vintage_id = LATEST.VINTAGE_ID, then WHERE UV.user_id = userId
        // with the optional filters, then GROUP BY UV.local_id. The subquery runs the same joins
        // for the same user and groups by vintage id, giving the highest review id and
        // user-vintage id for each vintage.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT")
                .append(unifiedColumns)
                .append(" FROM ")
                .append(UserVintageDao.TABLENAME)
                .append(" UV")
                .append(from)
                .append(" LEFT JOIN (SELECT UV.")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(" AS VINTAGE_ID, MAX(UV.")
                .append(UserVintageDao.Properties.Review_id.columnName)
                .append(") as latest_review_id, MAX(UV.")
                .append(UserVintageDao.Properties.Id.columnName)
                .append(") as latest_user_vintage, ")
                .append(unifiedColumns)
                .append(" FROM  ")

                .append(UserVintageDao.TABLENAME)
                .append(" AS UV")
                .append(from)
                .append(" WHERE UV.")
                .append(UserVintageDao.Properties.User_id.columnName)
                .append(" = ")
                .append(userId);
        // filterByQuery narrows the subquery too, so the latest ids are taken only from matching
        // rows. extraQuery is not applied here.
        if (!TextUtils.isEmpty(filterByQuery)) {
            stringBuilder.append(" AND " + filterByQuery);
        }
        // LATEST has one row per vintage id, so joining it on vintage id adds no extra rows per
        // user vintage.
        stringBuilder
                .append(" GROUP BY UV.")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(") as LATEST on UV.")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(" = LATEST.VINTAGE_ID WHERE UV.")
                .append(UserVintageDao.Properties.User_id.columnName)
                .append(" = ")
                .append(userId);

        // whereString already holds both filters joined. When both are empty, only the user
        // condition remains.
        stringBuilder.append(TextUtils.isEmpty(whereString) ? "" : " AND ")
                .append(whereString)
                .append(" GROUP BY UV.");
        // Grouping by local id folds back into one row per user vintage the duplicates made by the
        // one-to-many joins (grapes, food pairings, expert reviews, activities, grape
        // corrections). Columns that are not aggregated then take their values from one of the
        // folded rows.
        stringBuilder.append(UserVintageDao.Properties.Local_id.columnName);

        return stringBuilder.toString();
    }


    /**
     * Get the latest fifty user vintages
     * @return latest fifty user vintages
     */
    public static List<UserVintage> getLatestUserVintages() {
        // greenDAO ANDs the two conditions passed to where. Only the current user's rows with a
        // scanned_at value qualify, newest created_at first.
        QueryBuilder<UserVintage> builder =
                WineDatabaseHelper.getUserVintageDao().queryBuilder();

        builder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                UserVintageDao.Properties.Scanned_at.isNotNull());
        builder.orderDesc(UserVintageDao.Properties.Created_at);
        // Fewer than 50 rows come back when fewer match.
        builder.limit(50);

        // list() runs the query at once and loads every matching entity.
        return builder.list();
    }

    /**
     * Get section string based on sortOrder.
     * @param sortOrder {@link WineSortOrder} to build the section for
     * @return the select string, which will be the UserVintage's section property
     */
    public static String getSectionExpression(WineSortOrder sortOrder) {
        // The switch uses ordinal(), so each case depends on the declaration order of
        // WineSortOrder; reordering that enum changes which expression each sort gets. Ordinal 6,
        // and any ordinal not listed, falls to the drinking-window default.
        String selectString;
        switch (sortOrder.ordinal()) {
            // With a NULL section, every row has the same empty section.
            case 0:
                selectString = "NULL";
                break;
            case 5:
                // Takes the first letter of the first non-NULL, non-empty name among correction
                // winery, light winery and catalog winery, falling back to the wine name. A
                // corrected name of '' with light-winery name "Bodega" gives "B". Unlike the other
                // branches, these column names are written literally rather than read from the DAO
                // properties.
                selectString = "SUBSTR( CASE "
                        + "WHEN C.WINERY_NAME IS NOT NULL AND C.WINERY_NAME IS NOT '' THEN C.WINERY_NAME "
                        + "WHEN LW.NAME IS NOT NULL AND LW.NAME IS NOT '' THEN LW.NAME "
                        + "WHEN W2.NAME IS NOT NULL AND W2.NAME IS NOT '' THEN W2.NAME "
                        + "ELSE W." + WineDao.Properties.Name.columnName
                        + " END, 1, 1)";
                break;
            case 3:
                // Sections by the average rating truncated to an int, so 3.8 becomes 3. A NULL or
                // 0 average goes to the escaped without_average_rating label.
                selectString = new StringBuilder("CASE WHEN VS.")
                        .append(VintageStatisticsDao.Properties.Ratings_average.columnName)
                        .append(" IS NULL OR VS.")
                        .append(VintageStatisticsDao.Properties.Ratings_average.columnName)
                        .append(" IS 0 THEN ")
                        .append(getEscapedString(R.string.without_average_rating))
                        .append(" ELSE cast(VS.")
                        .append(VintageStatisticsDao.Properties.Ratings_average.columnName)
                        .append(" AS int) END")
                        .toString();
                break;
            case 4:
                // Works the same way as the average-rating branch, but on the user's own review
                // rating in R2, with the without_rating label.
                selectString = new StringBuilder("CASE WHEN R2.")
                        .append(ReviewDao.Properties.Rating.columnName)
                        .append(" IS NULL OR R2.")
                        .append(ReviewDao.Properties.Rating.columnName)
                        .append(" IS 0 THEN ")
                        .append(getEscapedString(R.string.without_rating))
                        .append(" ELSE cast(R2.")
                        .append(ReviewDao.Properties.Rating.columnName)
                        .append(" AS int) END")
                        .toString();
                break;
            case 1:
            case 2:

                // Price thresholds come from the stored price range: defaults.minimum and
                // defaults.maximum set the lower two, and price_range.maximum sets the top. The
                // values 100, 500 and 1000 stay when no range is stored. If reading throws
                // part-way, the values already read are kept: a null price_range keeps the two
                // default-range values with 1000 on top.
                PriceRange priceRange = CameraPrefKeys.getPriceRange();
                int lowestPrice = 100;
                int middlePrice = 500;
                int highestPrice = 1000;
                if (priceRange != null) {
                    try {
                        Range defaults = priceRange.defaults;
                        lowestPrice = defaults.minimum;
                        middlePrice = defaults.maximum;
                        highestPrice = priceRange.price_range.maximum;
                    } catch (Exception ignored) {

                    }
                }
                // The per-bottle price decides first and takes the first bucket it falls under.
                // With 100, 500 and 1000, an amount of 60 for 2 bottles is 30 and gives '< 100',
                // and 1200 for 1 bottle gives '>= 1000'. The median decides only when the
                // per-bottle value is NULL (no price row or zero quantity). When both are NULL,
                // the escaped no-verified-price label is used. Ordinals 1 and 2 share this
                // expression.
                selectString = "CASE "
                        + "WHEN P.AMOUNT / P.BOTTLE_QUANTITY < "
                        + lowestPrice + " THEN '< " + lowestPrice
                        // If amount < middle
                        + "' WHEN P.AMOUNT / P.BOTTLE_QUANTITY < "
                        + middlePrice + " THEN '< " + middlePrice
                        // If amount < highest
                        + "' WHEN P.AMOUNT / P.BOTTLE_QUANTITY < "
                        + highestPrice + " THEN '< " + highestPrice
                        // If amount >= highest
                        + "' WHEN P.AMOUNT / P.BOTTLE_QUANTITY >= "
                        + highestPrice + " THEN '>= " + highestPrice
                        // If no price bottle
                        // If median < lowest
                        + "' WHEN M.AMOUNT < "
                        + lowestPrice + " THEN '< " + lowestPrice
                        // If median < middle
                        + "' " + " WHEN M.AMOUNT < "
                        + middlePrice + " THEN '< " + middlePrice
                        // If median < highest
                        + "'  " + "WHEN M.AMOUNT < "
                        + highestPrice + " THEN '< " + highestPrice
                        // If median >= highest
                        + "'  " + "WHEN M.AMOUNT >= "
                        + highestPrice + " THEN '>= " + highestPrice
                        + "'  " + "ELSE "
                        + getEscapedString(R.string.without_verified_price_section) + " END";
                break;
            case 7:
                // Tests the corrected year first: a non-empty corrected year is the section. An
                // empty corrected year gives '' when the vintage type is NULL, the non_vintage
                // label for type 1 or 2, and the unspecified label for type 0, even when V has a
                // year. Otherwise (NULL correction, or '' with another type), the same tests run
                // on V's year, and a row that passes none ends with V's year itself.
                selectString = new StringBuilder("CASE  WHEN (C.")
                        .append(CorrectionsDao.Properties.Vintage_year.columnName)
                        .append(" IS NOT NULL AND C.")
                        .append(CorrectionsDao.Properties.Vintage_year.columnName)
                        .append(" IS NOT '') THEN C.")
                        .append(CorrectionsDao.Properties.Vintage_year.columnName)
                        .append(" WHEN ((C.")
                        .append(CorrectionsDao.Properties.Vintage_year.columnName)
                        .append(" IS NOT NULL AND C.")
                        .append(CorrectionsDao.Properties.Vintage_year.columnName)
                        .append(" IS '') AND (W.")
                        .append(WineDao.Properties.Vintage_type.columnName)
                        .append(" IS NULL)) THEN '' WHEN ((C.")
                        .append(CorrectionsDao.Properties.Vintage_year.columnName)
                        .append(" IS NOT NULL AND C.")
                        .append(CorrectionsDao.Properties.Vintage_year.columnName)
                        .append(" IS '') AND (W.")
                        .append(WineDao.Properties.Vintage_type.columnName)
                        .append(" = 1 OR W.")
                        .append(WineDao.Properties.Vintage_type.columnName)
                        .append(" = 2)) THEN ")
                        .append(getEscapedString(R.string.non_vintage))
                        .append(" WHEN ((C.")
                        .append(CorrectionsDao.Properties.Vintage_year.columnName)
                        .append(" IS NOT NULL AND C.")
                        .append(CorrectionsDao.Properties.Vintage_year.columnName)
                        .append(" IS '') AND (W.")
                        .append(WineDao.Properties.Vintage_type.columnName)
                        .append(" = 0)) THEN ")
                        .append(getEscapedString(R.string.unspecified))
                        .append(" WHEN (V." + VintageDao.Properties.Year.columnName + " IS NOT NULL AND V.")
                        .append(VintageDao.Properties.Year.columnName)
                        .append(" IS NOT '') THEN V.")
                        .append(VintageDao.Properties.Year.columnName)
                        .append(" WHEN ((V.")
                        .append(VintageDao.Properties.Year.columnName)
                        .append(" IS NULL OR V.")
                        .append(VintageDao.Properties.Year.columnName)
                        .append(" IS '') AND (W.")
                        .append(WineDao.Properties.Vintage_type.columnName)
                        .append(" IS NULL)) THEN '' WHEN ((V.")
                        .append(VintageDao.Properties.Year.columnName)
                        .append(" IS NULL OR V.")
                        .append(VintageDao.Properties.Year.columnName)
                        .append(" IS '') AND (W.")
                        .append(WineDao.Properties.Vintage_type.columnName)
                        .append(" = 1 OR W.")
                        .append(WineDao.Properties.Vintage_type.columnName)
                        .append(" = 2)) THEN ")
                        .append(getEscapedString(R.string.non_vintage))
                        .append(" WHEN ((V.")
                        .append(VintageDao.Properties.Year.columnName)
                        .append(" IS NULL OR V.")
                        .append(VintageDao.Properties.Year.columnName)
                        .append(" IS '') AND (W.")
                        .append(WineDao.Properties.Vintage_type.columnName)
                        .append(" = 0)) THEN ")
                        .append(getEscapedString(R.string.unspecified))
                        .append(" ELSE V.")
                        .append(VintageDao.Properties.Year.columnName)
                        .append(" END")
                        .toString();
                break;
            default:
                // The year is read when the string is built, so a saved query keeps that year.
                // With current year Y, the branches are tested in order. A window from Y-3 to Y+1
                // meets the first test (start < Y, end <= Y+1) and gets the drink-now label. A
                // window from Y to Y+5 fails that test and gets within-window. A start after Y
                // gives too-early. A row with no drinking window matches none and gets unknown.
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                selectString = new StringBuilder("CASE WHEN D.")
                        .append(DrinkingWindowDao.Properties.Start_year.columnName)
                        .append(" < ")
                        .append(currentYear)
                        .append(" AND D.")
                        .append(DrinkingWindowDao.Properties.End_year.columnName)
                        .append(" <= ")
                        .append(currentYear + 1)
                        .append(" THEN ")
                        .append(getEscapedString(R.string.drink_now_section))
                        .append(" WHEN D.")
                        .append(DrinkingWindowDao.Properties.Start_year.columnName)
                        .append(" <= ")
                        .append(currentYear)
                        .append(" AND D.")
                        .append(DrinkingWindowDao.Properties.End_year.columnName)
                        .append(" >= ")
                        .append(currentYear)
                        .append(" THEN ")
                        .append(getEscapedString(R.string.within_drinking_window_section))
                        .append(" WHEN D.")
                        .append(DrinkingWindowDao.Properties.Start_year.columnName)
                        .append(" > ")
                        .append(currentYear)
                        .append(" THEN ")
                        .append(getEscapedString(R.string.too_early_section))
                        .append(" WHEN D.")
                        .append(DrinkingWindowDao.Properties.End_year.columnName)
                        .append(" < ")
                        .append(currentYear)
                        .append(" THEN ")
                        .append(getEscapedString(R.string.too_late_section))
                        .append(" ELSE ")
                        .append(getEscapedString(R.string.unknown_section))
                        .append(" END")
                        .toString();
                break;
        }

        return selectString;

    }

    /**
     * Looks up the app string and turns it into a quoted SQL literal with sqlEscapeString, which
     * doubles single quotes: It's becomes 'It''s'. This lets localized labels sit inside the CASE
     * expressions.
     */
    public static String getEscapedString(int stringId) {
        return DatabaseUtils.sqlEscapeString(CoreApplication.instance.getString(stringId));
    }

    /**
     * queryRaw appends this text to greenDAO's own SELECT of user-vintage columns from alias T, so
     * it starts with a join rather than WHERE. It returns the current user's rows that have a
     * vintage and a linked review rated 4 or more, newest review first. Rows without a review have
     * a NULL rating, so the rating test removes them.
     */
    public static List<UserVintage> getHighRatedUserVintages() {
        StringBuilder where = new StringBuilder(" LEFT JOIN REVIEW R ON R.");
        return WineDatabaseHelper.getUserVintageDao().queryRaw(where
                .append(ReviewDao.Properties.Local_id.columnName)
                .append(" = T.")
                .append(UserVintageDao.Properties.Review_id.columnName)
                .append(" WHERE R.")
                .append(ReviewDao.Properties.Rating.columnName)
                .append(" >= 4 AND T.")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(" IS NOT NULL ")
                .append(" AND T.")
                .append(UserVintageDao.Properties.User_id.columnName)
                .append(" = ")
                .append(CoreApplication.getCurrentUserId())
                .append(" ORDER BY R.")
                .append(ReviewDao.Properties.Created_at.columnName)
                .append(" DESC ")
                .toString()
        );
    }

    /**
     * How many of the current user's wines are other vintages of this vintage's wine.
     */
    public static int countOtherVintages(com.soltator.databasemanager.vivinomodels.Vintage vintage) {
        // A null vintage yields 0 without querying.
        if (vintage == null) {
            return 0;
        }
        QueryBuilder<com.soltator.databasemanager.vivinomodels.Vintage> vintageQuery = WineDatabaseHelper.getVintageDao().queryBuilder();
        // Other vintages are those with the same wine id and a different id.
        vintageQuery.where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()), VintageDao.Properties.Id.notEq(vintage.getId()));
        List<com.soltator.databasemanager.vivinomodels.Vintage> others = vintageQuery.list();
        // Returning early here means the IN condition below is never built with an empty id list.
        if (others.isEmpty()) {
            return 0;
        }
        List<Long> otherIds = new java.util.ArrayList<>();
        for (com.soltator.databasemanager.vivinomodels.Vintage other : others) {
            otherIds.add(other.getId());
        }
        QueryBuilder<UserVintage> userVintageQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        // This counts user-vintage rows, not distinct vintages, so two of the user's rows for one
        // other vintage count twice.
        userVintageQuery.where(UserVintageDao.Properties.Vintage_id.in(otherIds),
                app.util.AppUtils.currentUserCondition(UserVintageDao.Properties.User_id));
        return (int) userVintageQuery.count();
    }

    /**
     * Fills the wine log of a vintage page with the rows of the user's vintage: wish list, cellar,
     * none left, drinking window, personal note, place and price, then the user's other vintages
     * of the wine. Each add checks its own data, so rows without data stay out.
     */
    public static void populateWineLog(UserVintage userVintage, com.soltator.databasemanager.vivinomodels.Vintage vintage,
                                       app.vintage.details.WineLogAdapter log, boolean refresh) {
        // These two adds run even when userVintage or vintage is null, so they must accept nulls.
        // The rows below are guarded before they are added.
        log.addWishlistedItem(userVintage, vintage);
        log.addCellarHistoryItem(userVintage, vintage);
        if (userVintage != null) {
            log.addCellarNoneLeftItem(userVintage);
            log.addDrinkingWindowItem(userVintage);
            // The note row is added only for a non-empty personal note; this check happens here,
            // not in the adapter.
            if (!TextUtils.isEmpty(userVintage.getPersonal_note())) {
                log.addPersonalNoteItem(userVintage);
            }
            log.addPlaceItem(userVintage);
            log.addPriceItem(userVintage);
        }
        if (vintage != null) {
            // The other-wines row is added whenever a vintage exists, even when the count is 0.
            log.addOtherWinesItem(vintage, countOtherVintages(vintage));
        }
        // Refreshing only on request lets a caller add more rows first and refresh once.
        if (refresh) {
            log.refresh();
        }
    }
}
