/*
 * Read-only lookups over the local wine database that turn a user's grape, region and wine-style
 * ratings and interest preferences into WineDetailsEntry rows, entities, counts or a preference
 * type. The raw-SQL methods build their query by concatenating ids and enum names, run it through
 * WineDatabaseHelper.rawQuery, walk the cursor, decode the leading columns with the matching DAO's
 * readEntity and read joined columns by fixed index, then close the cursor. The count pairs and
 * findPreferenceType use greenDAO query builders instead. For interested and uninterested items,
 * queryX supplies the cursor, listX decodes it and countX only counts its rows, so the SELECT
 * column order and the indexes read must change together.
 */
package app.market.actions;

import android.database.Cursor;
import android.util.Pair;

import app.converters.SourceConverter;
import app.converters.TypeOfConverter;
import app.database.WineDatabaseHelper;
import app.evdazo.WineDetails.WineDetailsEntry;
import app.util.AppUtils;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.ArrayList;
import java.util.List;

public class WinePreferenceQueries {

    public static final TypeOfConverter preferenceMapper = new TypeOfConverter();
    public static final SourceConverter styleMapper = new SourceConverter();

    /**
     * Finds one user's rating summary for a single grape; both filters sit in the inner join's ON
     * clause, where they act the same as a WHERE. The grape name is read at index 5, right after
     * the URG.* columns that readEntity decodes from offset 0. If several rows match, the loop
     * keeps the last one; with no row or a null cursor the result is null.
     */
    public static WineDetailsEntry findUserRatedGrape(long userId, long grapeId) {
        Cursor join = WineDatabaseHelper.rawQuery(
                "SELECT URG.*, G.NAME from USER_RATED_GRAPE URG JOIN GRAPE G ON G.ID = URG.GRAPE_ID AND URG.USER_ID = " + userId + " AND G.ID = " + grapeId);

        WineDetailsEntry result = null;
        if (join != null) {
            while (join.moveToNext()) {
                UserRatedGrape rated = WineDatabaseHelper.getUserRatedGrapeDao().readEntity(join, 0);
                String name = join.getString(5);
                result = new WineDetailsEntry(rated.getGrapeId(), name, rated.getRatingsAverage(),
                        rated.getRatingsCount(), TypeOf.DECLARED);
            }

            join.close();
        }
        return result;
    }

    /**
     * Lists every grape the user has a rating row for, most-rated first, with ties broken by
     * higher average and then by name; each entry is marked DECLARED. Returns an empty list, not
     * null, when nothing matches or the cursor is null.
     */
    public static List<WineDetailsEntry> listUserRatedGrapes(long userId) {
        ArrayList<WineDetailsEntry> entries = new ArrayList<>();

        Cursor join = WineDatabaseHelper.rawQuery(
                "SELECT URG.*, G.NAME from USER_RATED_GRAPE URG JOIN GRAPE G ON G.ID = URG.GRAPE_ID WHERE URG.USER_ID = " + userId + " ORDER BY URG.RATINGS_COUNT DESC, URG.RATINGS_AVERAGE DESC, G.NAME");

        if (join != null) {
            while (join.moveToNext()) {
                UserRatedGrape rated = WineDatabaseHelper.getUserRatedGrapeDao().readEntity(join, 0);
                String name = join.getString(5);
                WineDetailsEntry e = new WineDetailsEntry(rated.getGrapeId(), name, rated.getRatingsAverage(),
                        rated.getRatingsCount(), TypeOf.DECLARED);
                entries.add(e);
            }

            join.close();
        }
        return entries;
    }

