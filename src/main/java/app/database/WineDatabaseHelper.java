/*
 * Opens the app's SQLite database through greenDAO's DaoMaster.OpenHelper, seeds it on first
 * creation and migrates older schemas one version step at a time. The static database handle and
 * daoSession are shared by every caller: the many getXDao accessors, clearAllTables,
 * beginTransaction and rawQuery all read them, so both must be assigned before any of those is
 * called. onUpgrade either rebuilds very old schemas from scratch, saving offline scans with
 * createTempTables and restoreFromTempTables, or applies cumulative steps that add columns,
 * rebuild tables and install FTS4 search tables whose triggers keep them in step with their source
 * tables.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatisticsDao;
import com.soltator.databasemanager.vivinomodels.AdventureDao;
import com.soltator.databasemanager.vivinomodels.CartDao;
import com.soltator.databasemanager.vivinomodels.CartItemDao;
import com.soltator.databasemanager.vivinomodels.CellarHistoryDao;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.DaoMaster;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.DbCurrencyDao;
import com.soltator.databasemanager.vivinomodels.DetectionRuleDao;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.ExpertReviewDao;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.GrapeToRegionDao;
import com.soltator.databasemanager.vivinomodels.GrapeToVintageDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.MarketPriceDao;
import com.soltator.databasemanager.vivinomodels.MarketSettingsDao;
import com.soltator.databasemanager.vivinomodels.MatchPercentageDao;
import com.soltator.databasemanager.vivinomodels.MedianDao;
import com.soltator.databasemanager.vivinomodels.MerchantDao;
import com.soltator.databasemanager.vivinomodels.NotificationDao;
import com.soltator.databasemanager.vivinomodels.NotificationParametersDao;
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao;
import com.soltator.databasemanager.vivinomodels.OtherFollowersDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.RankingDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.StoryDao;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserContextDao;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserStatisticsDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.UsersFbFriendsDao;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageRankingDao;
import com.soltator.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.soltator.databasemanager.vivinomodels.VolumeDao;
import com.soltator.databasemanager.vivinomodels.WineBandInteractionDao;
import com.soltator.databasemanager.vivinomodels.WineCriticDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearchDao;
import com.soltator.databasemanager.vivinomodels.WineImageDao;
import com.soltator.databasemanager.vivinomodels.WineSearchHistoryDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleFactsDao;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelUpDao;
import com.soltator.databasemanager.vivinomodels.WineStyleRelatedDao;
import com.soltator.databasemanager.vivinomodels.WineTypeDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.databasemanager.vivinomodels.WineryGroupDao;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

public class WineDatabaseHelper extends DaoMaster.OpenHelper {
    /**
     * Raw handle read by beginTransaction, isInTransaction and rawQuery; nothing in this class
     * assigns it, so those methods throw NullPointerException until it has been set.
     */
    public static SQLiteDatabase database;
    public static final String TAG = WineDatabaseHelper.class.getSimpleName();
    /**
     * Static, so each constructor call overwrites it for the whole process; when true,
     * beginTransaction rejects nested transactions and restoreFromTempTables runs a row count
     * after each copy.
     */
    public static boolean debugEnabled = false;
    /**
     * Single session behind every static DAO accessor and clearAllTables; it starts as null, so
     * any accessor called before it is assigned throws NullPointerException.
     */
    public static DaoSession daoSession = null;
    /**
     * onUpgrade sets this to true as its first state change; nothing in this class sets it back to
     * false.
     */
    public static boolean upgradeInProgress = false;
    /** Set once the database has been opened at start-up. */
    public static boolean opened = false;
    /**
     * Chooses between beginTransactionNonExclusive, which Android opens in IMMEDIATE mode, and
     * beginTransaction, which it opens in EXCLUSIVE mode.
     */
    public static boolean useNonExclusiveTransactions = false;
    /**
     * One-shot latch with a count of one: threads that await it block until some code calls
     * countDown once, and stay released after that.
     */
    public static CountDownLatch initLatch = new CountDownLatch(1);
    /**
     * Kept only so getPreferences can reach the "wine_list" preferences during upgrades.
     */
    public final Context context;

    /**
     * The factory argument is not forwarded: super receives null, so the default cursor factory is
     * used. The static debugEnabled flag is also overwritten here for every caller in the process.
     */
    public WineDatabaseHelper(boolean debug, Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, null);
        this.context = context;
        debugEnabled = debug;
    }

    /**
     * Like every static getter in this class, this one forwards to the shared daoSession, so all
     * callers get the same DAO instance and must not call it before daoSession is assigned.
     */
    public static CommunityReviewDao getCommunityReviewDao() {
        return daoSession.getCommunityReviewDao();
    }

    public static CorrectionsDao getCorrectionsDao() {
        return daoSession.getCorrectionsDao();
    }

    public static ReviewDao getReviewDao() {
        return daoSession.getReviewDao();
    }

    public static CountryDao getCountryDao() {
        return daoSession.getCountryDao();
    }

    public static DbCurrencyDao getDbCurrencyDao() {
        return daoSession.getDbCurrencyDao();
    }

    public static StoryDao getStoryDao() {
        return daoSession.getStoryDao();
    }

    public static TopListDao getTopListDao() {
        return daoSession.getTopListDao();
    }

    public static DetectionRuleDao getDetectionRuleDao() {
        return daoSession.getDetectionRuleDao();
    }

    public static UserAdventureDao getUserAdventureDao() {
        return daoSession.getUserAdventureDao();
    }

    public static DrinkingWindowDao getDrinkingWindowDao() {
        return daoSession.getDrinkingWindowDao();
    }

    public static UserCellarDao getUserCellarDao() {
        return daoSession.getUserCellarDao();
    }

    public static ExpertReviewDao getExpertReviewDao() {
        return daoSession.getExpertReviewDao();
    }

    public static UserContextDao getUserContextDao() {
        return daoSession.getUserContextDao();
    }

    public static FoodDao getFoodDao() {
        return daoSession.getFoodDao();
    }

    /**
     * Returns exactly the same FoodDao as getFoodDao; both names reach one DAO.
     */
    public static FoodDao getFoodsDao() {
        return daoSession.getFoodDao();
    }

    public static FoodToWineStyleDao getFoodToWineStyleDao() {
        return daoSession.getFoodToWineStyleDao();
    }

    public static GrapeDao getGrapeDao() {
        return daoSession.getGrapeDao();
    }

    public static UserDao getUserDao() {
        return daoSession.getUserDao();
    }

    public static UserNotificationDao getUserNotificationDao() {
        return daoSession.getUserNotificationDao();
    }

    public static UserRatedGrapeDao getUserRatedGrapeDao() {
        return daoSession.getUserRatedGrapeDao();
    }

    public static GrapeToCorrectionsDao getGrapeToCorrectionsDao() {
        return daoSession.getGrapeToCorrectionsDao();
    }

    public static UserRatedRegionDao getUserRatedRegionDao() {
        return daoSession.getUserRatedRegionDao();
    }

    public static GrapeToRegionDao getGrapeToRegionDao() {
        return daoSession.getGrapeToRegionDao();
    }

    public static UserRelationshipDao getUserRelationshipDao() {
        return daoSession.getUserRelationshipDao();
    }

    public static UserStatisticsDao getUserStatisticsDao() {
        return daoSession.getUserStatisticsDao();
    }

    public static GrapeToVintageDao getGrapeToVintageDao() {
        return daoSession.getGrapeToVintageDao();
    }

    public static UserVintageDao getUserVintageDao() {
        return daoSession.getUserVintageDao();
    }

    public static GrapeToWineStyleDao getGrapeToWineStyleDao() {
        return daoSession.getGrapeToWineStyleDao();
    }

    public static UserWinePreferenceDao getUserWinePreferenceDao() {
        return daoSession.getUserWinePreferenceDao();
    }

    public static UserWineStyleDao getUserWineStyleDao() {
        return daoSession.getUserWineStyleDao();
    }

    public static UsersFbFriendsDao getUsersFbFriendsDao() {
        return daoSession.getUsersFbFriendsDao();
    }

    public static HelpfulReviewDao getHelpfulReviewDao() {
        return daoSession.getHelpfulReviewDao();
    }

    public static ViewToActivityDao getViewToActivityDao() {
        return daoSession.getViewToActivityDao();
    }

    public static LabelScanDao getLabelScanDao() {
        return daoSession.getLabelScanDao();
    }

    public static VintageDao getVintageDao() {
        return daoSession.getVintageDao();
    }

    public static VintageRankingDao getVintageRankingDao() {
        return daoSession.getVintageRankingDao();
    }

    public static VintageTopListRankingDao getVintageTopListRankingDao() {
        return daoSession.getVintageTopListRankingDao();
    }

    public static LatestReviewDao getLatestReviewDao() {
        return daoSession.getLatestReviewDao();
    }

    public static VolumeDao getVolumeDao() {
        return daoSession.getVolumeDao();
    }

    public static MarketPriceDao getMarketPriceDao() {
        return daoSession.getMarketPriceDao();
    }

    public static WineBandInteractionDao getWineBandInteractionDao() {
        return daoSession.getWineBandInteractionDao();
    }

    public static MedianDao getMedianDao() {
        return daoSession.getMedianDao();
    }

    public static WineCriticDao getWineCriticDao() {
        return daoSession.getWineCriticDao();
    }

    /**
     * In debug mode a second begin on a thread that already holds a transaction throws at once, so
     * nesting shows up during development instead of silently joining the outer transaction.
     * Callers finish through database.setTransactionSuccessful and database.endTransaction,
     * because this class has no end method of its own.
     */
    public static void beginTransaction() {
        if (debugEnabled && isInTransaction()) {
            throw new RuntimeException("************************ Check code and make sure there are no inline transactions ************************");
        }
        // IMMEDIATE mode still lets other connections read while this one writes, whereas
        // EXCLUSIVE blocks them too; the flag is read on each call, so changing it affects only
        // later transactions.
        if (useNonExclusiveTransactions) {
            database.beginTransactionNonExclusive();
        } else {
            database.beginTransaction();
        }
    }

    public static MerchantDao getMerchantDao() {
        return daoSession.getMerchantDao();
    }

    public static WineDao getWineDao() {
        return daoSession.getWineDao();
    }

    public static NotificationDao getNotificationDao() {
        return daoSession.getNotificationDao();
    }

    public static GarvoDexSearchDao getGarvoDexSearchDao() {
        return daoSession.getGarvoDexSearchDao();
    }

    /**
     * Copies the database file into the app's external "database" folder.
     * Returns the copy, null when the database file does not exist, or the
     * original database path when copying fails.
     */
    public static File exportDatabase(Context context, String databaseName, String exportFileName) throws IOException {
        // Resolves the file through the context, so the result depends on databaseName only, not
        // on whether this helper has opened it.
        File databasePath = context.getDatabasePath(databaseName);
        InputStream input = null;
        FileOutputStream output = null;
        try {
            // The copy is written into the app-specific external "database" folder, under
            // exportFileName, through the CoreApplication instance rather than the context
            // argument.
            File file = new File(CoreApplication.instance.getExternalFilesDir("database"), exportFileName);
            output = new FileOutputStream(file);
            if (!databasePath.exists()) {
                return null;
            }
            input = new FileInputStream(databasePath);
            // Copies in 8 KB chunks until read returns -1; writing only the "read" bytes keeps the
            // final partial chunk from being padded, for example a 20,000-byte file goes out as
            // 8192 + 8192 + 3616 bytes.
            byte[] buffer = new byte[8192];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
            return databasePath;
        } finally {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
                output.close();
            }
        }
    }

    public static NotificationParametersDao getNotificationParametersDao() {
        return daoSession.getNotificationParametersDao();
    }

    public static WineImageDao getWineImageDao() {
        return daoSession.getWineImageDao();
    }

    public static WineSearchHistoryDao getWineSearchHistoryDao() {
        return daoSession.getWineSearchHistoryDao();
    }

    public static WineStyleDao getWineStyleDao() {
        return daoSession.getWineStyleDao();
    }

    public static WineStyleFactsDao getWineStyleFactsDao() {
        return daoSession.getWineStyleFactsDao();
    }

    public static NotificationStatusDao getNotificationStatusDao() {
        return daoSession.getNotificationStatusDao();
    }

    public static WineStyleLevelDao getWineStyleLevelDao() {
        return daoSession.getWineStyleLevelDao();
    }

    /** Saves offline label scans and their related rows into temporary tables. */
    public static void createTempTables(SQLiteDatabase db) {
        // Must run before the tables are dropped, because it reads from the live tables. CREATE
        // TABLE AS copies only column names and values, with no keys, defaults or constraints.
        // Offline status is inserted as the text of MatchStatus.Offline inside quotes. DISTINCT
        // drops duplicates, for example a user vintage that joins to two offline scans is kept
        // once.
        try {
            MatchStatus status = MatchStatus.Offline;
            db.execSQL("CREATE TABLE USER_VINTAGE_TMP AS SELECT DISTINCT uv.* FROM USER_VINTAGE uv JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = '"
                    + status + "'");
            db.execSQL("CREATE TABLE LABEL_SCAN_TMP AS  SELECT DISTINCT * FROM LABEL_SCAN WHERE MATCH_STATUS = '"
                    + status + "'");
            // Reviews are chosen by a null ID alone, with no link to the offline scans.
            db.execSQL("CREATE TABLE REVIEW_TMP AS SELECT DISTINCT * FROM REVIEW WHERE ID IS NULL");
            // Prices are reached through the user vintages of offline scans, via
            // USER_VINTAGE.price_id, so only prices attached to those vintages are saved.
            db.execSQL("CREATE TABLE PRICE_TMP AS SELECT DISTINCT p.* FROM USER_VINTAGE uv JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID JOIN PRICE p ON uv.price_id = p._id WHERE ls.MATCH_STATUS = '"
                    + status + "'");
        } catch (Exception e) {
        }
    }

    public static OtherFollowersDao getOtherFollowersDao() {
        return daoSession.getOtherFollowersDao();
    }

    public static WineStyleLevelUpDao getWineStyleLevelUpDao() {
        return daoSession.getWineStyleLevelUpDao();
    }

    public static WineStyleRelatedDao getWineStyleRelatedDao() {
        return daoSession.getWineStyleRelatedDao();
    }

    public static WineTypeDao getWineTypeDao() {
        return daoSession.getWineTypeDao();
    }

    /**
     * Deletes every row of each listed table through greenDAO's deleteAll, one table after
     * another, with no transaction of its own; a caller that wants all or nothing must wrap the
     * call in one. Tables not listed, such as WINE_TYPE, WINE_STYLE, GRAPE, FOOD and REGION, keep
     * their rows. Where createFtsTable has installed triggers, each deleted row also removes its
     * entry from the matching virt_ table.
     */
    public static void clearAllTables() {
        daoSession.getCorrectionsDao().deleteAll();
        daoSession.getUserVintageDao().deleteAll();
        daoSession.getVintageDao().deleteAll();
        daoSession.getWineImageDao().deleteAll();
        daoSession.getWineryDao().deleteAll();
        daoSession.getWineDao().deleteAll();
        daoSession.getGrapeToWineDao().deleteAll();
        daoSession.getGrapeToVintageDao().deleteAll();
        daoSession.getGrapeToCorrectionsDao().deleteAll();
        daoSession.getFoodToWineDao().deleteAll();
        daoSession.getExpertReviewerDao().deleteAll();
        daoSession.getUserWineStyleDao().deleteAll();
        daoSession.getRankingDao().deleteAll();
        daoSession.getWineryStatisticsDao().deleteAll();
        daoSession.getVintageRankingDao().deleteAll();
        daoSession.getWineRankingDao().deleteAll();
        daoSession.getReviewDao().deleteAll();
        daoSession.getUserDao().deleteAll();
        daoSession.getUserStatisticsDao().deleteAll();
        daoSession.getUserPriceRangeDao().deleteAll();
        daoSession.getActivityDao().deleteAll();
        daoSession.getWineStatisticsDao().deleteAll();
        daoSession.getLabelScanDao().deleteAll();
        daoSession.getTopListDao().deleteAll();
        daoSession.getVintageTopListRankingDao().deleteAll();
        daoSession.getActivityStatisticsDao().deleteAll();
        daoSession.getWineryReviewDao().deleteAll();
        daoSession.getFollowingReviewDao().deleteAll();
        daoSession.getCommunityReviewDao().deleteAll();
        daoSession.getUserContextDao().deleteAll();
        daoSession.getVintageStatisticsDao().deleteAll();
        daoSession.getUserRelationshipDao().deleteAll();
        daoSession.getQuickCompareDao().deleteAll();
        daoSession.getPriceDao().deleteAll();
        daoSession.getDrinkingWindowDao().deleteAll();
        daoSession.getLightWineryDao().deleteAll();
        daoSession.getCorrectionCommentDao().deleteAll();
        daoSession.getCellarHistoryDao().deleteAll();
        daoSession.getUserCellarDao().deleteAll();
        daoSession.getExpertReviewDao().deleteAll();
        daoSession.getCountryDao().deleteAll();
        daoSession.getDbCurrencyDao().deleteAll();
        daoSession.getWineStyleLevelUpDao().deleteAll();
        daoSession.getPlaceDao().deleteAll();
        daoSession.getNotificationDao().deleteAll();
        daoSession.getLastActivityDao().deleteAll();
        daoSession.getGarvoDexSearchDao().deleteAll();
        daoSession.getBadgesDao().deleteAll();
        daoSession.getOtherFollowersDao().deleteAll();
        daoSession.getUsersFbFriendsDao().deleteAll();
        daoSession.getWineSearchHistoryDao().deleteAll();
        daoSession.getLatestReviewDao().deleteAll();
        daoSession.getHelpfulReviewDao().deleteAll();
        daoSession.getItemCountDao().deleteAll();
        daoSession.getPriceAvailabilityDao().deleteAll();
        daoSession.getMarketPriceDao().deleteAll();
        daoSession.getMedianDao().deleteAll();
        daoSession.getMerchantDao().deleteAll();
        daoSession.getPlanDao().deleteAll();
        daoSession.getUserNotificationDao().deleteAll();
        daoSession.getNotificationParametersDao().deleteAll();
        daoSession.getNotificationStatusDao().deleteAll();
        daoSession.getDetectionRuleDao().deleteAll();
        daoSession.getUserWinePreferenceDao().deleteAll();
        daoSession.getUserRatedRegionDao().deleteAll();
        daoSession.getUserRatedGrapeDao().deleteAll();
        daoSession.getCartDao().deleteAll();
        daoSession.getCartItemDao().deleteAll();
        daoSession.getUserAdventureDao().deleteAll();
        daoSession.getAdventureDao().deleteAll();
        daoSession.getWineBandInteractionDao().deleteAll();
    }

    public static PlaceDao getPlaceDao() {
        return daoSession.getPlaceDao();
    }

    public static WineryDao getWineryDao() {
        return daoSession.getWineryDao();
    }

    public static ActivityDao getActivityDao() {
        return daoSession.getActivityDao();
    }

    public static PriceAvailabilityDao getPriceAvailabilityDao() {
        return daoSession.getPriceAvailabilityDao();
    }

    public static WineryReviewDao getWineryReviewDao() {
        return daoSession.getWineryReviewDao();
    }

    /**
     * Android reports whether the calling thread has a pending transaction, so the debug check in
     * beginTransaction is per thread.
     */
    public static boolean isInTransaction() {
        return database.inTransaction();
    }

    public static PriceDao getPriceDao() {
        return daoSession.getPriceDao();
    }

    /**
     * Shorthand for a query without bound arguments; the SQL must then contain no "?"
     * placeholders.
     */
    public static Cursor rawQuery(String sql) {
        return rawQuery(sql, null);
    }

    public static ActivityStatisticsDao getActivityStatisticsDao() {
        return daoSession.getActivityStatisticsDao();
    }

    public static QuickCompareDao getQuickCompareDao() {
        return daoSession.getQuickCompareDao();
    }

    /**
     * Runs on the shared handle; the caller owns the returned cursor and must close it.
     */
    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public static CartDao getCartDao() {
        return daoSession.getCartDao();
    }

    public static RankingDao getRankingDao() {
        return daoSession.getRankingDao();
    }

    /** Copies the rows saved by createTempTables back and drops the temporary tables. */
    public static void restoreFromTempTables(SQLiteDatabase db) {
        // Each table is restored in its own try block so one failed copy does not stop the others.
        // Column lists come from the temporary table, so only those columns are named in the
        // INSERT and any newer columns in the rebuilt table take their defaults. If a temporary
        // table is missing, tempColumns returns an empty string, the statement becomes "INSERT
        // INTO USER_VINTAGE () SELECT  FROM ...", fails to parse, and the error is swallowed.
        try {
            String columns = tempColumns(db, "USER_VINTAGE_TMP");
            db.execSQL("INSERT INTO USER_VINTAGE (" + columns + ") SELECT " + columns + " FROM USER_VINTAGE_TMP");
            if (debugEnabled) {
                DatabaseUtils.longForQuery(db, "SELECT count(*) FROM USER_VINTAGE", null);
            }
        } catch (Exception e) {
        }
        try {
            String columns = tempColumns(db, "LABEL_SCAN_TMP");
            db.execSQL("INSERT INTO LABEL_SCAN (" + columns + ") SELECT " + columns + " FROM LABEL_SCAN_TMP");
            if (debugEnabled) {
                DatabaseUtils.longForQuery(db, "SELECT count(*) FROM LABEL_SCAN", null);
            }
        } catch (Exception e) {
        }
        try {
            String columns = tempColumns(db, "REVIEW_TMP");
            db.execSQL("INSERT INTO REVIEW (" + columns + ") SELECT " + columns + " FROM REVIEW_TMP");
            if (debugEnabled) {
                DatabaseUtils.longForQuery(db, "SELECT count(*) FROM REVIEW", null);
            }
        } catch (Exception e) {
        }
        try {
            String columns = tempColumns(db, "PRICE_TMP");
            db.execSQL("INSERT INTO PRICE (" + columns + ") SELECT " + columns + " FROM PRICE_TMP");
            if (debugEnabled) {
                DatabaseUtils.longForQuery(db, "SELECT count(*) FROM PRICE", null);
            }
        } catch (Exception e) {
        }
        try {
            // PLACE is copied with SELECT *, which depends on PLACE_TMP having the same columns in
            // the same order as PLACE; if PLACE_TMP does not exist, the error is swallowed like
            // the others.
            db.execSQL("INSERT INTO PLACE SELECT * FROM PLACE_TMP");
            if (debugEnabled) {
                DatabaseUtils.longForQuery(db, "SELECT count(*) FROM PLACE", null);
            }
        } catch (Exception e) {
        }
        // IF EXISTS lets the drops succeed even when createTempTables failed part way; these run
        // outside any try, so an error here leaves the method.
        db.execSQL("DROP TABLE IF EXISTS USER_VINTAGE_TMP");
        db.execSQL("DROP TABLE IF EXISTS LABEL_SCAN_TMP");
        db.execSQL("DROP TABLE IF EXISTS REVIEW_TMP");
        db.execSQL("DROP TABLE IF EXISTS PRICE_TMP");
    }

    private static String tempColumns(SQLiteDatabase db, String table) {
        StringBuilder sb = new StringBuilder();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return sb.toString();
    }

    public static CartItemDao getCartItemDao() {
        return daoSession.getCartItemDao();
    }

    public static CellarHistoryDao getCellarHistoryDao() {
        return daoSession.getCellarHistoryDao();
    }

    public static RegionDao getRegionDao() {
        return daoSession.getRegionDao();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // greenDAO's onCreate creates every table of the current schema; the WINE_TYPE rows must
        // be inserted after that.
        super.onCreate(db);
        // One row per wine type the app names, keyed by its number (filter chips look types up here).
        for (com.soltator.databasemanager.othermodels.WineType type : com.soltator.databasemanager.othermodels.WineType.values()) {
            // The same seeding is repeated in the rebuild branch of onUpgrade, so the two loops
            // have to stay alike.
            db.execSQL("INSERT INTO WINE_TYPE (ID) VALUES (?)", new Object[]{type.number()});
        }
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Both versions are sent to the app's event log before any change, so a failed upgrade is
        // still recorded with the version pair.
        CoreApplication.instance.logPairEvent("oldVersion", String.valueOf(oldVersion));
        CoreApplication.instance.logPairEvent("newVersion", String.valueOf(newVersion));
        upgradeInProgress = true;
        // Very old schemas are rebuilt from scratch, keeping only the offline scans.
        if (oldVersion < 55) {
            // The order matters: offline rows are copied out before dropAllTables, the newest
            // schema is created, WINE_TYPE is reseeded as in onCreate, and only then are the saved
            // rows copied back.
            createTempTables((SQLiteDatabase) db.getRawDatabase());
            DaoMaster.dropAllTables(db, true);
            DaoMaster.createAllTables(db, true);
            for (com.soltator.databasemanager.othermodels.WineType type : com.soltator.databasemanager.othermodels.WineType.values()) {
                db.execSQL("INSERT INTO WINE_TYPE (ID) VALUES (?)", new Object[]{type.number()});
            }
            restoreFromTempTables((SQLiteDatabase) db.getRawDatabase());
            // Flags the rebuild for code that reads "force_upgrade"; the early return skips every
            // incremental step, because createAllTables has already produced the newest schema.
            getPreferences().edit().putBoolean("force_upgrade", true).apply();
            return;
        }
        // Only the incremental path clears this flag; the rebuild path returns before reaching it.
        getPreferences().edit().putBoolean("downloading_user_wine_data", false).apply();
        // The steps are cumulative and run in ascending order: a database at version 60 runs every
        // block from "< 61" through "< 71", and one at 70 runs only the "< 71" block.
        if (oldVersion < 56) {
            // Rewrites each image URL column in place; values that already start with "https:" are
            // left alone, because "https:" does not contain "http:".
            replaceHttpWithHttps(db, WineImageDao.Properties.Variation_small);
            replaceHttpWithHttps(db, WineImageDao.Properties.Variation_medium);
            replaceHttpWithHttps(db, WineImageDao.Properties.Variation_large);
            replaceHttpWithHttps(db, WineImageDao.Properties.Variation_small_square);
            replaceHttpWithHttps(db, WineImageDao.Properties.Variation_medium_square);
            replaceHttpWithHttps(db, WineImageDao.Properties.Bottle_large);
            replaceHttpWithHttps(db, WineImageDao.Properties.Bottle_medium);
            replaceHttpWithHttps(db, WineImageDao.Properties.Bottle_medium_square);
            replaceHttpWithHttps(db, WineImageDao.Properties.Bottle_small);
            replaceHttpWithHttps(db, WineImageDao.Properties.Bottle_small_square);
            replaceHttpWithHttps(db, WineImageDao.Properties.Label_large);
            replaceHttpWithHttps(db, WineImageDao.Properties.Label_medium);
            replaceHttpWithHttps(db, WineImageDao.Properties.Label_medium_square);
            replaceHttpWithHttps(db, WineImageDao.Properties.Label_small_square);
            String logoUrl = getPreferences().getString("pref_key_logo", null);
            if (logoUrl != null) {
                getPreferences().edit().putString("pref_key_logo", logoUrl.replaceFirst("http:", "https:")).apply();
            }
            try {
                // The column may already exist, and SQLite then raises a duplicate-column
                // SQLiteException, which this catch absorbs.
                db.execSQL("ALTER TABLE WINERY ADD " + WineryDao.Properties.BackgroundVideo.columnName + " TEXT");
            } catch (SQLiteException ignored) {
            }
        }
        if (oldVersion < 57) {
            // The IF NOT EXISTS form is tried first; if it throws, the plain form is tried, and a
            // second failure is only logged.
            try {
                createFtsTable(db, "WINE_STYLE", true, WineStyleDao.Properties.Name);
            } catch (Exception ignored) {
                try {
                    createFtsTable(db, "WINE_STYLE", false, WineStyleDao.Properties.Name);
                } catch (Exception e) {
                    Log.w(TAG, "Exception: " + e);
                }
            }
            try {
                createFtsTable(db, "GRAPE", true, GrapeDao.Properties.Name);
            } catch (Exception ignored) {
                try {
                    createFtsTable(db, "GRAPE", false, GrapeDao.Properties.Name);
                } catch (Exception e) {
                    Log.w(TAG, "Exception: " + e);
                }
            }
            // Re-inserting every row onto itself fires each table's AFTER INSERT trigger, so rows
            // that existed before the FTS table was created get entries in virt_WINE_STYLE and
            // virt_GRAPE.
            db.execSQL("INSERT OR REPLACE INTO WINE_STYLE SELECT * FROM WINE_STYLE");
            db.execSQL("INSERT OR REPLACE INTO GRAPE SELECT * FROM GRAPE");
        }
        if (oldVersion < 58) {
            // These ALTERs have no guard, so if one of the columns already exists execSQL throws
            // and the upgrade stops at this point.
            db.execSQL("ALTER TABLE WINE_EXPLORER_SEARCH ADD " + GarvoDexSearchDao.Properties.Acidity.columnName + " TEXT");
            db.execSQL("ALTER TABLE WINE_EXPLORER_SEARCH ADD " + GarvoDexSearchDao.Properties.Fizziness.columnName + " TEXT");
            db.execSQL("ALTER TABLE WINE_EXPLORER_SEARCH ADD " + GarvoDexSearchDao.Properties.Intensity.columnName + " TEXT");
            db.execSQL("ALTER TABLE WINE_EXPLORER_SEARCH ADD " + GarvoDexSearchDao.Properties.Sweetness.columnName + " TEXT");
            db.execSQL("ALTER TABLE WINE_EXPLORER_SEARCH ADD " + GarvoDexSearchDao.Properties.Tannin.columnName + " TEXT");
        }
        if (oldVersion < 59) {
            // Builds "ALTER TABLE WINERY ADD <status column> INTEGER"; this ALTER has no guard,
            // while the two USER_VINTAGE ALTERs below ignore failures such as an existing column.
            StringBuilder sb = new StringBuilder();
            sb.append("ALTER TABLE ");
            sb.append("WINERY");
            sb.append(" ADD ");
            sb.append(WineryDao.Properties.Status.columnName);
            sb.append(" INTEGER");
            db.execSQL(sb.toString());
            StringBuilder scannedAtSql = new StringBuilder();
            scannedAtSql.append("ALTER TABLE ");
            scannedAtSql.append("USER_VINTAGE");
            scannedAtSql.append(" ADD ");
            scannedAtSql.append(UserVintageDao.Properties.Scanned_at.columnName);
            scannedAtSql.append(" INTEGER");
            try {
                db.execSQL(scannedAtSql.toString());
            } catch (Exception ignored) {
            }
            StringBuilder updatedAtSql = new StringBuilder();
            updatedAtSql.append("ALTER TABLE ");
            updatedAtSql.append("USER_VINTAGE");
            updatedAtSql.append(" ADD ");
            updatedAtSql.append(UserVintageDao.Properties.Updated_at.columnName);
            updatedAtSql.append(" INTEGER");
            try {
                db.execSQL(updatedAtSql.toString());
            } catch (Exception ignored) {
            }
        }
        if (oldVersion < 60) {
            db.execSQL("ALTER TABLE WINERY ADD " + WineryDao.Properties.Winery_group_id.columnName + " INTEGER");
            // Passing true makes greenDAO emit CREATE TABLE IF NOT EXISTS, so tables that already
            // exist are kept.
            WineryGroupDao.createTable(db, true);
            MarketSettingsDao.createTable(db, true);
        }
        if (oldVersion < 61) {
            // Each table is rebuilt the same way: copy the rows to a _TMP table, drop and recreate
            // the table from its DAO's current definition, copy the listed columns back, then drop
            // the copy. The explicit column lists mean columns added by the new definition take
            // their defaults.
            db.execSQL("DROP TABLE IF EXISTS PREMIUM_SUBSCRIPTION");
            db.execSQL("CREATE TABLE OTHER_FOLLOWERS_TMP AS SELECT * FROM OTHER_FOLLOWERS");
            OtherFollowersDao.dropTable(db, true);
            OtherFollowersDao.createTable(db, true);
            db.execSQL("INSERT INTO OTHER_FOLLOWERS(_id, user_id, owner_id, alias, user_logo, rates, followers, featured, visibility, is_follow, request_status, array_name, type) SELECT _id, user_id, owner_id, alias, user_logo, rates, followers, featured, visibility, is_follow, request_status, array_name, type FROM OTHER_FOLLOWERS_TMP");
            db.execSQL("DROP TABLE OTHER_FOLLOWERS_TMP");
            db.execSQL("CREATE TABLE USERS_FB_FRIENDS_TMP AS SELECT * FROM USERS_FB_FRIENDS");
            UsersFbFriendsDao.dropTable(db, true);
            UsersFbFriendsDao.createTable(db, true);
            db.execSQL("INSERT INTO USERS_FB_FRIENDS(_id, user_id, FRIEND_SOLTATOR_ID, FRIEND_FACEBOOK_ID, alias, icon_url, is_soltator_member, is_following, request_status, no_of_followers, no_of_following, visibility, wine_rating, request_id, new_friend, follower_request_status, screen, bio, featured, background_image_url, LAST_ACTIVITY_ID) SELECT _id, user_id, FRIEND_SOLTATOR_ID, FRIEND_FACEBOOK_ID, alias, icon_url, is_soltator_member, is_following, request_status, no_of_followers, no_of_following, visibility, wine_rating, request_id, new_friend, follower_request_status, screen, bio, featured, background_image_url, LAST_ACTIVITY_ID FROM USERS_FB_FRIENDS_TMP");
            db.execSQL("DROP TABLE USERS_FB_FRIENDS_TMP");
        }
        if (oldVersion < 63) {
            // No block targets 62, so a database at version 62 starts with this step.
            UserWinePreferenceDao.createTable(db, true);
            UserRatedRegionDao.createTable(db, true);
            UserRatedGrapeDao.createTable(db, true);
        }
        if (oldVersion < 64) {
            StringBuilder sb = new StringBuilder();
            sb.append("ALTER TABLE ");
            sb.append("NOTIFICATION_PARAMETERS");
            sb.append(" ADD ");
            sb.append(NotificationParametersDao.Properties.Url.columnName);
            sb.append(" TEXT");
            try {
                db.execSQL(sb.toString());
            } catch (SQLiteException ignored) {
            }
        }
        if (oldVersion < 65) {
            // These steps use createTable with IF NOT EXISTS and addColumnIfMissing, so rerunning
            // them on a database that already has the tables or columns changes nothing.
            CartDao.createTable(db, true);
            CartItemDao.createTable(db, true);
            UserAdventureDao.createTable(db, true);
            AdventureDao.createTable(db, true);
            addColumnIfMissing(db, "NOTIFICATION_PARAMETERS", NotificationParametersDao.Properties.Club_id.columnName, "INTEGER");
            addColumnIfMissing(db, "NOTIFICATION", NotificationDao.Properties.ClubId.columnName, "INTEGER");
        }
        if (oldVersion < 66) {
            addColumnIfMissing(db, "USER_WINE_PREFERENCE", UserWinePreferenceDao.Properties.Source.columnName, "TEXT");
            addColumnIfMissing(db, "WINE_EXPLORER_SEARCH", GarvoDexSearchDao.Properties.Wsa.columnName, "INTEGER");
            addColumnIfMissing(db, "WINE_EXPLORER_SEARCH", GarvoDexSearchDao.Properties.Wsa_year.columnName, "INTEGER");
            addColumnIfMissing(db, "WINE_EXPLORER_SEARCH", GarvoDexSearchDao.Properties.Natural.columnName, "INTEGER");
        }
        if (oldVersion < 67) {
            addColumnIfMissing(db, "WINE", WineDao.Properties.Vintage_type.columnName, "INTEGER");
            addColumnIfMissing(db, "NOTIFICATION_PARAMETERS", NotificationParametersDao.Properties.Market.columnName, "TEXT");
            addColumnIfMissing(db, "NOTIFICATION_PARAMETERS", NotificationParametersDao.Properties.Language.columnName, "TEXT");
            // The copy is taken after the three columns have been added, so the columns that
            // tempColumns lists include them. If the INSERT fails, the error is swallowed, the
            // rebuilt table stays empty, and the temporary table is still dropped.
            db.execSQL("CREATE TABLE NOTIFICATION_PARAMETERS_TMP AS SELECT * FROM NOTIFICATION_PARAMETERS");
            NotificationParametersDao.dropTable(db, true);
            NotificationParametersDao.createTable(db, true);
            try {
                String columns = tempColumns((SQLiteDatabase) db.getRawDatabase(), "NOTIFICATION_PARAMETERS_TMP");
                db.execSQL("INSERT INTO NOTIFICATION_PARAMETERS (" + columns + ") SELECT " + columns + " FROM NOTIFICATION_PARAMETERS_TMP");
            } catch (Exception ignored) {
            }
            db.execSQL("DROP TABLE NOTIFICATION_PARAMETERS_TMP");
        }
        if (oldVersion < 68) {
            WineBandInteractionDao.createTable(db, true);
            MatchPercentageDao.createTable(db, true);
        }
        if (oldVersion < 69) {
            // Each step from here on only adds a column when it is missing.
            addColumnIfMissing(db, "REGION", RegionDao.Properties.Parent_id.columnName, "INTEGER");
        }
        if (oldVersion < 70) {
            addColumnIfMissing(db, "USER_RELATIONSHIP", UserRelationshipDao.Properties.Ignored_my_follow_request.columnName, "BOOLEAN");
        }
        if (oldVersion < 71) {
            addColumnIfMissing(db, "WINE_EXPLORER_SEARCH", GarvoDexSearchDao.Properties.Region_ids.columnName, "STRING");
            // Rows whose year is exactly 'U.V.' or 'N.V.' get an empty string, in both VINTAGE and
            // CORRECTIONS; any other year text is left unchanged.
            db.execSQL("UPDATE VINTAGE SET " + VintageDao.Properties.Year.columnName + " = '' WHERE "
                    + VintageDao.Properties.Year.columnName + " IN ('U.V.', 'N.V.')");
            db.execSQL("UPDATE CORRECTIONS SET " + CorrectionsDao.Properties.Vintage_year.columnName + " = '' WHERE "
                    + CorrectionsDao.Properties.Vintage_year.columnName + " IN ('U.V.', 'N.V.')");
        }
    }

    public final SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE; the "wine_list" file holds the force_upgrade,
        // downloading_user_wine_data and pref_key_logo values used during upgrades.
        return this.context.getSharedPreferences("wine_list", 0);
    }

    public final void replaceHttpWithHttps(Database db, Property column) {
        StringBuilder builder = new StringBuilder("UPDATE WINE_IMAGE SET ");
        builder.append(column.columnName);
        builder.append(" = REPLACE(");
        builder.append(column.columnName);
        builder.append(", 'http:', 'https:')");
        db.execSQL(builder.toString());
    }

    /**
     * Creates one FTS table per searchable table; each call catches and logs its own errors, so a
     * failure for one table does not stop the tables after it.
     */
    public final void createFtsTables(Database db, boolean ifNotExists) {
        createFtsTable(db, "CORRECTIONS", ifNotExists, CorrectionsDao.Properties.Vintage_year, CorrectionsDao.Properties.Wine_name, CorrectionsDao.Properties.Winery_name, CorrectionsDao.Properties.Region_name);
        createFtsTable(db, "VINTAGE", ifNotExists, VintageDao.Properties.Name);
        createFtsTable(db, "WINE", ifNotExists, WineDao.Properties.Name);
        createFtsTable(db, "WINERY", ifNotExists, WineryDao.Properties.Name);
        createFtsTable(db, "REGION", ifNotExists, RegionDao.Properties.Name);
        createFtsTable(db, "USER_VINTAGE", ifNotExists, UserVintageDao.Properties.Personal_note);
        createFtsTable(db, "FOOD", ifNotExists, FoodDao.Properties.Name);
        createFtsTable(db, "PLACE", ifNotExists, PlaceDao.Properties.Name);
        createFtsTable(db, "COUNTRY", ifNotExists, CountryDao.Properties.Name);
        createFtsTable(db, "LIGHT_WINERY", ifNotExists, LightWineryDao.Properties.Name);
        createFtsTable(db, "REVIEW", ifNotExists, ReviewDao.Properties.Note);
        createFtsTable(db, "WINE_STYLE", ifNotExists, WineStyleDao.Properties.Name);
        createFtsTable(db, "GRAPE", ifNotExists, GrapeDao.Properties.Name);
    }

    /** Creates an FTS4 table over the given columns and the triggers that keep it in sync. */
    public final void createFtsTable(Database db, String mainTableName, boolean ifNotExists, Property... searchProperties) {
        // With ifNotExists false, calling again for a table that already has virt_ tables or
        // triggers fails on the first CREATE, and the error is only logged.
        String ifNotExistsStr = ifNotExists ? "IF NOT EXISTS " : "";
        // Allows about 15 characters per column name as a starting capacity; the builder grows if
        // names are longer.
        StringBuilder propertiesNamesCsv = new StringBuilder(searchProperties.length * 15);
        StringBuilder propertiesModifiedNamesCsv = new StringBuilder(searchProperties.length * 15);
        // For properties NAME and NOTE this produces "NAME,NOTE" and "new.NAME,new.NOTE", so the
        // index columns and trigger values line up by position.
        for (Property property : searchProperties) {
            propertiesNamesCsv.append(property.columnName).append(",");
            propertiesModifiedNamesCsv.append("new.").append(property.columnName).append(",");
        }
        // Removes the trailing comma; at least one property is required, because with none the
        // length would be set to -1 and a StringIndexOutOfBoundsException thrown.
        propertiesNamesCsv.setLength(propertiesNamesCsv.length() - 1);
        propertiesModifiedNamesCsv.setLength(propertiesModifiedNamesCsv.length() - 1);
        String virtTableName = "virt_" + mainTableName;
        try {
            // An external-content FTS4 table stores only the index and reads text from
            // mainTableName, keyed by docid = the source rowid; unicode61 splits words on Unicode
            // rules and folds case.
            db.execSQL("CREATE VIRTUAL TABLE " + ifNotExistsStr + " " + virtTableName + " USING fts4(tokenize=unicode61, content=" + mainTableName + ", " + propertiesNamesCsv + ")");
            // The old index entry is removed before the update, while the content row still holds
            // its old values that the external-content delete needs; the AFTER UPDATE trigger then
            // adds the new values.
            db.execSQL("CREATE TRIGGER " + ifNotExistsStr + " " + mainTableName + "_bu BEFORE UPDATE ON " + mainTableName + " BEGIN DELETE FROM " + virtTableName + " WHERE docid=old.rowid; END;");
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TRIGGER ");
            sb.append(ifNotExistsStr);
            sb.append(" ");
            sb.append(mainTableName);
            // Same reasoning for deletes: the entry must go while the source row still exists.
            sb.append("_bd BEFORE DELETE ON ");
            sb.append(mainTableName);
            sb.append(" BEGIN DELETE FROM ");
            sb.append(virtTableName);
            sb.append(" WHERE docid=old.rowid; END;");
            db.execSQL(sb.toString());
            db.execSQL("CREATE TRIGGER " + ifNotExistsStr + " " + mainTableName + "_au AFTER UPDATE ON " + mainTableName + " BEGIN INSERT INTO " + virtTableName + "(docid, " + propertiesNamesCsv + ") VALUES(new.rowid, " + propertiesModifiedNamesCsv + "); END;");
            // Newly inserted rows are indexed under their own rowid, which the INSERT OR REPLACE
            // statements in onUpgrade rely on to fill a new table.
            db.execSQL("CREATE TRIGGER " + ifNotExistsStr + " " + mainTableName + "_ai AFTER INSERT ON " + mainTableName + " BEGIN INSERT INTO " + virtTableName + "(docid, " + propertiesNamesCsv + ") VALUES(new.rowid, " + propertiesModifiedNamesCsv + "); END;");
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "onDowngrade");
    }

    public final void addColumnIfMissing(Database db, String tableName, String columnName, String columnType) {
        ArrayList columnNames = new ArrayList(10);
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        try {
            while (cursor.moveToNext()) {
                columnNames.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // For example, if WINE lacks the column, this runs "ALTER TABLE WINE ADD <column>
        // INTEGER"; otherwise it only logs a warning and changes nothing.
        if (!columnNames.contains(columnName)) {
            db.execSQL("ALTER TABLE " + tableName + " ADD " + columnName + " " + columnType);
        } else {
            Log.w(TAG, "Column exists !");
        }
    }
}
