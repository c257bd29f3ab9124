/*
 * Builds per-facet statistics over the current user's cellar or wishlist and returns them as lists
 * of SearchFilters rows. Each stats method assembles a DISTINCT derived table of (vintage, facet
 * key, list column) from the local SQLite tables, then runs an outer query that counts distinct
 * vintages per facet, ordered by that count. For the cellar list, a second query over the same
 * derived table sums Cellar_count per facet into a map, which is merged into the rows by key.
 * reviewSelectFor, ratedWhereClause and ratedAndClause supply the list-specific column and filter
 * that every facet query shares. The current user id comes from CoreApplication.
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
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;

import app.auth2.WineListType;
import app.database.WineDatabaseHelper;
import app.converters.WineTypeNumberConverter;
import search.filters.SearchFilters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Facet statistics for the cellar and wishlist lists. The list type given at construction selects,
 * in each stats method, the column projected by reviewSelectFor and the filter applied by
 * ratedWhereClause or ratedAndClause. Any other list type makes reviewSelectFor throw while the
 * SQL is still being built, so no query runs.
 */
public class WineCollectionFacets extends StatsQuery {

	/**
	 * Used only by wineTypeStats to turn the integer type id read from the cursor into a WineType.
	 */
	public WineTypeNumberConverter wineTypeMapper = new WineTypeNumberConverter();

	/**
	 * Only forwards to StatsQuery; no query runs until a stats method is called.
	 */
	public WineCollectionFacets(WineListType type, Context context) {
		super(type, context);
	}

	/**
	 * Returns a fragment that starts with a comma, so it can be appended straight after the last
	 * projected column of each inner SELECT. The outer WHERE from ratedWhereClause or
	 * ratedAndClause refers to this column by its bare name. Every inner branch of a union must
	 * therefore append it, or the outer filter and SUM cannot resolve the column.
	 */
	@Override
	public String reviewSelectFor(WineListType type) {
		if (type == WineListType.MYCOLLECTION_WINES) {
			return ", UV." + UserVintageDao.Properties.Cellar_count.columnName;
		} else if (type == WineListType.WISHLISTED_WINES) {
			return ", UV." + UserVintageDao.Properties.Wishlisted_at.columnName;
		} else {
			throw new IllegalArgumentException("Type must be MY_COLLECTION");
		}
	}

	/**
	 * Filters the derived table on the column added by reviewSelectFor. In SQL, NULL <> 0 is not
	 * true, so cellar rows with a NULL count drop out along with rows whose count is zero. A
	 * wishlist row counts once Wishlisted_at holds any value.
	 */
	@Override
	public String ratedWhereClause() {
		if (filter == WineListType.MYCOLLECTION_WINES) {
			return " WHERE " + UserVintageDao.Properties.Cellar_count.columnName + " <> 0";
		} else if (filter == WineListType.WISHLISTED_WINES) {
			return " WHERE " + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL";
		} else {
			throw new IllegalArgumentException("Type must be MY_COLLECTION");
		}
	}

	/**
	 * Applies the same condition as ratedWhereClause, but starts with AND. countryStats needs this
	 * form because its outer query already has a WHERE on COUNTRY.
	 */
	@Override
	public String ratedAndClause() {
		if (filter == WineListType.MYCOLLECTION_WINES) {
			return " AND " + UserVintageDao.Properties.Cellar_count.columnName + " <> 0";
		} else if (filter == WineListType.WISHLISTED_WINES) {
			return " AND " + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL";
		} else {
			throw new IllegalArgumentException("Type must be MY_COLLECTION");
		}
	}