    /**
     * Decodes the cursor from queryUninterestedItems by fixed position: 0 id, 1 name, 2 average, 3
     * count, 4 TYPE_OF, 5 SOURCE. For REGION it also reads 6 country and 7 region id, which is the
     * same WS.ID as column 0.
     */
    public static List<WineDetailsEntry> listUninterestedItems(String table, String joinTable, String joinField, long userId, ObjectTypeId objectTypeId) {
        ArrayList<WineDetailsEntry> entries = new ArrayList<>();
        Cursor join = queryUninterestedItems(table, joinTable, joinField, userId, objectTypeId);
        if (join != null) {
            while (join.moveToNext()) {
                long itemId = join.getLong(0);
                String itemName = join.getString(1);
                float levelAvg = join.getFloat(2);
                int levelRatings = join.getInt(3);
                String typeOfString = join.getString(4);
                // TypeOf.valueOf throws IllegalArgumentException for an unknown name and nothing
                // catches it here, whereas an unknown SOURCE below is caught and left null.
                TypeOf typeOf = typeOfString != null ? TypeOf.valueOf(typeOfString) : null;
                String sourceString = join.getString(5);
                Source source = null;
                try {
                    source = sourceString != null ? Source.valueOf(sourceString) : null;
                } catch (Exception ignore) {

                }
                String itemRegion = null;
                Long itemRegionId = null;

                // Only REGION queries select columns 6 and 7, so reading them for other types
                // would go past the end of the row.
                if (ObjectTypeId.REGION.equals(objectTypeId)) {
                    itemRegion = join.getString(6);
                    itemRegionId = join.getLong(7);
                }

                WineDetailsEntry e = new WineDetailsEntry(itemId, itemName, levelAvg, levelRatings, typeOf, source, itemRegion, itemRegionId);
                entries.add(e);
            }

            join.close();
        }
        return entries;
    }

    /**
     * Same decoding as listUninterestedItems, applied to the cursor from queryInterestedItems;
     * both queries select the same columns in the same order.
     */
    public static List<WineDetailsEntry> listInterestedItems(String table, String joinTable, String joinField, long userId, ObjectTypeId objectTypeId) {
        ArrayList<WineDetailsEntry> entries = new ArrayList<>();
        Cursor join = queryInterestedItems(table, joinTable, joinField, userId, objectTypeId);
        if (join != null) {
            while (join.moveToNext()) {
                long itemId = join.getLong(0);
                String itemName = join.getString(1);
                float levelAvg = join.getFloat(2);
                int levelRatings = join.getInt(3);
                String typeOfString = join.getString(4);
                TypeOf typeOf = typeOfString != null ? TypeOf.valueOf(typeOfString) : null;
                String sourceString = join.getString(5);
                Source source = null;
                try {
                    source = sourceString != null ? Source.valueOf(sourceString) : null;
                } catch (Exception ignore) {

                }
                String itemRegion = null;
                Long itemRegionId = null;

                if (ObjectTypeId.REGION.equals(objectTypeId)) {
                    itemRegion = join.getString(6);
                    itemRegionId = join.getLong(7);
                }

                WineDetailsEntry e = new WineDetailsEntry(itemId, itemName, levelAvg, levelRatings, typeOf, source, itemRegion, itemRegionId);
                entries.add(e);
            }

            join.close();
        }
        return entries;
    }

    /**
     * Region counterpart of findUserRatedGrape: the name and country follow the URR.* columns at
     * indexes 5 and 6, and the region id is used as both the entry id and its region id. Returns
     * the last matching row, or null.
     */
    public static WineDetailsEntry findUserRatedRegion(long userId, long regionId) {
        Cursor join = WineDatabaseHelper.rawQuery(
                "SELECT URR.*, R.NAME, R.COUNTRY from USER_RATED_REGION URR JOIN REGION R ON R.ID = URR.REGION_ID AND URR.USER_ID = " + userId + " AND R.ID = " + regionId);

        WineDetailsEntry result = null;
        if (join != null) {
            while (join.moveToNext()) {
                UserRatedRegion rated = WineDatabaseHelper.getUserRatedRegionDao().readEntity(join, 0);
                String name = join.getString(5);
                String country = join.getString(6);

                result = new WineDetailsEntry(rated.getRegionId(), name, rated.getRatingsAverage(),
                        rated.getRatingsCount(), TypeOf.DECLARED, country, Long.valueOf(rated.getRegionId()));
            }

            join.close();
        }
        return result;
    }

