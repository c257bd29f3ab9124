/*
 * Turns the current user's cellar rows into grouped counts per country, expert reviewer, food
 * pairing, grape, place, wine type and wine style, each sorted with the largest count first. Each
 * statistic method builds a raw SQLite query as text and runs it on the shared
 * WineDatabaseHelper.database. It then copies every result row into a new SearchFilters item,
 * using that item's fields as slots for a label, a count and an id. The list type given at
 * construction decides whether the rated-only conditions from reviewSelectFor, ratedWhereClause
 * and ratedAndClause are spliced into the SQL. The get and load methods at the end only forward to
 * these builders, so both names of a pair return the same list.
 */
package app.stats;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.ExpertReviewDao;
import com.soltator.databasemanager.vivinomodels.ExpertReviewerDao;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;

import app.auth2.WineListType;
import app.converters.WineTypeNumberConverter;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import search.filters.SearchFilters;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Builds the SQL behind the per-user cellar statistics screens and maps each result row onto a
 * SearchFilters item. Every query is limited to rows whose USER_VINTAGE user id equals
 * CoreApplication.getCurrentUserId(). When filter is RATED_WINES, it also keeps only vintages whose
 * review exists and has a rating other than 0.0.
 */
public class StatsQuery {

    /**
     * Fixed at construction. Only RATED_WINES changes the SQL, either through the three clause
     * helpers or, in grapeStatsFiltered, through an extra REVIEW join.
     */
    public final WineListType filter;
    /**
     * Used only by wineTypeStats, to look up localized type labels. countryStats builds English
     * country names through Locale instead.
     */
    public Context context;
    /**
     * Turns the integer type id from the database into a WineType for the label switch in
     * wineTypeStats.
     */
    public WineTypeNumberConverter wineTypes;

    // Keeps only wines that are made from a single grape
    public static final String grapeJoinSql =
            AppUtils.newBuilderWith(" INNER JOIN (")
                    .append("SELECT ")
                    .append(GrapeToWineDao.Properties.WineId.columnName)
                    .append(" FROM ")
                    .append("GRAPE_TO_WINE")
                    .append(" as GTWINNERJOINPARENTHESIS")
                    .append(" GROUP BY ")
                    .append(GrapeToWineDao.Properties.WineId.columnName)
                    .append(" HAVING COUNT(")
                    .append(GrapeToWineDao.Properties.WineId.columnName)
                    .append(") = 1")
                    .append(") as GTWINNERJOIN on GTW.")
                    .append(GrapeToWineDao.Properties.WineId.columnName)
                    .append(" = GTWINNERJOIN.")
                    .append(GrapeToWineDao.Properties.WineId.columnName)
                    .toString();

    /**
     * Only stores its inputs and runs no query. Each statistic method reads
     * CoreApplication.getCurrentUserId() when it is called, not when the object is built.
     */
    public StatsQuery(WineListType filter, Context context) {
        this.wineTypes = new WineTypeNumberConverter();
        this.filter = filter;
        this.context = context;
    }

    /**
     * For RATED_WINES this returns the user vintage's review id as an extra selected column;
     * otherwise it returns an empty string. countryStats, placeStats and wineTypeStats add it to
     * every branch of their inner query, so the outer rated clause has a review id column to
     * filter on. Because every UNION branch gets the same text, the branches keep equal column
     * counts.
     */
    public String reviewSelectFor(WineListType selectedFiter) {
        String query = "";
        if (selectedFiter == WineListType.RATED_WINES) {
            query = AppUtils.newBuilderWith(", UV.").append(UserVintageDao.Properties.Review_id.columnName).toString();
        }
        return query;
    }

    /**
     * Opens with WHERE for the outer queries of placeStats and wineTypeStats, which select from a
     * subquery and have no WHERE of their own. For any other list type it returns a single space,
     * so the surrounding concatenation stays valid SQL.
     */
    public String ratedWhereClause() {
        String query = " ";
        if (filter == WineListType.RATED_WINES) {
            StringBuilder builder = AppUtils.newBuilderWith(" WHERE ");
            builder.append(UserVintageDao.Properties.Review_id.columnName);
            builder.append(" IS NOT NULL ");
            builder.append(" AND ");
            builder.append(UserVintageDao.Properties.Review_id.columnName);
            // Keeps a review id unless it is the local id of some REVIEW row rated exactly 0.0, so
            // a review id that matches no REVIEW row still passes. Review_id is left unqualified
            // so it resolves to the review id column that reviewSelectFor added to the subquery.
            builder.append(" NOT IN ( SELECT ");
            builder.append(ReviewDao.Properties.Local_id.columnName);
            builder.append(" FROM ");
            builder.append("REVIEW");
            builder.append(" WHERE ");
            builder.append(ReviewDao.Properties.Rating.columnName);
            builder.append(" = 0.0");
            builder.append(" )");
            query = builder.toString();
        }
        return query;
    }