	/**
	 * Produces one row per country code, with its distinct-vintage count in pageSize, the raw code
	 * in vintage, an English country name in sortOrder and, for the cellar, the summed bottle
	 * count. A country is resolved from three sources joined by UNION: a user correction or the
	 * wine's region, then the winery's region when the wine has no region, then a light-winery
	 * record.
	 */
	@Override
	public ArrayList<SearchFilters> countryStats() {
		ArrayList<SearchFilters> filters = new ArrayList<SearchFilters>();

		// Keyed by country code. Filled only for the cellar list, so wishlist rows never get
		// cellarCount set.
		Map<String, Integer> cellarCounts = new HashMap<String, Integer>();

		// First branch: IFNULL prefers a corrected country and falls back to the country of the
		// wine's region. Because both joins are LEFT JOINs, a wine with neither yields a NULL
		// COUNTRY, which the outer WHERE later removes.
		StringBuilder builder = new StringBuilder(" ( SELECT DISTINCT UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName);
		builder.append(", IFNULL( C.").append(CorrectionsDao.Properties.Country.columnName).append(", R.")
				.append(RegionDao.Properties.Country.columnName).append(") AS COUNTRY ");
		builder.append(reviewSelectFor(filter));

		builder.append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ");
		builder.append("VINTAGE").append(" V  ON V.").append(VintageDao.Properties.Id.columnName).append(" = UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName).append(" JOIN ");
		builder.append("WINE").append(" W  ON W.").append(WineDao.Properties.Id.columnName).append(" = V.")
				.append(VintageDao.Properties.Wine_id.columnName).append(" LEFT JOIN ");
		builder.append("REGION").append(" R  ON R.").append(RegionDao.Properties.Id.columnName).append(" = W.")
				.append(WineDao.Properties.Region_id.columnName).append(" LEFT JOIN ");
		// The empty-string check sits in the ON clause rather than WHERE. A correction row with a
		// blank country therefore fails to match, C.country becomes NULL, and IFNULL falls back to
		// the region country instead of producing an empty code.
		builder.append("CORRECTIONS").append(" C  ON C.");
		builder.append(CorrectionsDao.Properties.UserVintageId.columnName)
				.append(" = UV.").append(UserVintageDao.Properties.Local_id.columnName)
				.append(" AND C.").append(CorrectionsDao.Properties.Country.columnName).append(" != '' ");
		// The user id is concatenated into the SQL as a literal, which is why the later rawQuery
		// calls in this method pass no arguments.
		builder.append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ")
				.append(CoreApplication.getCurrentUserId()).append(" UNION ");

		// Column names of a UNION come from its first SELECT, so this branch's region country is
		// also exposed as COUNTRY even though it carries no alias here.
		builder.append(" SELECT DISTINCT UV.").append(UserVintageDao.Properties.Vintage_id.columnName);
		builder.append(", R.").append(RegionDao.Properties.Country.columnName);
		builder.append(reviewSelectFor(filter));
		builder.append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ");
		builder.append("VINTAGE").append(" V  ON V.").append(VintageDao.Properties.Id.columnName).append(" = UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName).append(" JOIN ");
		builder.append("WINE").append(" W  ON W.").append(WineDao.Properties.Id.columnName).append(" = V.")
				.append(VintageDao.Properties.Wine_id.columnName).append(" JOIN ");
		builder.append("WINERY").append(" WR  ON WR.").append(WineryDao.Properties.Id.columnName).append(" = W.")
				.append(WineDao.Properties.Winery_id.columnName).append(" LEFT JOIN ");

		builder.append("REGION").append(" R  ON R.").append(RegionDao.Properties.Id.columnName).append(" = WR.")
				.append(WineryDao.Properties.Region_id.columnName).append(" WHERE ");
		// This branch covers only wines whose own region id is empty while their winery has a
		// region. That keeps it from re-deriving a country for wines the first branch already
		// resolved through their region.
		builder.append("W.").append(WineDao.Properties.Region_id.columnName).append(" == '' ").append(" AND WR.")
				.append(WineryDao.Properties.Region_id.columnName).append(" != '' ")
				.append(" AND ");
		builder.append("UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ")
				.append(CoreApplication.getCurrentUserId()).append(" UNION ");

		// Third branch: the vintage's wine id is matched against LIGHT_WINERY ids, and the country
		// is taken from that record.
		builder.append(" SELECT DISTINCT UV.").append(UserVintageDao.Properties.Vintage_id.columnName);
		builder.append(", LW.").append(LightWineryDao.Properties.Country.columnName);
		builder.append(reviewSelectFor(filter));
		builder.append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ");
		builder.append("VINTAGE").append(" V  ON V.").append(VintageDao.Properties.Id.columnName).append(" = UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName).append(" JOIN ");
		builder.append("LIGHT_WINERY").append(" LW  ON LW.").append(LightWineryDao.Properties.Id.columnName)
				.append(" = V.").append(VintageDao.Properties.Wine_id.columnName);
		builder.append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ")
				.append(CoreApplication.getCurrentUserId()).append(" ) ");

		// UNION removes identical rows, but a vintage may still reach one country through two
		// branches with different list values. COUNT(DISTINCT VINTAGE_ID) counts it once. For
		// example, vintages A and B from "it" plus vintage C from "fr" give rows it=2 and fr=1,
		// with "it" first.
		String statsQuery = "SELECT COUNTRY , COUNT(distinct  VINTAGE_ID) AS count FROM " + builder
				+ " WHERE COUNTRY IS NOT NULL" + ratedAndClause() + " GROUP BY COUNTRY  ORDER BY count DESC";

		// Only the cellar has bottle counts worth summing; the wishlist branch intentionally
		// leaves cellarCounts empty.
		if (filter == WineListType.MYCOLLECTION_WINES) {
			// Sums Cellar_count per country over the same derived table. Each distinct (vintage,
			// country, count) row contributes once, so A with 3 bottles and B with 2 from "it"
			// give 5.
			StringBuilder regionCountriesBuilder = new StringBuilder("SELECT ")
					.append(RegionDao.Properties.Country.columnName).append(", SUM( ")
					.append(UserVintageDao.Properties.Cellar_count.columnName).append(") AS count FROM ")
					.append(builder);
			regionCountriesBuilder.append(ratedWhereClause());
			regionCountriesBuilder.append(" GROUP BY ").append(RegionDao.Properties.Country.columnName);

			// rawQuery results are read to the end and closed before the main query opens its own
			// cursor.
			Cursor countriesCursor = WineDatabaseHelper.database.rawQuery(regionCountriesBuilder.toString(), null);
			if (countriesCursor != null) {
				while (countriesCursor.moveToNext()) {
					cellarCounts.put(
							countriesCursor.getString(countriesCursor.getColumnIndex(RegionDao.Properties.Country
									.columnName)),
							countriesCursor.getInt(countriesCursor.getColumnIndex("count")));
				}
				countriesCursor.close();
			}
		} else if (filter == WineListType.WISHLISTED_WINES) {

		} else {
			throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
		}

		Cursor countriesCursor = WineDatabaseHelper.database.rawQuery(statsQuery, null);
		if (countriesCursor != null) {
			while (countriesCursor.moveToNext()) {
				// This local SearchFilters shadows the inherited list-type field named filter.
				// Inside the loop, filter means the row being built, not the list type.
				SearchFilters filter = new SearchFilters();
				// Empty or NULL codes are skipped in Java, so blank countries never appear even if
				// the SQL lets them through.
				if (!TextUtils.isEmpty(countriesCursor.getString(countriesCursor
						.getColumnIndex(RegionDao.Properties.Country.columnName)))) {
					// A Locale built with an empty language and the code as country renders the
					// country's English name; for example, the code "it" gives "Italy".
					filter.sortOrder = new Locale("", countriesCursor.getString(countriesCursor
							.getColumnIndex(RegionDao.Properties.Country.columnName))).getDisplayCountry(Locale.ENGLISH);
					filter.pageSize = countriesCursor.getInt(countriesCursor.getColumnIndex("count"));
					filter.vintage = countriesCursor.getString(countriesCursor.getColumnIndex(RegionDao.Properties.Country
							.columnName));
					String countrycode = countriesCursor.getString(countriesCursor
							.getColumnIndex(RegionDao.Properties.Country.columnName));

					// The country code joins the two result sets. A code with no summed count
					// leaves cellarCount at its default.
					if (cellarCounts.containsKey(countrycode)) {
						filter.cellarCount = cellarCounts.get(countrycode);
					}

					filters.add(filter);
				}

			}
			countriesCursor.close();
		}
		return filters;
	}

	/**
	 * Produces one row per expert reviewer: initials in merchant, full name in currency, distinct
	 * reviewed vintages in expertCount, the reviewer id in expertId and, for the cellar, summed
	 * bottles keyed by expert id.
	 */
	@Override
	public ArrayList<SearchFilters> expertStats() {
		ArrayList<SearchFilters> filters = new ArrayList<SearchFilters>();

		Map<Integer, Integer> cellarCounts = new HashMap<Integer, Integer>();

		// All joins here are inner joins, so vintages without an expert review, and reviews whose
		// reviewer row is absent, do not appear in any count.
		StringBuilder builder = new StringBuilder(" ( SELECT DISTINCT UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName);
		builder.append(", ER.").append(ExpertReviewDao.Properties.ExpertId.columnName);
		builder.append(", EX.").append(ExpertReviewerDao.Properties.Initials.columnName);
		builder.append(", EX.").append(ExpertReviewerDao.Properties.Name.columnName)
				.append(reviewSelectFor(filter));

		builder.append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ");
		builder.append("VINTAGE").append(" V  ON UV.").append(UserVintageDao.Properties.Vintage_id.columnName)
				.append(" = V.").append(VintageDao.Properties.Id.columnName).append(" JOIN ");
		builder.append("EXPERT_REVIEW").append("  ER  ON V.").append(VintageDao.Properties.Id.columnName)
				.append(" = ER.").append(ExpertReviewDao.Properties.VintageId.columnName).append(" JOIN ");
		builder.append("EXPERT_REVIEWER").append(" EX  ON ER.").append(ExpertReviewDao.Properties.ExpertId.columnName)
				.append(" = EX.").append(ExpertReviewerDao.Properties.Id.columnName);
		builder.append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ")
				.append(CoreApplication.getCurrentUserId()).append(" ) ");

		// The outer query groups by reviewer name. The cellar sums below group by expert id, and
		// the two are matched again through the id read from each row.
		String statsQuery = new StringBuilder("SELECT ").append(ExpertReviewDao.Properties.ExpertId.columnName)
				.append(", ").append(ExpertReviewerDao.Properties.Initials.columnName).append(", ")
				.append(ExpertReviewerDao.Properties.Name.columnName).append(", COUNT(DISTINCT ")
				.append(UserVintageDao.Properties.Vintage_id.columnName).append(") AS count FROM").append(builder)
				.append(ratedWhereClause()).append(" GROUP BY ").append(ExpertReviewerDao.Properties.Name.columnName)
				.append(" ORDER BY count DESC").toString();

		// Sums Cellar_count per expert id for the cellar; the wishlist leaves the map empty.
		if (filter == WineListType.MYCOLLECTION_WINES) {
			StringBuilder expertiseStatsBuilder = new StringBuilder("SELECT ")
					.append(ExpertReviewDao.Properties.ExpertId.columnName).append(", SUM(")
					.append(UserVintageDao.Properties.Cellar_count.columnName).append(") AS count FROM ").append(builder)
					.append(ratedWhereClause()).append(" GROUP BY ")
					.append(ExpertReviewDao.Properties.ExpertId.columnName);

			Cursor expertsCursor = WineDatabaseHelper.database.rawQuery(expertiseStatsBuilder.toString(), null);
			if (expertsCursor != null) {
				while (expertsCursor.moveToNext()) {
					cellarCounts.put(
							expertsCursor.getInt(expertsCursor.getColumnIndex(ExpertReviewDao.Properties.ExpertId
									.columnName)),
							expertsCursor.getInt(expertsCursor.getColumnIndex("count")));
				}
				expertsCursor.close();
			}
		} else if (filter == WineListType.WISHLISTED_WINES) {

		} else {
			throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
		}

		Cursor expertsCursor = WineDatabaseHelper.database.rawQuery(statsQuery, null);
		if (expertsCursor != null) {
			while (expertsCursor.moveToNext()) {
				SearchFilters filter = new SearchFilters();
				// Reviewer initials are stored in merchant and the name in currency; callers read
				// them from those fields.
				filter.merchant = expertsCursor.getString(expertsCursor.getColumnIndex(ExpertReviewerDao.Properties.Initials
						.columnName));
				filter.currency = expertsCursor.getString(expertsCursor.getColumnIndex(ExpertReviewerDao.Properties.Name
						.columnName));
				filter.expertCount = expertsCursor.getInt(expertsCursor.getColumnIndex("count"));

				int expertId = expertsCursor.getInt(expertsCursor.getColumnIndex(ExpertReviewDao.Properties.ExpertId
						.columnName));
				filter.expertId = expertId;
				// The map lookup uses the boxed int id. An expert with no cellar sum keeps the
				// default cellarCount.
				if (cellarCounts.containsKey(expertId)) {
					filter.cellarCount = cellarCounts.get(expertId);
				}

				filters.add(filter);
			}
			expertsCursor.close();
		}

		return filters;
	}

	/**
	 * Produces one row per food paired with the user's wines: food name in country, distinct
	 * vintages in foodCount, the food id in foodId and, for the cellar, summed bottles per food
	 * id.
	 */
	@Override
	public ArrayList<SearchFilters> foodStats() {
		ArrayList<SearchFilters> filters = new ArrayList<SearchFilters>();

		Map<Integer, Integer> cellarCounts = new HashMap<Integer, Integer>();

		StringBuilder builder = new StringBuilder(" ( SELECT DISTINCT UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName);
		builder.append(", F.").append(FoodDao.Properties.Id.columnName);
		builder.append(", F.").append(FoodDao.Properties.Name.columnName)
				.append(reviewSelectFor(filter));

		builder.append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ");
		builder.append("VINTAGE").append(" V  ON UV.").append(UserVintageDao.Properties.Vintage_id.columnName)
				.append(" = V.").append(VintageDao.Properties.Id.columnName).append(" JOIN ");
		builder.append("WINE").append(" W  ON V.").append(VintageDao.Properties.Wine_id.columnName).append(" = W.")
				.append(WineDao.Properties.Id.columnName).append(" JOIN ");
		// Food pairings are attached to the wine rather than the vintage. Every vintage of a
		// paired wine therefore counts toward each of that wine's foods.
		builder.append("FOOD_TO_WINE").append(" FTW  ON W.").append(WineDao.Properties.Id.columnName).append(" = FTW.")
				.append(FoodToWineDao.Properties.WineId.columnName).append(" JOIN ");
		builder.append("FOOD").append(" F  ON FTW.").append(FoodToWineDao.Properties.FoodId.columnName).append(" = F.")
				.append(FoodDao.Properties.Id.columnName);
		builder.append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ")
				.append(CoreApplication.getCurrentUserId()).append(" ) ");

		// Grouping by name merges foods that share a name into one row. The selected id is then
		// whichever row SQLite returns for that group.
		String statsQuery = new StringBuilder(" SELECT ").append(FoodDao.Properties.Id.columnName).append(", ")
				.append(FoodDao.Properties.Name.columnName).append(", COUNT(DISTINCT ")
				.append(UserVintageDao.Properties.Vintage_id.columnName).append(") AS count FROM").append(builder)
				.append(ratedWhereClause()).append(" GROUP BY ").append(FoodDao.Properties.Name.columnName)
				.append(" ORDER BY count DESC").toString();

		// Sums per food id over the same derived table; only the cellar list fills the map.
		if (filter == WineListType.MYCOLLECTION_WINES) {
			StringBuilder foodStatsBuilder = new StringBuilder("SELECT ").append(FoodDao.Properties.Id.columnName)
					.append(", SUM( ").append(UserVintageDao.Properties.Cellar_count.columnName)
					.append(") AS count FROM ").append(builder).append(ratedWhereClause())
					.append(" GROUP BY ").append(FoodDao.Properties.Id.columnName);

			Cursor typeCursor = WineDatabaseHelper.database.rawQuery(foodStatsBuilder.toString(), null);
			if (typeCursor != null) {
				while (typeCursor.moveToNext()) {
					cellarCounts.put(typeCursor.getInt(typeCursor.getColumnIndex(FoodDao.Properties.Id.columnName)),
							typeCursor.getInt(typeCursor.getColumnIndex("count")));
				}
				typeCursor.close();
			}
		} else if (filter == WineListType.WISHLISTED_WINES) {

		} else {
			throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
		}

		Cursor foodCursor = WineDatabaseHelper.database.rawQuery(statsQuery, null);
		if (foodCursor != null) {
			while (foodCursor.moveToNext()) {
				SearchFilters filter = new SearchFilters();
				// getColumnIndexOrThrow raises IllegalArgumentException when the column is
				// missing, rather than returning -1 as getColumnIndex does.
				filter.country = foodCursor.getString(foodCursor.getColumnIndexOrThrow(FoodDao.Properties.Name
						.columnName));
				filter.foodCount = foodCursor.getInt(foodCursor.getColumnIndexOrThrow("count"));
				int foodId = foodCursor.getInt(foodCursor.getColumnIndex(FoodDao.Properties.Id.columnName));
				filter.foodId = foodId;
				if (cellarCounts.containsKey(foodId)) {
					filter.cellarCount = cellarCounts.get(foodId);
				}

				filters.add(filter);
			}
			foodCursor.close();
		}
		return filters;
	}

	/**
	 * Uses the unfiltered variant, so the optional join from grapeJoinSql is left out.
	 */
	@Override
	public ArrayList<SearchFilters> grapeStats() {
		return grapeStatsFiltered(true);
	}

	/**
	 * Produces one row per grape: name in region, distinct vintages in grapeCount, the grape id in
	 * grapeId and, for the cellar, summed bottles per grape id. A vintage's grapes come either
	 * from the user's grape corrections or from the wine's grape list, never from both.
	 */
	@Override
	public ArrayList<SearchFilters> grapeStatsFiltered(boolean skipFiltered) {
		ArrayList<SearchFilters> filters = new ArrayList<SearchFilters>();
		Map<Integer, Integer> cellarCounts = new HashMap<Integer, Integer>();

		// When skipFiltered is false, the inherited grapeJoinSql is spliced into the second union
		// branch to narrow which wine grapes are counted.
		String filterOptionalJoin = skipFiltered ? "" : grapeJoinSql;

		StringBuilder grapeQueryBuilder = new StringBuilder("( SELECT DISTINCT UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName);
		grapeQueryBuilder.append(", G.").append(GrapeDao.Properties.Name.columnName);
		grapeQueryBuilder.append(" , G.").append(GrapeDao.Properties.Id.columnName).append(reviewSelectFor(filter));

		// First branch: grapes the user attached through GRAPE_TO_CORRECTIONS, matched on the user
		// vintage's local id.
		grapeQueryBuilder.append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ").append("GRAPE_TO_CORRECTIONS")
				.append(" GTC ON GTC.").append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName)
				.append(" = UV.").append(UserVintageDao.Properties.Local_id.columnName).append(" JOIN ").append("GRAPE")
				.append(" G ON G.").append(GrapeDao.Properties.Id.columnName).append(" = GTC.")
				.append(GrapeToCorrectionsDao.Properties.GrapeId.columnName);
		// The user id of this branch is bound as the query's one argument.
		grapeQueryBuilder.append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ?");
		// The same one-element array is passed to both rawQuery calls below. Both queries embed
		// the full grapeQueryBuilder text, so both contain exactly the single placeholder from the
		// first branch.
		String[] grapeQueryArgs = {String.valueOf(CoreApplication.getCurrentUserId())};
		// Second branch: grapes listed for the wine through GRAPE_TO_WINE. Its user id is
		// concatenated as a literal rather than bound.
		grapeQueryBuilder.append(" UNION ").append(" SELECT DISTINCT UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName);
		grapeQueryBuilder.append(", G.").append(GrapeDao.Properties.Name.columnName);
		grapeQueryBuilder.append(", G.").append(GrapeDao.Properties.Id.columnName)
				.append(reviewSelectFor(filter));

		grapeQueryBuilder.append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ");
		grapeQueryBuilder.append("VINTAGE").append(" V ON UV.").append(UserVintageDao.Properties.Vintage_id.columnName)
				.append(" = V.").append(VintageDao.Properties.Id.columnName).append(" JOIN ");
		grapeQueryBuilder.append("WINE").append(" W ON V.").append(VintageDao.Properties.Wine_id.columnName)
				.append(" = W.").append(WineDao.Properties.Id.columnName).append(" JOIN ");
		grapeQueryBuilder.append("GRAPE_TO_WINE").append(" GTW ON W.").append(WineDao.Properties.Id.columnName)
				.append(" = GTW.").append(GrapeToWineDao.Properties.WineId.columnName);
		// The optional filter join sits between GRAPE_TO_WINE and GRAPE. The SQL it supplies must
		// therefore be able to join at that point.
		grapeQueryBuilder.append(filterOptionalJoin).append(" JOIN ").append("GRAPE").append(" G ON G.")
				.append(GrapeDao.Properties.Id.columnName).append(" = GTW.")
				.append(GrapeToWineDao.Properties.GrapeId.columnName);
		grapeQueryBuilder.append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ")
				.append(CoreApplication.getCurrentUserId());

		// Vintages with grape corrections are already covered by the first part of the union
		grapeQueryBuilder.append(" AND UV.").append(UserVintageDao.Properties.Local_id.columnName)
				.append(" NOT IN ( SELECT ").append(CorrectionsDao.Properties.UserVintageId.columnName)
				.append(" FROM ").append("CORRECTIONS").append(" WHERE GRAPE_ID != '' )  ) ");

		// The derived table is DISTINCT over (vintage, grape, list column), and the outer count is
		// over distinct vintages. A grape listed both on the wine and through a correction of the
		// same vintage still counts that vintage once.
		String grapeStatsQuery = new StringBuilder(" SELECT ").append(GrapeDao.Properties.Id.columnName).append(", ")
				.append(GrapeDao.Properties.Name.columnName).append(", count(distinct  VINTAGE_ID) AS count FROM ")
				.append(grapeQueryBuilder.toString()).append(ratedWhereClause()).append(" GROUP BY ")
				.append(GrapeDao.Properties.Id.columnName).append(" ORDER BY count DESC").toString();

		// Cellar sums per grape id, built on the same derived SQL so the bound argument lines up.
		if (filter == WineListType.MYCOLLECTION_WINES) {
			StringBuilder cellarBuilder = new StringBuilder(" SELECT ").append(GrapeDao.Properties.Name.columnName)
					.append(", ").append(GrapeDao.Properties.Id.columnName).append(", SUM( ")
					.append(UserVintageDao.Properties.Cellar_count.columnName).append(") AS count FROM ")
					.append(grapeQueryBuilder.toString()).append(ratedWhereClause()).append(" GROUP BY ")
					.append(GrapeDao.Properties.Id.columnName);

			// grapeQueryArgs is required here, because the embedded first branch holds a ?
			// placeholder.
			Cursor grapesCursor = WineDatabaseHelper.database.rawQuery(cellarBuilder.toString(), grapeQueryArgs);
			if (grapesCursor != null) {
				while (grapesCursor.moveToNext()) {
					int id = grapesCursor.getInt(grapesCursor.getColumnIndex(GrapeDao.Properties.Id.columnName));
					int cellarCount = grapesCursor.getInt(grapesCursor.getColumnIndex("count"));
					cellarCounts.put(id, cellarCount);
				}
				grapesCursor.close();
			}
		} else if (filter == WineListType.WISHLISTED_WINES) {

		} else {
			throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
		}

		Cursor grapesCursor = WineDatabaseHelper.database.rawQuery(grapeStatsQuery, grapeQueryArgs);
		if (grapesCursor != null) {
			while (grapesCursor.moveToNext()) {
				SearchFilters filter = new SearchFilters();
				// The grape name is read with the food name constant and stored in region; both
				// rely on the selected name column matching that constant.
				filter.region = grapesCursor.getString(grapesCursor.getColumnIndexOrThrow(FoodDao.Properties.Name
						.columnName));
				filter.grapeCount = grapesCursor.getInt(grapesCursor.getColumnIndexOrThrow("count"));
				int id = grapesCursor.getInt(grapesCursor.getColumnIndex(GrapeDao.Properties.Id.columnName));
				filter.grapeId = id;
				if (cellarCounts.containsKey(id)) {
					filter.cellarCount = cellarCounts.get(id);
				}
				filters.add(filter);
			}
			grapesCursor.close();
		}
		return filters;
	}

	/**
	 * Produces one row per place: name in placeName, local id in placeLocalId, distinct vintages
	 * in minPrice, a fixed "offline" marker in style and, for the cellar, summed bottles per place
	 * id. A vintage is tied to a place either where it was scanned or through the location of its
	 * price.
	 */
	@Override
	public ArrayList<SearchFilters> placeStats() {
		ArrayList<SearchFilters> filters = new ArrayList<SearchFilters>();

		Map<Integer, Integer> cellarCounts = new HashMap<Integer, Integer>();

		StringBuilder placesQueryBuilder = new StringBuilder("( SELECT DISTINCT UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName);
		placesQueryBuilder.append(", L.").append(PlaceDao.Properties.Id.columnName);
		placesQueryBuilder.append(", L.").append(PlaceDao.Properties.Name.columnName);
		placesQueryBuilder.append(", L.").append(PlaceDao.Properties.Local_id.columnName)
				.append(" PLACE_LOCAL_ID");
		placesQueryBuilder.append(reviewSelectFor(filter));
		placesQueryBuilder.append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ");
		// Scan places join on the PLACE local id, not its Id column. PLACE_LOCAL_ID is aliased so
		// the outer query and the cursor can read it by a fixed name.
		placesQueryBuilder.append("PLACE").append(" L  ON L.").append(PlaceDao.Properties.Local_id.columnName)
				.append(" = UV.").append(UserVintageDao.Properties.Scan_location_id.columnName);
		placesQueryBuilder.append(" WHERE UV.").append(UserVintageDao.Properties.Scan_location_id.columnName)
				.append(" IS NOT NULL AND UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ")
				.append(CoreApplication.getCurrentUserId());
		placesQueryBuilder.append(" UNION ").append(" SELECT DISTINCT UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName);
		placesQueryBuilder.append(", L.").append(PlaceDao.Properties.Id.columnName);
		placesQueryBuilder.append(", L.").append(PlaceDao.Properties.Name.columnName);
		placesQueryBuilder.append(", L.").append(PlaceDao.Properties.Local_id.columnName)
				.append(" PLACE_LOCAL_ID");
		placesQueryBuilder.append(reviewSelectFor(filter));
		placesQueryBuilder.append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ");
		// Second branch: the place comes from the location recorded on the vintage's price row.
		placesQueryBuilder.append("PRICE").append(" P  ON P.").append(PriceDao.Properties.Id.columnName)
				.append(" = UV.").append(UserVintageDao.Properties.Price_id.columnName).append(" JOIN ");
		placesQueryBuilder.append("PLACE").append(" L  ON L.").append(PlaceDao.Properties.Local_id.columnName)
				.append(" = P.").append(PriceDao.Properties.LocationId.columnName);
		placesQueryBuilder.append(" WHERE P.").append(PriceDao.Properties.LocationId.columnName)
				.append(" IS NOT NULL AND UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ")
				.append(CoreApplication.getCurrentUserId()).append(" )");

		// The outer query names ID, NAME and PLACE_LOCAL_ID literally and groups by NAME. Two
		// places with the same name merge into one row carrying one of their ids.
		String statsQuery = "SELECT ID, NAME , PLACE_LOCAL_ID, COUNT(DISTINCT  VINTAGE_ID) AS count FROM "
				+ placesQueryBuilder.toString();
		statsQuery += ratedWhereClause();
		statsQuery += " GROUP BY NAME ";
		statsQuery += " ORDER BY count DESC";

		// Cellar sums are grouped by place Id, while the visible rows are grouped by name. The
		// per-row lookup below uses the Id read from each row.
		if (filter == WineListType.MYCOLLECTION_WINES) {
			StringBuilder moreStatsBuilder = new StringBuilder("SELECT ").append(PlaceDao.Properties.Id.columnName)
					.append(", SUM( ").append(UserVintageDao.Properties.Cellar_count.columnName)
					.append(") AS count FROM").append(placesQueryBuilder.toString())
					.append(ratedWhereClause()).append(" GROUP BY ").append(PlaceDao.Properties.Id.columnName);

			Cursor typeCursor = WineDatabaseHelper.database.rawQuery(moreStatsBuilder.toString(), null);
			if (typeCursor != null) {
				while (typeCursor.moveToNext()) {
					cellarCounts.put(typeCursor.getInt(typeCursor.getColumnIndex(PlaceDao.Properties.Id.columnName)),
							typeCursor.getInt(typeCursor.getColumnIndex("count")));
				}
				typeCursor.close();
			}
		} else if (filter == WineListType.WISHLISTED_WINES) {

		} else {
			throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
		}

		Cursor placesCursor = WineDatabaseHelper.database.rawQuery(statsQuery, null);
		if (placesCursor != null) {
			while (placesCursor.moveToNext()) {
				SearchFilters filter = new SearchFilters();
				filter.placeName = placesCursor.getString(placesCursor.getColumnIndexOrThrow(PlaceDao.Properties.Name
						.columnName));
				filter.placeLocalId = placesCursor
						.getLong(placesCursor.getColumnIndexOrThrow("PLACE_LOCAL_ID"));
				// minPrice carries the distinct-vintage count for this facet, not a price.
				filter.minPrice = placesCursor.getInt(placesCursor.getColumnIndexOrThrow("count"));

				// Every place row gets the literal "offline" in style.
				filter.style = "offline";

				int placeId = placesCursor.getInt(placesCursor.getColumnIndex(PlaceDao.Properties.Id.columnName));

				if (cellarCounts.containsKey(placeId)) {
					filter.cellarCount = cellarCounts.get(placeId);
				}

				filters.add(filter);
			}
			placesCursor.close();
		}
		return filters;
	}

	/**
	 * Produces one row per wine type: decoded WineType in wineType, a localized label in grape,
	 * distinct vintages in wineTypeCount, the type id as a string in wineTypeId and, for the
	 * cellar, summed bottles per type id.
	 */
	@Override
	public ArrayList<SearchFilters> wineTypeStats() {
		ArrayList<SearchFilters> filters = new ArrayList<SearchFilters>();

		Map<Integer, Integer> cellarCounts = new HashMap<Integer, Integer>();

		StringBuilder builder = new StringBuilder("( SELECT DISTINCT UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName);
		// A user correction of the wine type wins over the wine's own Type_id. The result is
		// exposed as TYPE_ID for the outer GROUP BY.
		builder.append(", IFNULL (C.").append(CorrectionsDao.Properties.Wine_type_id.columnName).append(", W.")
				.append(WineDao.Properties.Type_id.columnName).append(" ) AS TYPE_ID ").append(reviewSelectFor(filter));
		builder.append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ");
		builder.append("VINTAGE").append(" V  ON V.").append(VintageDao.Properties.Id.columnName).append(" = UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName).append(" JOIN ");
		builder.append("WINE").append(" W  ON W.").append(WineDao.Properties.Id.columnName).append(" = V.")
				.append(VintageDao.Properties.Wine_id.columnName).append(" LEFT JOIN ");
		// As in countryStats, the blank check in the ON clause makes corrections with an empty
		// type id fail to match, so IFNULL falls back to the wine's type.
		builder.append("CORRECTIONS").append(" C  ON C.").append(CorrectionsDao.Properties.UserVintageId.columnName)
				.append(" = UV.").append(UserVintageDao.Properties.Local_id.columnName).append(" AND C.")
				.append(CorrectionsDao.Properties.Wine_type_id.columnName).append(" != ''");
		builder.append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ")
				.append(CoreApplication.getCurrentUserId()).append(")");

		// Grouping on the corrected TYPE_ID means a wine recorded as one type but corrected to
		// another is counted under the corrected one.
		String statsQuery = "SELECT TYPE_ID , COUNT(DISTINCT  VINTAGE_ID) AS count FROM " + builder.toString();
		statsQuery += ratedWhereClause();
		statsQuery += " GROUP BY TYPE_ID ";
		statsQuery += " ORDER BY count DESC";

		if (filter == WineListType.MYCOLLECTION_WINES) {
			// Cellar sums are selected and grouped by the Type_id column name and keyed by it in
			// the map. The lookup below reads the same column name from the main query.
			StringBuilder moreStatsBuilder = new StringBuilder("SELECT ").append(WineDao.Properties.Type_id.columnName)
					.append(", SUM( ").append(UserVintageDao.Properties.Cellar_count.columnName)
					.append(") AS count FROM").append(builder.toString())
					.append(ratedWhereClause()).append(" GROUP BY ").append(WineDao.Properties.Type_id.columnName);

			Cursor typeCursor = WineDatabaseHelper.database.rawQuery(moreStatsBuilder.toString(), null);
			if (typeCursor != null) {
				while (typeCursor.moveToNext()) {
					cellarCounts.put(typeCursor.getInt(typeCursor.getColumnIndex(WineDao.Properties.Type_id.columnName)),
							typeCursor.getInt(typeCursor.getColumnIndex("count")));
				}
				typeCursor.close();
			}
		} else if (filter == WineListType.WISHLISTED_WINES) {

		} else {
			throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
		}

		Cursor typeCursor = WineDatabaseHelper.database.rawQuery(statsQuery, null);
		if (typeCursor != null) {
			while (typeCursor.moveToNext()) {
				SearchFilters filter = new SearchFilters();
				// The integer read from the row is decoded by wineTypeMapper. The same integer is
				// kept as the map key and as wineTypeId further down.
				WineType wineType = wineTypeMapper.decode(typeCursor.getInt(typeCursor
						.getColumnIndex(WineDao.Properties.Type_id.columnName)));

				// WineType declaration order: red, white, sparkling, rose, dessert, fortified
				String localized;
				// Maps the enum position to a localized string resource; any ordinal past the six
				// listed falls to the unknown label.
				switch (wineType.ordinal()) {
				case 0:
					localized = context.getString(R.string.localized_red_wine);
					break;
				case 1:
					localized = context.getString(R.string.localized_white_wine);
					break;
				case 2:
					localized = context.getString(R.string.localized_sparkling);
					break;
				case 3:
					localized = context.getString(R.string.localized_rose_wine);
					break;
				case 4:
					localized = context.getString(R.string.localized_dessert_wine);
					break;
				case 5:
					localized = context.getString(R.string.localized_fortified_wine);
					break;
				default:
					localized = context.getString(R.string.localized_unknown);
					break;
				}

				// The localized label is stored in grape; callers read the display text from that
				// field.
				filter.wineType = wineType;
				filter.grape = localized;
				filter.wineTypeCount = typeCursor.getInt(typeCursor.getColumnIndex("count"));
				int typeId = typeCursor.getInt(typeCursor.getColumnIndex(WineDao.Properties.Type_id.columnName));
				filter.wineTypeId = String.valueOf(typeId);
				if (cellarCounts.containsKey(typeId)) {
					filter.cellarCount = cellarCounts.get(typeId);
				}

				filters.add(filter);
			}
			typeCursor.close();
		}
		return filters;
	}

	/**
	 * Produces one row per wine style: name in styleName, distinct vintages in styleCount, the
	 * style id in styleId and, for the cellar, summed bottles per style id.
	 */
	@Override
	public ArrayList<SearchFilters> wineStyleStats() {
		ArrayList<SearchFilters> filters = new ArrayList<SearchFilters>();

		Map<Integer, Integer> cellarCounts = new HashMap<Integer, Integer>();

		StringBuilder builder = new StringBuilder(" ( SELECT DISTINCT UV.")
				.append(UserVintageDao.Properties.Vintage_id.columnName);
		builder.append(", WS.").append(WineStyleDao.Properties.Id.columnName);
		builder.append(", WS.").append(WineStyleDao.Properties.Name.columnName);
		builder.append(reviewSelectFor(filter));

		builder.append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ");
		builder.append("VINTAGE").append(" V  ON UV.").append(UserVintageDao.Properties.Vintage_id.columnName)
				.append(" = V.").append(VintageDao.Properties.Id.columnName).append(" JOIN ");
		builder.append("WINE").append(" W  ON V.").append(VintageDao.Properties.Wine_id.columnName).append(" = W.")
				.append(WineDao.Properties.Id.columnName).append(" JOIN ");
		// This is an inner join, so wines without a style, or with a style id missing from
		// WINE_STYLE, are left out of every style count.
		builder.append("WINE_STYLE").append(" WS  ON W.").append(WineDao.Properties.Style_id.columnName)
				.append(" = WS.").append(WineStyleDao.Properties.Id.columnName);
		builder.append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ")
				.append(CoreApplication.getCurrentUserId()).append(" ) ");

		// The name is aliased to lowercase name, which is the label the cursor loop reads.
		// Grouping is by style id, so styles sharing a name stay as separate rows.
		String statsQuery = new StringBuilder(" SELECT ").append(WineStyleDao.Properties.Id.columnName).append(", ")
				.append(WineStyleDao.Properties.Name.columnName).append(" AS name , COUNT(DISTINCT ")
				.append(UserVintageDao.Properties.Vintage_id.columnName).append(") AS count  FROM ")
				.append(builder).append(ratedWhereClause()).append(" GROUP BY ")
				.append(WineStyleDao.Properties.Id.columnName).append(" ORDER BY count DESC").toString();

		if (filter == WineListType.MYCOLLECTION_WINES) {
			StringBuilder moreStatsBuilder = new StringBuilder("SELECT ").append(WineStyleDao.Properties.Id.columnName)
					.append(", SUM(").append(UserVintageDao.Properties.Cellar_count.columnName)
					.append(") AS count FROM").append(builder).append(ratedWhereClause())
					.append(" GROUP BY ").append(WineStyleDao.Properties.Id.columnName);

			Cursor typeCursor = WineDatabaseHelper.database.rawQuery(moreStatsBuilder.toString(), null);
			if (typeCursor != null) {
				while (typeCursor.moveToNext()) {
					cellarCounts.put((typeCursor.getInt(typeCursor.getColumnIndex(WineStyleDao.Properties.Id.columnName))),
							typeCursor.getInt(typeCursor.getColumnIndex("count")));
				}
				typeCursor.close();
			}
		} else if (filter == WineListType.WISHLISTED_WINES) {

		} else {
			throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
		}

		Cursor winestylesCursor = WineDatabaseHelper.database.rawQuery(statsQuery, null);
		if (winestylesCursor != null) {
			while (winestylesCursor.moveToNext()) {
				SearchFilters filter = new SearchFilters();
				// The column is read by its "name" alias. getColumnIndex returns -1 if that alias
				// is absent, instead of throwing as getColumnIndexOrThrow would.
				filter.styleName = winestylesCursor.getString(winestylesCursor
						.getColumnIndex("name"));
				filter.styleCount = winestylesCursor.getInt(winestylesCursor.getColumnIndex("count"));
				int styleId = winestylesCursor.getInt(winestylesCursor
						.getColumnIndex(WineStyleDao.Properties.Id.columnName));
				filter.styleId = styleId;

				if (cellarCounts.containsKey(styleId)) {
					filter.cellarCount = cellarCounts.get(styleId);
				}

				filters.add(filter);
			}
			winestylesCursor.close();
		}
		return filters;
	}
}