    /**
     * Region counterpart of listUserRatedGrapes with the same ordering; each entry also carries
     * the country and the region id.
     */
    public static List<WineDetailsEntry> listUserRatedRegions(long userId) {
        ArrayList<WineDetailsEntry> entries = new ArrayList<>();

        Cursor join = WineDatabaseHelper.rawQuery(
                "SELECT URR.*, R.NAME, R.COUNTRY from USER_RATED_REGION URR JOIN REGION R ON R.ID = URR.REGION_ID WHERE URR.USER_ID = " + userId + " ORDER BY URR.RATINGS_COUNT DESC, URR.RATINGS_AVERAGE DESC, R.NAME");

        if (join != null) {
            while (join.moveToNext()) {
                UserRatedRegion rated = WineDatabaseHelper.getUserRatedRegionDao().readEntity(join, 0);
                String name = join.getString(5);
                String country = join.getString(6);
                WineDetailsEntry e = new WineDetailsEntry(rated.getRegionId(), name, rated.getRatingsAverage(),
                        rated.getRatingsCount(), TypeOf.DECLARED, country, Long.valueOf(rated.getRegionId()));
                entries.add(e);
            }

            join.close();
        }
        return entries;
    }

    /**
     * The style name is read at index 8 because the UWS.* columns take positions 0 to 7. Returns
     * the last matching row, or null.
     */
    public static WineDetailsEntry findUserWineStyle(long userId, long styleId) {
        Cursor join = WineDatabaseHelper.rawQuery(
                "SELECT UWS.*, WS.NAME from USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID AND UWS.USER_ID = " + userId + " AND WS.ID = " + styleId);

        WineDetailsEntry result = null;
        if (join != null) {
            while (join.moveToNext()) {
                UserWineStyle rated = WineDatabaseHelper.getUserWineStyleDao().readEntity(join, 0);
                String name = join.getString(8);
                result = new WineDetailsEntry(rated.getStyle_id(), name, rated.getRatings_average(),
                        rated.getRatings_count(), TypeOf.DECLARED);
            }

            join.close();
        }
        return result;
    }

    /**
     * Unlike the grape and region lists, this drops styles with zero ratings through RATINGS_COUNT
     * > 0.
     */
    public static List<WineDetailsEntry> listUserWineStyles(long userId) {
        ArrayList<WineDetailsEntry> entries = new ArrayList<>();

        Cursor join = WineDatabaseHelper.rawQuery(
                "SELECT UWS.*, WS.NAME from USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID WHERE UWS.USER_ID = " + userId + " AND UWS.RATINGS_COUNT > 0 ORDER BY UWS.RATINGS_COUNT DESC, UWS.RATINGS_AVERAGE DESC, WS.NAME");

        if (join != null) {
            while (join.moveToNext()) {
                UserWineStyle rated = WineDatabaseHelper.getUserWineStyleDao().readEntity(join, 0);
                String name = join.getString(8);
                WineDetailsEntry e = new WineDetailsEntry(rated.getStyle_id(), name, rated.getRatings_average(),
                        rated.getRatings_count(), TypeOf.DECLARED);
                entries.add(e);
            }

            join.close();
        }
        return entries;
    }

    /**
     * TYPE_OF sorts ascending, then the newest id wins, and only one row is kept; with no match
     * the method returns null.
     */
    public static Grape findGrapePreference(long userId, WinePreferenceGroup winePreferenceGroup) {
        // TYPE_OF holds strings such as 'DECLARED' and 'INFERRED', so the ascending sort puts a
        // declared preference first; for example, a declared row with id 3 beats an inferred row
        // with id 9. The OBJECT_TYPE_ID test keeps only grape preferences in the join.
        Cursor join = WineDatabaseHelper.rawQuery(
                "SELECT G.* from USER_WINE_PREFERENCE UWP "
                        + "JOIN GRAPE G ON G.ID = UWP.OBJECT_ID "
                        + "AND UWP.USER_ID = " + userId + " WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.GRAPE
                        + "' AND UWP.WINE_PREFERENCE_GROUP = '" + winePreferenceGroup
                        + "' ORDER BY UWP.TYPE_OF, UWP.ID DESC LIMIT 1");
        // With LIMIT 1 the count is 0 or 1, and moveToNext positions the cursor on that row before
        // the GRAPE columns are decoded from offset 0. The cursor is closed on both the found and
        // not-found paths.
        if (join != null && join.getCount() == 1) {
            join.moveToNext();
            Grape grape = WineDatabaseHelper.getGrapeDao().readEntity(join, 0);
            join.close();
            return grape;
        }
        if (join != null) {
            join.close();
        }
        return null;
    }