    /**
     * Same condition as ratedWhereClause but opening with AND, for queries that already have a
     * WHERE: the outer query of countryStats, and expertStats, foodStats and wineStyleStats. In
     * the last three the unqualified review id is the USER_VINTAGE column, since no subquery is
     * involved.
     */
    public String ratedAndClause() {
        String query = " ";
        if (filter == WineListType.RATED_WINES) {
            StringBuilder builder = AppUtils.newBuilderWith(" AND ");
            builder.append(UserVintageDao.Properties.Review_id.columnName);
            builder.append(" IS NOT NULL");
            builder.append(" AND ");
            builder.append(UserVintageDao.Properties.Review_id.columnName);
            builder.append(" NOT IN ( SELECT ");
            builder.append(ReviewDao.Properties.Local_id.columnName);
            builder.append(" FROM ");
            builder.append("REVIEW");
            builder.append(" WHERE ");
            builder.append(ReviewDao.Properties.Rating.columnName);
            builder.append(" = 0.0");
            builder.append(" )");
            query = builder.toString();
        }
        return query;
    }


    /**
     * Counts the user's vintages per country code. The inner query is a UNION of three branches,
     * each giving a user vintage local id and a country. The first uses the wine's region, the
     * second covers wines whose own region id is empty but whose winery has one, and the third
     * covers vintages whose wine id matches a LIGHT_WINERY row. The outer query drops NULL
     * countries, applies the rated filter, groups by country and sorts by count.
     */
    public ArrayList<SearchFilters> countryStats() {
        ArrayList<SearchFilters> stats = new ArrayList<SearchFilters>();
        SearchFilters searchItem;

        StringBuilder builder = AppUtils.newBuilderWith(" ( SELECT UV.");
        builder.append(UserVintageDao.Properties.Local_id.columnName);
        // A user correction's country wins over the wine region's country. The correction joins
        // only when its country is not the empty string, so an empty correction falls back to the
        // region. Example: correction it with region fr gives it; an empty correction with region
        // fr gives fr; no region and no correction gives NULL, which the outer WHERE removes.
        builder.append(", IFNULL( C.");
        builder.append(CorrectionsDao.Properties.Country.columnName);
        builder.append(", R.");
        builder.append(RegionDao.Properties.Country.columnName);
        // Only the first branch names this column. SQLite takes result column names from the first
        // SELECT of a UNION, so the later branches' countries are also read as COUNTRY.
        builder.append(") AS COUNTRY ");
        builder.append(reviewSelectFor(this.filter));
        builder.append(" FROM ");
        builder.append("USER_VINTAGE");
        builder.append(" UV ");
        builder.append(" JOIN ");
        builder.append("VINTAGE");
        builder.append(" V ");
        builder.append(" ON V.");
        builder.append(VintageDao.Properties.Id.columnName);
        builder.append(" = UV.");
        builder.append(UserVintageDao.Properties.Vintage_id.columnName);
        builder.append(" JOIN ");
        builder.append("WINE");
        builder.append(" W ");
        builder.append(" ON W.");
        builder.append(WineDao.Properties.Id.columnName);
        builder.append(" = V.");
        builder.append(VintageDao.Properties.Wine_id.columnName);
        // LEFT JOIN keeps wines with no matching region; their country is then NULL unless a
        // correction supplies one.
        builder.append(" LEFT JOIN ");
        builder.append("REGION");
        builder.append(" R ");
        builder.append(" ON R.");
        builder.append(RegionDao.Properties.Id.columnName);
        builder.append(" = W.");
        builder.append(WineDao.Properties.Region_id.columnName);
        builder.append(" LEFT JOIN ");
        builder.append("CORRECTIONS");
        builder.append(" C ");
        builder.append(" ON C.");
        builder.append(CorrectionsDao.Properties.UserVintageId.columnName);
        builder.append(" = UV.");
        builder.append(UserVintageDao.Properties.Local_id.columnName);
        builder.append(" AND C.");
        builder.append(CorrectionsDao.Properties.Country.columnName);
        builder.append(" != '' ");
        builder.append(" WHERE UV.");
        builder.append(UserVintageDao.Properties.User_id.columnName);
        builder.append(" = ");
        // The user filter is repeated in every branch because each UNION branch is a separate
        // SELECT. The id is written into the SQL text rather than bound as an argument, which is
        // why rawQuery later gets null arguments.
        builder.append(CoreApplication.getCurrentUserId());
        // UNION, not UNION ALL, merges rows with the same local id, country and selected review
        // id. A vintage found by two branches with the same country counts once, while two
        // different countries each count it.
        builder.append(" UNION ");
        builder.append(" SELECT UV.");
        builder.append(UserVintageDao.Properties.Local_id.columnName);
        builder.append(", R.");
        builder.append(RegionDao.Properties.Country.columnName);
        builder.append(reviewSelectFor(this.filter));
        builder.append(" FROM ");
        builder.append("USER_VINTAGE");
        builder.append(" UV ");
        builder.append(" JOIN ");
        builder.append("VINTAGE");
        builder.append(" V ");
        builder.append(" ON V.");
        builder.append(VintageDao.Properties.Id.columnName);
        builder.append(" = UV.");
        builder.append(UserVintageDao.Properties.Vintage_id.columnName);
        builder.append(" JOIN ");
        builder.append("WINE");
        builder.append(" W ");
        builder.append(" ON W.");
        builder.append(WineDao.Properties.Id.columnName);
        builder.append(" = V.");
        builder.append(VintageDao.Properties.Wine_id.columnName);
        // An inner JOIN on WINERY, so wines without a matching winery row never reach this branch.
        builder.append(" JOIN ");
        builder.append("WINERY");
        builder.append(" WR ");
        builder.append(" ON WR.");
        builder.append(WineryDao.Properties.Id.columnName);
        builder.append(" = W.");
        builder.append(WineDao.Properties.Winery_id.columnName);
        builder.append(" LEFT JOIN ");
        builder.append("REGION");
        builder.append(" R ");
        builder.append(" ON R.");
        builder.append(RegionDao.Properties.Id.columnName);
        builder.append(" = WR.");
        builder.append(WineryDao.Properties.Region_id.columnName);
        // Only wines whose own region id is the empty string and whose winery's region id is
        // non-empty pass. For such a wine the first branch yields a NULL country unless it is
        // corrected, so this branch supplies its country. A NULL region id compares neither equal
        // nor unequal to '' in SQL, so wines with a NULL id are left out here.
        builder.append(" WHERE W.");
        builder.append(WineDao.Properties.Region_id.columnName);
        builder.append(" == '' ");
        builder.append(" AND WR.");
        builder.append(WineryDao.Properties.Region_id.columnName);
        builder.append(" != '' ");
        builder.append(" AND UV.");
        builder.append(UserVintageDao.Properties.User_id.columnName);
        builder.append(" = ");
        builder.append(CoreApplication.getCurrentUserId());
        builder.append(" UNION ");
        builder.append(" SELECT UV.");
        builder.append(UserVintageDao.Properties.Local_id.columnName);
        builder.append(", LW.");
        builder.append(LightWineryDao.Properties.Country.columnName);
        builder.append(reviewSelectFor(this.filter));
        builder.append(" FROM ");
        builder.append("USER_VINTAGE");
        builder.append(" UV ");
        builder.append(" JOIN ");
        builder.append("VINTAGE");
        builder.append(" V ");
        builder.append(" ON V.");
        builder.append(VintageDao.Properties.Id.columnName);
        builder.append(" = UV.");
        builder.append(UserVintageDao.Properties.Vintage_id.columnName);
        // Matches LIGHT_WINERY on the vintage's wine id, and the country is taken directly from
        // that row.
        builder.append(" JOIN ");
        builder.append("LIGHT_WINERY");
        builder.append(" LW ");
        builder.append(" ON LW.");
        builder.append(LightWineryDao.Properties.Id.columnName);
        builder.append(" = V.");
        builder.append(VintageDao.Properties.Wine_id.columnName);
        builder.append(" WHERE UV.");
        builder.append(UserVintageDao.Properties.User_id.columnName);
        builder.append(" = ");
        builder.append(CoreApplication.getCurrentUserId());
        builder.append(" ) ");

        String sql = "SELECT ";
        sql += "COUNTRY , count( ";
        // count(LOCAL_ID) counts the non-null local ids in each country group of the merged inner
        // rows.
        sql += " LOCAL_ID) AS count FROM " + builder.toString() + " WHERE ";
        sql += "COUNTRY IS NOT NULL";
        // ratedAndClause begins with AND, so it extends COUNTRY IS NOT NULL; its unqualified
        // review id refers to the column reviewSelectFor added to every branch.
        sql += ratedAndClause() + " GROUP BY ";
        sql += "COUNTRY  ORDER BY count DESC";
        Cursor cursor = WineDatabaseHelper.database.rawQuery(sql, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                searchItem = new SearchFilters();
                // TextUtils.isEmpty is true for both null and an empty string, so rows with an
                // empty country are skipped here.
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(RegionDao.Properties.Country.columnName)))) {
                    // Locale upper-cases the country part, so fr becomes FR and displays as
                    // France. A code Java has no name for comes back as the code itself.
                    searchItem.sortOrder = new Locale("", cursor.getString(cursor.getColumnIndex(RegionDao.Properties.Country.columnName))).getDisplayCountry(Locale.ENGLISH);
                    // The count goes into pageSize and the raw code into vintage, next to the
                    // display name held in sortOrder.
                    searchItem.pageSize = cursor.getInt(cursor.getColumnIndex("count"));
                    searchItem.vintage = cursor.getString(cursor.getColumnIndex(RegionDao.Properties.Country.columnName));
                    stats.add(searchItem);
                }
            }
            cursor.close();
        }
        return stats;
    }



    /**
     * Counts distinct user vintages per expert reviewer by joining each user vintage through its
     * vintage to every expert review of that vintage and to that review's reviewer. Vintages
     * without expert reviews produce no rows. Grouping is by reviewer name, so reviewer rows with
     * the same name merge into one item, and SQLite takes the expert id and initials from one of
     * the grouped rows.
     */
    public ArrayList<SearchFilters> expertStats() {
        ArrayList<SearchFilters> stats = new ArrayList<SearchFilters>();
        SearchFilters searchItem;
        String sql;
        // This first builder holds only the FROM and WHERE tail. The second builder puts the
        // select list in front of it and adds the rated clause, grouping and ordering after it.
        // foodStats and wineStyleStats use the same two-step pattern.
        StringBuilder builder = AppUtils.newBuilderWith(" from ");
        builder.append("USER_VINTAGE");
        builder.append(" UV");
        builder.append(" JOIN ");
        builder.append("VINTAGE");
        builder.append(" b ON UV.");
        builder.append(UserVintageDao.Properties.Vintage_id.columnName);
        builder.append(" = b.");
        builder.append(VintageDao.Properties.Id.columnName);
        builder.append(" JOIN ");
        builder.append("EXPERT_REVIEW");
        builder.append(" c ON b.");
        builder.append(VintageDao.Properties.Id.columnName);
        builder.append(" = c.");
        builder.append(ExpertReviewDao.Properties.VintageId.columnName);
        builder.append(" JOIN ");
        builder.append("EXPERT_REVIEWER");
        builder.append(" d ON c.");
        builder.append(ExpertReviewDao.Properties.ExpertId.columnName);
        builder.append(" = d.");
        builder.append(ExpertReviewerDao.Properties.Id.columnName);
        builder.append(" WHERE UV.");
        builder.append(UserVintageDao.Properties.User_id.columnName);
        builder.append(" = ");
        builder.append(CoreApplication.getCurrentUserId());
        sql = builder.toString();

        builder = AppUtils.newBuilderWith("select c.");
        builder.append(ExpertReviewDao.Properties.ExpertId.columnName);
        builder.append(", d.");
        builder.append(ExpertReviewerDao.Properties.Initials.columnName);
        builder.append(", d.");
        builder.append(ExpertReviewerDao.Properties.Name.columnName);
        // DISTINCT stops a vintage from counting twice under one expert. Example: one user vintage
        // with two reviews by the same expert counts 1.
        builder.append(", count(distinct UV.");
        builder.append(UserVintageDao.Properties.Local_id.columnName);
        builder.append(") AS count");
        builder.append(sql);
        // Appends after the user id condition, so it must begin with AND, which ratedAndClause
        // does; for other list types it adds only a space.
        builder.append(ratedAndClause());
        builder.append(" GROUP BY ");
        builder.append("d.");
        builder.append(ExpertReviewerDao.Properties.Name.columnName);
        builder.append(" ORDER BY count DESC");
        sql = builder.toString();

        Cursor cursor = WineDatabaseHelper.database.rawQuery(sql, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                searchItem = new SearchFilters();
                // Initials go into merchant, the reviewer's name into currency, the count into
                // expertCount and the expert id into expertId.
                searchItem.merchant = cursor.getString(cursor.getColumnIndex(ExpertReviewerDao.Properties.Initials.columnName));
                searchItem.currency = cursor.getString(cursor.getColumnIndex(ExpertReviewerDao.Properties.Name.columnName));
                searchItem.expertCount = cursor.getInt(cursor.getColumnIndex("count"));
                searchItem.expertId = cursor.getInt(cursor.getColumnIndex(ExpertReviewDao.Properties.ExpertId.columnName));
                stats.add(searchItem);
            }
            cursor.close();
        }
        return stats;
    }


    /**
     * Counts pairings per food by following each user vintage to its wine, then to every
     * FOOD_TO_WINE link of that wine and the linked FOOD row. Grouping is by food name. The count
     * is not distinct, so a food counts once per joined row. Example: three user vintages of one
     * wine paired with fish give fish a count of 3.
     */
    public ArrayList<SearchFilters> foodStats() {
        ArrayList<SearchFilters> stats = new ArrayList<SearchFilters>();
        SearchFilters searchItem;
        StringBuilder builder = AppUtils.newBuilderWith(" from ");
        builder.append("USER_VINTAGE");
        builder.append(" UV");
        builder.append(" JOIN ");
        builder.append("VINTAGE");
        builder.append(" b");
        builder.append(" ON UV.");
        builder.append(UserVintageDao.Properties.Vintage_id.columnName);
        builder.append(" = b.");
        builder.append(VintageDao.Properties.Id.columnName);
        builder.append(" JOIN ");
        builder.append("WINE");
        builder.append(" c");
        builder.append(" ON b.");
        builder.append(VintageDao.Properties.Wine_id.columnName);
        builder.append(" = c.");
        builder.append(WineDao.Properties.Id.columnName);
        builder.append(" JOIN ");
        builder.append("FOOD_TO_WINE");
        builder.append(" d");
        builder.append(" ON c.");
        builder.append(WineDao.Properties.Id.columnName);
        builder.append(" = d.");
        builder.append(FoodToWineDao.Properties.WineId.columnName);
        builder.append(" JOIN ");
        builder.append("FOOD");
        builder.append(" e");
        builder.append(" ON d.");
        builder.append(FoodToWineDao.Properties.FoodId.columnName);
        builder.append(" = e.");
        builder.append(FoodDao.Properties.Id.columnName);
        builder.append(" WHERE UV.");
        builder.append(UserVintageDao.Properties.User_id.columnName);
        builder.append(" = ");
        builder.append(CoreApplication.getCurrentUserId());
        String sql = builder.toString();

        builder = AppUtils.newBuilderWith("select e. ");
        builder.append(FoodDao.Properties.Id.columnName);
        builder.append(", e.");
        builder.append(FoodDao.Properties.Name.columnName);
        builder.append(", count( ");
        builder.append("UV.");
        builder.append(UserVintageDao.Properties.Vintage_id.columnName);
        builder.append(") as count");
        builder.append(sql);
        builder.append(ratedAndClause());
        builder.append(" GROUP BY ");
        builder.append("e.");
        builder.append(FoodDao.Properties.Name.columnName);
        builder.append(" ORDER BY count DESC");
        sql = builder.toString();

        Cursor cursor = WineDatabaseHelper.database.rawQuery(sql, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                searchItem = new SearchFilters();
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column,
                // while getColumnIndex returns -1. The food name goes into country, the count into
                // foodCount and the food id into foodId.
                searchItem.country = cursor.getString(cursor.getColumnIndexOrThrow(FoodDao.Properties.Name.columnName));
                searchItem.foodCount = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                searchItem.foodId = cursor.getInt(cursor.getColumnIndex(FoodDao.Properties.Id.columnName));
                stats.add(searchItem);
            }
            cursor.close();
        }
        return stats;
    }


    public ArrayList<SearchFilters> grapeStats() {
        // Passes true, so grapeJoinSql is left out and every grape linked to a wine counts, blends
        // included.
        return grapeStatsFiltered(true);
    }
    //params ignoredFilter: true = ignore grape join. false = add clause
    public ArrayList<SearchFilters> grapeStatsFiltered(boolean ignoredFilter) {
        // Counts distinct user vintages per grape id. The inner query yields one row per user
        // vintage and grape link, prefers the user's corrected grape over the wine's own, and
        // keeps rows whose grape id is not NULL; the outer query groups by id and sorts by count.
        // A blend of two grapes counts once under each grape.
        ArrayList<SearchFilters> stats = new ArrayList<SearchFilters>();
        String sql;

        // With false, grapeJoinSql is inserted right after the GTW join and refers to that alias,
        // so it must stay in this position. It is an INNER JOIN against wine ids that occur
        // exactly once in GRAPE_TO_WINE. Rows of wines with several grape links are dropped, and
        // so are rows where the LEFT JOIN found no grape link.
        String grapeJoinWithParenthesis = (ignoredFilter ? "" : grapeJoinSql);

        StringBuilder builder = AppUtils.newBuilderWith("(SELECT UV.");
        builder.append(UserVintageDao.Properties.Local_id.columnName);
        // When a GRAPE_TO_CORRECTIONS row matches the user vintage, the corrected grape replaces
        // the wine's grape on every joined row. Both CASE expressions use the same test, so name
        // and id always come from the same alias. Example: a wine linked to Merlot and Malbec with
        // a correction to Syrah gives two rows, both Syrah.
        builder.append(", CASE WHEN GTC.");
        builder.append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName);
        builder.append(" IS NOT NULL THEN GC.");
        builder.append(GrapeDao.Properties.Name.columnName);
        builder.append(" ELSE G.");
        builder.append(GrapeDao.Properties.Name.columnName);
        builder.append(" END AS NAME, CASE WHEN GTC.");
        builder.append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName);
        builder.append(" IS NOT NULL THEN GC.");
        builder.append(GrapeDao.Properties.Id.columnName);
        builder.append(" ELSE G.");
        builder.append(GrapeDao.Properties.Id.columnName);
        builder.append(" END AS ID FROM ");
        builder.append("USER_VINTAGE");
        builder.append(" UV");
        builder.append(" JOIN ");
        builder.append("VINTAGE");
        builder.append(" V");
        builder.append(" ON UV.");
        builder.append(UserVintageDao.Properties.Vintage_id.columnName);
        builder.append(" = V.");
        builder.append(VintageDao.Properties.Id.columnName);
        // For RATED_WINES this uses an inner join on REVIEW instead of ratedAndClause. The user
        // vintage must have an existing REVIEW row whose rating is not 0.0; a NULL rating also
        // fails the != test.
        if (filter == WineListType.RATED_WINES) {
            builder.append(" JOIN ");
            builder.append("REVIEW");
            builder.append(" REV");
            builder.append(" ON UV.");
            builder.append(UserVintageDao.Properties.Review_id.columnName);
            builder.append(" = REV.");
            builder.append(ReviewDao.Properties.Local_id.columnName);
            builder.append(" AND REV.");
            builder.append(ReviewDao.Properties.Rating.columnName);
            builder.append(" != 0.0");
        }
        builder.append(" JOIN ");
        builder.append("WINE");
        builder.append(" W");
        builder.append(" ON V.");
        builder.append(VintageDao.Properties.Wine_id.columnName);
        builder.append(" = W.");
        builder.append(WineDao.Properties.Id.columnName);
        // LEFT JOINs keep vintages that have no grape link, so a correction alone can still supply
        // the grape.
        builder.append(" LEFT JOIN ");
        builder.append("GRAPE_TO_WINE");
        builder.append(" GTW");
        builder.append(" ON W.");
        builder.append(WineDao.Properties.Id.columnName);
        builder.append(" = GTW.");
        builder.append(GrapeToWineDao.Properties.WineId.columnName);
        builder.append(grapeJoinWithParenthesis);
        builder.append(" LEFT JOIN ");
        builder.append("GRAPE");
        builder.append(" G");
        builder.append(" ON G.");
        builder.append(GrapeDao.Properties.Id.columnName);
        builder.append(" = GTW.");
        builder.append(GrapeToWineDao.Properties.GrapeId.columnName);
        builder.append(" LEFT JOIN ");
        builder.append("GRAPE_TO_CORRECTIONS");
        builder.append(" GTC");
        // Correction rows are matched by comparing the link table's CorrectionsId with the user
        // vintage's local id.
        builder.append(" ON GTC.");
        builder.append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName);
        builder.append(" = UV.");
        builder.append(UserVintageDao.Properties.Local_id.columnName);
        builder.append(" LEFT JOIN ");
        builder.append("GRAPE");
        builder.append(" GC");
        builder.append(" ON GC.");
        builder.append(GrapeDao.Properties.Id.columnName);
        builder.append(" = GTC.");
        builder.append(GrapeToCorrectionsDao.Properties.GrapeId.columnName);
        builder.append(" WHERE UV.");
        builder.append(UserVintageDao.Properties.User_id.columnName);
        builder.append(" = ");
        builder.append(CoreApplication.getCurrentUserId());
        // The parenthesis closes the subquery, and the WHERE after it filters the subquery's rows
        // on the grape id column. This removes user vintages that got a grape from neither the
        // wine nor a correction.
        builder.append(" ) WHERE ");
        builder.append(GrapeDao.Properties.Id.columnName);
        builder.append(" IS NOT NULL");

        String innerSelectQuery = builder.toString();

        builder = AppUtils.newBuilderWith("SELECT ");
        builder.append(GrapeDao.Properties.Name.columnName);
        builder.append(", ");
        builder.append(GrapeDao.Properties.Id.columnName);
        builder.append(", count( ");
        // DISTINCT keeps one user vintage from counting twice under one grape, as in the Syrah
        // example above, where two rows count 1.
        builder.append("DISTINCT LOCAL_ID) AS count FROM ");
        builder.append(innerSelectQuery);
        builder.append(" GROUP BY ");
        builder.append(GrapeDao.Properties.Id.columnName);
        builder.append(" ORDER BY count DESC");

        sql = builder.toString();

        Cursor cursor = WineDatabaseHelper.database.rawQuery(sql, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                SearchFilters searchItem = new SearchFilters();
                // The grape name goes into region, the distinct count into grapeCount and the
                // grape id into grapeId.
                searchItem.region = cursor.getString(cursor.getColumnIndexOrThrow(FoodDao.Properties.Name.columnName));
                searchItem.grapeCount = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                searchItem.grapeId = cursor.getInt(cursor.getColumnIndex(GrapeDao.Properties.Id.columnName));
                stats.add(searchItem);
            }
            cursor.close();
        }
        return stats;
    }

    /**
     * Counts distinct user vintages per place name, taken from two sources: the place where the
     * vintage was scanned and the place attached to its price. UNION merges identical rows.
     * COUNT(DISTINCT LOCAL_ID) makes a vintage that was scanned and priced at the same place count
     * once there.
     */
    public ArrayList<SearchFilters> placeStats() {
        ArrayList<SearchFilters> stats = new ArrayList<SearchFilters>();
        SearchFilters searchItem;
        StringBuilder builder = AppUtils.newBuilderWith("( SELECT L.");
        builder.append(PlaceDao.Properties.Id.columnName);
        builder.append(", L.");
        builder.append(PlaceDao.Properties.Name.columnName);
        builder.append(", L.");
        builder.append(PlaceDao.Properties.Local_id.columnName);
        // The place's local id is renamed PLACE_LOCAL_ID so it does not clash with the user
        // vintage's LOCAL_ID in the same select list; the outer query reads both by name.
        builder.append(" PLACE_LOCAL_ID, UV.");
        builder.append(UserVintageDao.Properties.Local_id.columnName);
        builder.append(reviewSelectFor(this.filter));
        builder.append(" FROM ");
        builder.append("USER_VINTAGE");
        builder.append(" UV ");
        builder.append(" JOIN ");
        builder.append("PLACE");
        builder.append(" L ");
        builder.append(" ON L.");
        builder.append(PlaceDao.Properties.Local_id.columnName);
        builder.append(" = UV.");
        builder.append(UserVintageDao.Properties.Scan_location_id.columnName);
        builder.append(" WHERE UV.");
        builder.append(UserVintageDao.Properties.Scan_location_id.columnName);
        builder.append(" IS NOT NULL AND UV.");
        builder.append(UserVintageDao.Properties.User_id.columnName);
        builder.append(" = ");
        builder.append(CoreApplication.getCurrentUserId());
        // Both branches select the same columns in the same order, including the optional review
        // id, as UNION requires.
        builder.append(" UNION ");
        builder.append(" SELECT L.");
        builder.append(PlaceDao.Properties.Id.columnName);
        builder.append(", L.");
        builder.append(PlaceDao.Properties.Name.columnName);
        builder.append(", L.");
        builder.append(PlaceDao.Properties.Local_id.columnName);
        builder.append(" PLACE_LOCAL_ID, UV.");
        builder.append(UserVintageDao.Properties.Local_id.columnName);
        builder.append(reviewSelectFor(this.filter));
        builder.append(" FROM ");
        builder.append("USER_VINTAGE");
        builder.append(" UV ");
        builder.append(" JOIN ");
        // Second source: from the user vintage to PRICE by price id, then to PLACE by the price's
        // location id.
        builder.append("PRICE");
        builder.append(" P ");
        builder.append(" ON P.");
        builder.append(PriceDao.Properties.Id.columnName);
        builder.append(" = UV.");
        builder.append(UserVintageDao.Properties.Price_id.columnName);
        builder.append(" JOIN ");
        builder.append("PLACE");
        builder.append(" L ");
        builder.append(" ON L.");
        builder.append(PlaceDao.Properties.Local_id.columnName);
        builder.append(" = P.");
        builder.append(PriceDao.Properties.LocationId.columnName);
        builder.append(" WHERE P.");
        builder.append(PriceDao.Properties.LocationId.columnName);
        builder.append(" IS NOT NULL AND UV.");
        builder.append(UserVintageDao.Properties.User_id.columnName);
        builder.append(" = ");
        builder.append(CoreApplication.getCurrentUserId());
        builder.append(" )");
        // Grouping is by NAME, so separate places with the same name merge into one item. SQLite
        // then takes ID and PLACE_LOCAL_ID from one of the grouped rows. ratedWhereClause begins
        // with WHERE because this outer query has none.
        String sql = "SELECT ID, NAME, " +
                " PLACE_LOCAL_ID, COUNT(DISTINCT  LOCAL_ID) AS count " +
                "FROM " + builder.toString() + ratedWhereClause() + " GROUP BY " +
                "NAME  ORDER BY count DESC";


        Cursor cursor = WineDatabaseHelper.database.rawQuery(sql, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                searchItem = new SearchFilters();
                // The place name goes into query, its local id into placeLocalId, the count into
                // minPrice, and every item gets the fixed style value offline.
                searchItem.query = cursor.getString(cursor.getColumnIndexOrThrow(PlaceDao.Properties.Name.columnName));
                searchItem.placeLocalId = cursor.getLong(cursor.getColumnIndexOrThrow("PLACE_LOCAL_ID"));
                searchItem.minPrice = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                searchItem.style = "offline";
                stats.add(searchItem);
            }
            cursor.close();
        }
        return stats;
    }


    /**
     * Counts user vintages per wine type id, preferring the user's corrected type over the wine's
     * own. It then decodes each id into a WineType and a localized label.
     */
    public ArrayList<SearchFilters> wineTypeStats() {
        ArrayList<SearchFilters> stats = new ArrayList<SearchFilters>();
        SearchFilters searchItem;

        // The correction joins only when its type id is not the empty string, so an empty
        // correction falls back to the wine's type. Example: correction type 2 with wine type 1
        // gives 2; no correction gives 1.
        StringBuilder builder = AppUtils.newBuilderWith("( SELECT IFNULL (C.");
        builder.append(CorrectionsDao.Properties.Wine_type_id.columnName);
        builder.append(", W.");
        builder.append(WineDao.Properties.Type_id.columnName);
        builder.append(" ) AS TYPE_ID, UV.");
        builder.append(UserVintageDao.Properties.Vintage_id.columnName);
        builder.append(reviewSelectFor(this.filter));
        builder.append(" FROM ");
        builder.append("USER_VINTAGE");
        builder.append(" UV ");
        builder.append(" JOIN ");
        builder.append("VINTAGE");
        builder.append(" V ");
        builder.append(" ON V.");
        builder.append(VintageDao.Properties.Id.columnName);
        builder.append(" = UV.");
        builder.append(UserVintageDao.Properties.Vintage_id.columnName);
        builder.append(" JOIN ");
        builder.append("WINE");
        builder.append(" W ");
        builder.append(" ON W.");
        builder.append(WineDao.Properties.Id.columnName);
        builder.append(" = V.");
        builder.append(VintageDao.Properties.Wine_id.columnName);
        builder.append(" LEFT JOIN ");
        builder.append("CORRECTIONS");
        builder.append(" C ");
        builder.append(" ON C.");
        builder.append(CorrectionsDao.Properties.UserVintageId.columnName);
        builder.append(" = UV.");
        builder.append(UserVintageDao.Properties.Local_id.columnName);
        builder.append(" AND C.");
        builder.append(CorrectionsDao.Properties.Wine_type_id.columnName);
        builder.append(" != ''");
        builder.append(" WHERE UV.");
        builder.append(UserVintageDao.Properties.User_id.columnName);
        builder.append(" = ");
        builder.append(CoreApplication.getCurrentUserId());
        builder.append(")");


        // count(VINTAGE_ID) counts one per joined user vintage row, so two cellar entries of the
        // same vintage count 2. The outer query reads the subquery's vintage id column by the name
        // VINTAGE_ID, and ratedWhereClause supplies its WHERE.
        String sql = "SELECT TYPE_ID , " +
                "count(  VINTAGE_ID) AS count " +
                "FROM " + builder.toString() + ratedWhereClause() + " GROUP BY " +
                "TYPE_ID ORDER BY count DESC";

        Cursor cursor = WineDatabaseHelper.database.rawQuery(sql, null);
        String wineTypeName = "";
        if (cursor != null) {
            while (cursor.moveToNext()) {
                searchItem = new SearchFilters();
                // Reads the grouped type id through the wine type id column name and decodes it.
                // The same integer is kept as text in wineTypeId below.
                WineType wineType = wineTypes.decode(cursor.getInt(cursor.getColumnIndex(WineDao.Properties.Type_id.columnName)));
                // Every case assigns wineTypeName, so a label from an earlier row never carries
                // over. Types other than the six listed get the localized unknown label.
                switch (wineType) {
                    case RED:
                        wineTypeName = context.getString(R.string.localized_red_wine);
                        break;
                    case WHITE:
                        wineTypeName = context.getString(R.string.localized_white_wine);
                        break;
                    case SPARKLING:
                        wineTypeName = context.getString(R.string.localized_sparkling);
                        break;
                    case ROSE:
                        wineTypeName = context.getString(R.string.localized_rose_wine);
                        break;
                    case DESSERT:
                        wineTypeName = context.getString(R.string.localized_dessert_wine);
                        break;
                    case FORTIFIED:
                        wineTypeName = context.getString(R.string.localized_fortified_wine);
                        break;
                    default:
                        wineTypeName = context.getString(R.string.localized_unknown);
                        break;
                }

                // The decoded type goes into wineType, its label into grape and the count into
                // wineTypeCount.
                searchItem.wineType = wineType;
                searchItem.grape = wineTypeName;
                searchItem.wineTypeCount = cursor.getInt(cursor.getColumnIndex("count"));
                searchItem.wineTypeId = String.valueOf(cursor.getInt(cursor.getColumnIndex(WineDao.Properties.Type_id.columnName)));
                stats.add(searchItem);
            }
            cursor.close();
        }
        return stats;
    }

    /**
     * Counts user vintages per wine style. Every join is inner, so only wines whose style id
     * matches a WINE_STYLE row appear. Grouping is by style id, so styles with equal names stay
     * separate, and the count is not distinct, as in foodStats.
     */
    public ArrayList<SearchFilters> wineStyleStats() {
        ArrayList<SearchFilters> stats = new ArrayList<SearchFilters>();
        SearchFilters searchItem;
        String sql;

        StringBuilder builder = AppUtils.newBuilderWith(" from ");
        builder.append("USER_VINTAGE");
        builder.append(" UV");
        builder.append(" JOIN ");
        builder.append("VINTAGE");
        builder.append(" b");
        builder.append(" ON UV.");
        builder.append(UserVintageDao.Properties.Vintage_id.columnName);
        builder.append(" = b.");
        builder.append(VintageDao.Properties.Id.columnName);
        builder.append(" JOIN ");
        builder.append("WINE");
        builder.append(" c");
        builder.append(" ON b.");
        builder.append(VintageDao.Properties.Wine_id.columnName);
        builder.append(" = c.");
        builder.append(WineDao.Properties.Id.columnName);
        builder.append(" JOIN ");
        builder.append("WINE_STYLE");
        builder.append(" d");
        builder.append(" ON c.");
        builder.append(WineDao.Properties.Style_id.columnName);
        builder.append(" = d.");
        builder.append(WineStyleDao.Properties.Id.columnName);
        builder.append(" WHERE UV.");
        builder.append(UserVintageDao.Properties.User_id.columnName);
        builder.append(" = ");
        builder.append(CoreApplication.getCurrentUserId());
        sql = builder.toString();

        builder = AppUtils.newBuilderWith("select d.");
        builder.append(WineStyleDao.Properties.Id.columnName);
        builder.append(", d.");
        builder.append(WineStyleDao.Properties.Name.columnName);
        // The alias gives the cursor a fixed label, name, to read the style name by.
        builder.append(" as name");
        builder.append(", count( ");
        builder.append(" UV.");
        builder.append(UserVintageDao.Properties.Vintage_id.columnName);
        builder.append(") as count");
        builder.append(sql);
        builder.append(ratedAndClause());
        builder.append(" GROUP BY ");
        builder.append("d.");
        builder.append(WineStyleDao.Properties.Id.columnName);
        builder.append(" ORDER BY count DESC");
        sql = builder.toString();

        Cursor cursor = WineDatabaseHelper.database.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                searchItem = new SearchFilters();
                // The style name goes into styleName, the count into styleCount and the style id
                // into styleId.
                searchItem.styleName = cursor.getString(cursor.getColumnIndex("name"));
                searchItem.styleCount = cursor.getInt(cursor.getColumnIndex("count"));
                searchItem.styleId = cursor.getInt(cursor.getColumnIndex(WineStyleDao.Properties.Id.columnName));
                stats.add(searchItem);
            }
            cursor.close();
        }
        return stats;
    }

    // The names the list screens call these statistics by.
    public ArrayList<SearchFilters> getCountries() {
        // Each call builds and runs the query again, so the list reflects the database and the
        // current user at call time; nothing is cached.
        return countryStats();
    }

    public ArrayList<SearchFilters> loadCountries() {
        return countryStats();
    }

    public ArrayList<SearchFilters> getExperts() {
        return expertStats();
    }

    public ArrayList<SearchFilters> loadExpertReviews() {
        return expertStats();
    }

    public ArrayList<SearchFilters> getFoods() {
        return foodStats();
    }

    public ArrayList<SearchFilters> loadFoods() {
        return foodStats();
    }

    /**
     * Goes through grapeStats, so it never applies the single-grape restriction.
     */
    public ArrayList<SearchFilters> getGrapes() {
        return grapeStats();
    }

    public ArrayList<SearchFilters> loadGrapes() {
        return grapeStats();
    }

    public ArrayList<SearchFilters> getPlaces() {
        return placeStats();
    }

    public ArrayList<SearchFilters> loadPlaces() {
        return placeStats();
    }

    public ArrayList<SearchFilters> getWineTypes() {
        return wineTypeStats();
    }

    public ArrayList<SearchFilters> loadWineTypes() {
        return wineTypeStats();
    }

    public ArrayList<SearchFilters> getStyles() {
        return wineStyleStats();
    }

    public ArrayList<SearchFilters> loadRegionalStyles() {
        return wineStyleStats();
    }

    /**
     * Overload that passes the flag through: false adds the single-grape join, and true gives the
     * same list as getGrapes().
     */
    public ArrayList<SearchFilters> getGrapes(boolean ignoredFilter) {
        return grapeStatsFiltered(ignoredFilter);
    }
}