    /**
     * Same selection as findGrapePreference, applied to region preferences joined to REGION.
     */
    public static Region findRegionPreference(long userId, WinePreferenceGroup winePreferenceGroup) {
        Cursor join = WineDatabaseHelper.rawQuery(
                "SELECT R.* from USER_WINE_PREFERENCE UWP "
                        + "JOIN REGION R ON R.ID = UWP.OBJECT_ID "
                        + "AND UWP.USER_ID = " + userId + " WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.REGION
                        + "' AND UWP.WINE_PREFERENCE_GROUP = '" + winePreferenceGroup
                        + "' ORDER BY UWP.TYPE_OF, UWP.ID DESC LIMIT 1");

        if (join != null && join.getCount() == 1) {
            join.moveToNext();
            Region region = WineDatabaseHelper.getRegionDao().readEntity(join, 0);
            join.close();
            return region;
        }
        if (join != null) {
            join.close();
        }
        return null;
    }

    /**
     * Same selection for style preferences joined to WINE_STYLE.
     */
    public static WineStyle findWineStylePreference(long userId, WinePreferenceGroup winePreferenceGroup) {
        Cursor join = WineDatabaseHelper.rawQuery(
                "SELECT WS.* from USER_WINE_PREFERENCE UWP "
                        + "JOIN WINE_STYLE WS ON WS.ID = UWP.OBJECT_ID "
                        + "AND UWP.USER_ID = " + userId + " WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.STYLE
                        + "' AND UWP.WINE_PREFERENCE_GROUP = '" + winePreferenceGroup
                        + "' ORDER BY UWP.TYPE_OF, UWP.ID DESC LIMIT 1");
        if (join != null && join.getCount() == 1) {
            join.moveToNext();
            WineStyle wineStyle = WineDatabaseHelper.getWineStyleDao().readEntity(join, 0);
            join.close();
            return wineStyle;
        }
        if (join != null) {
            join.close();
        }
        return null;
    }

    /**
     * Returns (grapes this user has a level for, all grapes in the table). For example, 12
     * rated-grape rows with a non-null LevelId and 800 GRAPE rows give (12, 800).
     */
    public static Pair<Long, Long> countUserRatedGrapes(long userId) {
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = WineDatabaseHelper.getUserRatedGrapeDao().queryBuilder();
        queryBuilder.where(UserRatedGrapeDao.Properties.LevelId.isNotNull(), UserRatedGrapeDao.Properties.UserId.eq(userId));
        long levelCount = queryBuilder.count();
        long totalCount = WineDatabaseHelper.getGrapeDao().count();
        return new Pair<>(levelCount, totalCount);
    }

    /**
     * Region version of the pair: the user's leveled regions against the total REGION row count.
     */
    public static Pair<Long, Long> countUserRatedRegions(long userId) {
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = WineDatabaseHelper.getUserRatedRegionDao().queryBuilder();
        queryBuilder.where(UserRatedRegionDao.Properties.LevelId.isNotNull(), UserRatedRegionDao.Properties.UserId.eq(userId));
        long levelCount = queryBuilder.count();
        long totalCount = WineDatabaseHelper.getRegionDao().count();
        return new Pair<>(levelCount, totalCount);
    }

    /**
     * Style version of the pair; here the DAO properties use underscore names.
     */
    public static Pair<Long, Long> countUserWineStyles(long userId) {
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
        queryBuilder.where(UserWineStyleDao.Properties.Level_id.isNotNull(), UserWineStyleDao.Properties.User_id.eq(userId));
        long levelCount = queryBuilder.count();
        long totalCount = WineDatabaseHelper.getWineStyleDao().count();
        return new Pair<>(levelCount, totalCount);
    }

    /**
     * Returns the TYPE_OF of the first preference row for this object, or null if there is none;
     * 'DECLARED' sorts before 'INFERRED', so a declared row wins when both exist.
     */
    public static TypeOf findPreferenceType(ObjectTypeId objectTypeId, long objectId) {
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = WineDatabaseHelper.getUserWinePreferenceDao().queryBuilder();
        queryBuilder.where(UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId), UserWinePreferenceDao.Properties.ObjectId.eq(objectId));
        // order by TYPE_OF ascending and take the first row
        queryBuilder.orderAsc(UserWinePreferenceDao.Properties.TypeOf);
        // limit(1) ensures unique() never sees more than one row when several preferences exist
        // for the object.
        queryBuilder.limit(1);
        UserWinePreference preference = (UserWinePreference) queryBuilder.unique();
        if (preference != null) {
            return preference.getTypeOf();
        }
        return null;
    }

    /**
     * Keeps the user's styles whose ranking has CURRENT_RANK at most 10 or whose LEVEL_ID is 4,
     * most-rated first. The ranking is LEFT JOINed, so a style without a ranking row passes only
     * through the LEVEL_ID test. The name is at column 8 and the rank at column 9, after the eight
     * UWS.* columns.
     */
    public static List<WineDetailsEntry> listTopWineStyles(long userId) {
        ArrayList<WineDetailsEntry> entries = new ArrayList<>();

        Cursor join = WineDatabaseHelper.rawQuery(
                "SELECT UWS.*, WS.NAME, R.CURRENT_RANK FROM USER_WINE_STYLE UWS "
                        + "JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID "
                        + "LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id "
                        + "WHERE (R.CURRENT_RANK <= 10 OR UWS.LEVEL_ID = 4) AND UWS.USER_ID = " + userId + " ORDER BY UWS.RATINGS_COUNT DESC");

        if (join != null) {
            while (join.moveToNext()) {
                UserWineStyle rated = WineDatabaseHelper.getUserWineStyleDao().readEntity(join, 0);
                String name = join.getString(8);
                int currentRank = join.getInt(9);
                WineDetailsEntry e = new WineDetailsEntry(rated.getStyle_id(), name, rated.getRatings_average(),
                        rated.getRatings_count(), currentRank, TypeOf.DECLARED);
                entries.add(e);
            }

            join.close();
        }
        return entries;
    }

    /**
     * Runs the same query as listUninterestedItems and returns only its row count, so for the same
     * arguments and data it equals that list's size.
     */
    public static int countUninterestedItems(String table, String joinTable, String joinField, long userId, ObjectTypeId objectTypeId) {
        Cursor cursor = queryUninterestedItems(table, joinTable, joinField, userId, objectTypeId);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The WS alias is the object table, UWS the per-user stats table, and joinField the stats
     * column holding the object id. The WHERE tests on UWP columns drop objects that have no
     * preference row, so the first LEFT JOIN acts like an inner join. The stats join stays
     * optional, leaving average and count NULL for unrated objects. Objects with a DECLARED
     * INTERESTED row are excluded, and GROUP BY keeps one row per object, newest preference first.
     */
    public static Cursor queryUninterestedItems(String table, String joinTable, String joinField, long userId, ObjectTypeId objectTypeId) {
        StringBuilder queryBuilder = AppUtils.newBuilderWith(
                "SELECT WS.ID, WS.NAME, UWS.RATINGS_AVERAGE, UWS.RATINGS_COUNT, UWP.TYPE_OF, UWP.SOURCE");
        String extraProperties = "";
        // Regions add the country and a second copy of the id as columns 6 and 7, which the list
        // methods read only for REGION.
        if (ObjectTypeId.REGION.equals(objectTypeId)) {
            extraProperties += ", WS.COUNTRY, WS.ID";
        }
        AppUtils.appendFourStrings(queryBuilder, extraProperties, " FROM ", table, " WS LEFT JOIN USER_WINE_PREFERENCE UWP ON UWP.OBJECT_ID = WS.ID AND UWP.USER_ID = ");
        queryBuilder.append(userId);
        queryBuilder.append(" LEFT JOIN ");
        queryBuilder.append(joinTable);
        AppUtils.appendThreeStrings(queryBuilder, " UWS ON UWS.", joinField, " = UWP.OBJECT_ID AND UWS.USER_ID = ");
        queryBuilder.append(userId)
                .append(" WHERE UWP.OBJECT_TYPE_ID = '")
                .append(objectTypeId)
                .append("' AND UWP.WINE_PREFERENCE_GROUP = '")
                .append(WinePreferenceGroup.UNINTERESTED)
                .append("' AND UWP.OBJECT_ID NOT IN (SELECT OBJECT_ID FROM USER_WINE_PREFERENCE WHERE OBJECT_TYPE_ID = '")
                .append(objectTypeId)
                .append("' AND WINE_PREFERENCE_GROUP = '")
                .append(WinePreferenceGroup.INTERESTED)
                .append("' AND TYPE_OF = 'DECLARED') GROUP BY UWP.OBJECT_ID ORDER BY UWP.ID DESC");

        return WineDatabaseHelper.rawQuery(queryBuilder.toString());
    }

    /**
     * Row count of the interested query, mirroring countUninterestedItems.
     */
    public static int countInterestedItems(String table, String joinTable, String joinField, long userId, ObjectTypeId objectTypeId) {
        Cursor cursor = queryInterestedItems(table, joinTable, joinField, userId, objectTypeId);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Mirror of queryUninterestedItems with the groups swapped. For example, an object with an
     * INFERRED UNINTERESTED row and a DECLARED INTERESTED row appears only here, never in the
     * uninterested results.
     */
    public static Cursor queryInterestedItems(String table, String joinTable, String joinField, long userId, ObjectTypeId objectTypeId) {
        StringBuilder queryBuilder = AppUtils.newBuilderWith(
                "SELECT WS.ID, WS.NAME, UWS.RATINGS_AVERAGE, UWS.RATINGS_COUNT, UWP.TYPE_OF, UWP.SOURCE");
        String extraProperties = "";
        if (ObjectTypeId.REGION.equals(objectTypeId)) {
            extraProperties += ", WS.COUNTRY, WS.ID";
        }
        AppUtils.appendFourStrings(queryBuilder, extraProperties, " FROM ", table, " WS LEFT JOIN USER_WINE_PREFERENCE UWP ON UWP.OBJECT_ID = WS.ID AND UWP.USER_ID = ");
        queryBuilder.append(userId);
        queryBuilder.append(" LEFT JOIN ");
        queryBuilder.append(joinTable);
        AppUtils.appendThreeStrings(queryBuilder, " UWS ON UWS.", joinField, " = UWP.OBJECT_ID AND UWS.USER_ID = ");
        queryBuilder.append(userId)
                .append(" WHERE UWP.OBJECT_TYPE_ID = '")
                .append(objectTypeId)
                .append("' AND UWP.WINE_PREFERENCE_GROUP = '")
                .append(WinePreferenceGroup.INTERESTED)
                .append("' AND UWP.OBJECT_ID NOT IN (SELECT OBJECT_ID FROM USER_WINE_PREFERENCE WHERE OBJECT_TYPE_ID = '")
                .append(objectTypeId)
                .append("' AND WINE_PREFERENCE_GROUP = '")
                .append(WinePreferenceGroup.UNINTERESTED)
                .append("' AND TYPE_OF = 'DECLARED') GROUP BY UWP.OBJECT_ID ORDER BY UWP.ID DESC");

        return WineDatabaseHelper.rawQuery(queryBuilder.toString());
    }

    /**
     * Returns the user's preferences for one object type: every DECLARED row, plus only those
     * INFERRED rows whose object has no DECLARED row. For example, object 7 with both kinds yields
     * just its DECLARED row, while object 9 with only an INFERRED row is kept.
     */
    public static List<UserWinePreference> listUserWinePreferences(long userId, ObjectTypeId objectTypeId) {
        ArrayList<UserWinePreference> preferences = new ArrayList<>();

        Cursor q = WineDatabaseHelper.rawQuery(
                "SELECT * FROM USER_WINE_PREFERENCE"
                        + " WHERE TYPE_OF = 'DECLARED'"
                        + " AND OBJECT_TYPE_ID = '" + objectTypeId + "'"
                        + " AND USER_ID = " + userId
                        + " UNION"
                        + " SELECT * FROM USER_WINE_PREFERENCE"
                        + " WHERE TYPE_OF = 'INFERRED'"
                        + " AND OBJECT_TYPE_ID = '" + objectTypeId + "'"
                        + " AND USER_ID = " + userId
                        + " AND object_id NOT IN ("
                        + "SELECT object_id FROM USER_WINE_PREFERENCE"
                        + " WHERE TYPE_OF = 'DECLARED'"
                        + " AND OBJECT_TYPE_ID = '" + objectTypeId + "'"
                        + " AND USER_ID = " + userId + ")");

        if (q != null) {
            while (q.moveToNext()) {
                // SELECT * returns whole USER_WINE_PREFERENCE rows, so readEntity decodes from
                // offset 0; a null or empty cursor yields an empty list.
                preferences.add(WineDatabaseHelper.getUserWinePreferenceDao().readEntity(q, 0));
            }
            q.close();
        }
        return preferences;
    }
}
