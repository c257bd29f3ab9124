/*
 * Defines the whole local database schema and the ways to open it. createAllTables and
 * dropAllTables run each entity DAO's static DDL method over the same DAO classes, in the same
 * order, that the constructor registers, so a new entity has to be added to all three lists.
 * OpenHelper ties the database file to SCHEMA_VERSION and builds every table on first open, while
 * DevOpenHelper answers a version increase by dropping and recreating all tables. A DaoMaster
 * wraps an open database and fills the inherited daoConfigMap while it is constructed; each
 * DaoSession from newSession is built from that map afterwards.
 */
package com.soltator.databasemanager.vivinomodels;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.util.AppUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 71): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helpers and to the base class. Raising it sends an existing database
     * file with a lower stored version through onUpgrade on its next open, and for DevOpenHelper
     * that means all data is erased.
     */
    public static final int SCHEMA_VERSION = 71;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, plain CREATE TABLE is issued, so a call on a database that
        // already holds any of these tables fails at that table. With true, existing tables are
        // skipped and only missing ones are created, without changing the columns of the tables
        // that remain. For example, calling it with true on a file that already has DB_CURRENCY
        // leaves that table and its rows untouched.
        ActivityDao.createTable(db, ifNotExists);
        ActivityStatisticsDao.createTable(db, ifNotExists);
        AdventureDao.createTable(db, ifNotExists);
        AwardDao.createTable(db, ifNotExists);
        BadgesDao.createTable(db, ifNotExists);
        CartDao.createTable(db, ifNotExists);
        CartItemDao.createTable(db, ifNotExists);
        CellarHistoryDao.createTable(db, ifNotExists);
        CommunityReviewDao.createTable(db, ifNotExists);
        CompetitionDao.createTable(db, ifNotExists);
        CorrectionCommentDao.createTable(db, ifNotExists);
        CorrectionsDao.createTable(db, ifNotExists);
        CountryDao.createTable(db, ifNotExists);
        DbCurrencyDao.createTable(db, ifNotExists);
        DetectionRuleDao.createTable(db, ifNotExists);
        DrinkingWindowDao.createTable(db, ifNotExists);
        ExpertReviewDao.createTable(db, ifNotExists);
        ExpertReviewerDao.createTable(db, ifNotExists);
        FollowingReviewDao.createTable(db, ifNotExists);
        FoodDao.createTable(db, ifNotExists);
        FoodToWineDao.createTable(db, ifNotExists);
        FoodToWineStyleDao.createTable(db, ifNotExists);
        GrapeDao.createTable(db, ifNotExists);
        GrapeToCorrectionsDao.createTable(db, ifNotExists);
        GrapeToCountryDao.createTable(db, ifNotExists);
        GrapeToRegionDao.createTable(db, ifNotExists);
        GrapeToVintageDao.createTable(db, ifNotExists);
        GrapeToWineDao.createTable(db, ifNotExists);
        GrapeToWineStyleDao.createTable(db, ifNotExists);
        HelpfulReviewDao.createTable(db, ifNotExists);
        ItemCountDao.createTable(db, ifNotExists);
        LabelScanDao.createTable(db, ifNotExists);
        LastActivityDao.createTable(db, ifNotExists);
        LatestReviewDao.createTable(db, ifNotExists);
        LightWineryDao.createTable(db, ifNotExists);
        MarketPriceDao.createTable(db, ifNotExists);
        MarketSettingsDao.createTable(db, ifNotExists);
        MatchPercentageDao.createTable(db, ifNotExists);
        MedianDao.createTable(db, ifNotExists);
        MerchantDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        NotificationParametersDao.createTable(db, ifNotExists);
        NotificationStatusDao.createTable(db, ifNotExists);
        OtherFollowersDao.createTable(db, ifNotExists);
        PlaceDao.createTable(db, ifNotExists);
        PlanDao.createTable(db, ifNotExists);
        PriceDao.createTable(db, ifNotExists);
        PriceAvailabilityDao.createTable(db, ifNotExists);
        QuickCompareDao.createTable(db, ifNotExists);
        RankingDao.createTable(db, ifNotExists);
        RegionDao.createTable(db, ifNotExists);
        ReviewDao.createTable(db, ifNotExists);
        StoryDao.createTable(db, ifNotExists);
        TopListDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserAdventureDao.createTable(db, ifNotExists);
        UserCellarDao.createTable(db, ifNotExists);
        UserContextDao.createTable(db, ifNotExists);
        UserNotificationDao.createTable(db, ifNotExists);
        UserPriceRangeDao.createTable(db, ifNotExists);
        UserRatedGrapeDao.createTable(db, ifNotExists);
        UserRatedRegionDao.createTable(db, ifNotExists);
        UserRelationshipDao.createTable(db, ifNotExists);
        UserStatisticsDao.createTable(db, ifNotExists);
        UserVintageDao.createTable(db, ifNotExists);
        UserWinePreferenceDao.createTable(db, ifNotExists);
        UserWineStyleDao.createTable(db, ifNotExists);
        UsersFbFriendsDao.createTable(db, ifNotExists);
        ViewToActivityDao.createTable(db, ifNotExists);
        VintageDao.createTable(db, ifNotExists);
        VintageRankingDao.createTable(db, ifNotExists);
        VintageReviewDao.createTable(db, ifNotExists);
        VintageStatisticsDao.createTable(db, ifNotExists);
        VintageTopListRankingDao.createTable(db, ifNotExists);
        VolumeDao.createTable(db, ifNotExists);
        WineDao.createTable(db, ifNotExists);
        WineBandInteractionDao.createTable(db, ifNotExists);
        WineCriticDao.createTable(db, ifNotExists);
        WineCriticReviewDao.createTable(db, ifNotExists);
        GarvoDexSearchDao.createTable(db, ifNotExists);
        WineFactsDao.createTable(db, ifNotExists);
        WineImageDao.createTable(db, ifNotExists);
        WineRankingDao.createTable(db, ifNotExists);
        WineSearchHistoryDao.createTable(db, ifNotExists);
        WineStatisticsDao.createTable(db, ifNotExists);
        WineStyleDao.createTable(db, ifNotExists);
        WineStyleFactsDao.createTable(db, ifNotExists);
        WineStyleLevelDao.createTable(db, ifNotExists);
        WineStyleLevelUpDao.createTable(db, ifNotExists);
        WineStyleRelatedDao.createTable(db, ifNotExists);
        WineTypeDao.createTable(db, ifNotExists);
        WineryDao.createTable(db, ifNotExists);
        WineryGroupDao.createTable(db, ifNotExists);
        WineryReviewDao.createTable(db, ifNotExists);
        WineryStatisticsDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of raising an error, so this can
        // run on a database that holds only part of the schema. With false, the first absent table
        // throws and stops the sequence, leaving the tables listed after it in place.
        ActivityDao.dropTable(db, ifExists);
        ActivityStatisticsDao.dropTable(db, ifExists);
        AdventureDao.dropTable(db, ifExists);
        AwardDao.dropTable(db, ifExists);
        BadgesDao.dropTable(db, ifExists);
        CartDao.dropTable(db, ifExists);
        CartItemDao.dropTable(db, ifExists);
        CellarHistoryDao.dropTable(db, ifExists);
        CommunityReviewDao.dropTable(db, ifExists);
        CompetitionDao.dropTable(db, ifExists);
        CorrectionCommentDao.dropTable(db, ifExists);
        CorrectionsDao.dropTable(db, ifExists);
        CountryDao.dropTable(db, ifExists);
        DbCurrencyDao.dropTable(db, ifExists);
        DetectionRuleDao.dropTable(db, ifExists);
        DrinkingWindowDao.dropTable(db, ifExists);
        ExpertReviewDao.dropTable(db, ifExists);
        ExpertReviewerDao.dropTable(db, ifExists);
        FollowingReviewDao.dropTable(db, ifExists);
        FoodDao.dropTable(db, ifExists);
        FoodToWineDao.dropTable(db, ifExists);
        FoodToWineStyleDao.dropTable(db, ifExists);
        GrapeDao.dropTable(db, ifExists);
        GrapeToCorrectionsDao.dropTable(db, ifExists);
        GrapeToCountryDao.dropTable(db, ifExists);
        GrapeToRegionDao.dropTable(db, ifExists);
        GrapeToVintageDao.dropTable(db, ifExists);
        GrapeToWineDao.dropTable(db, ifExists);
        GrapeToWineStyleDao.dropTable(db, ifExists);
        HelpfulReviewDao.dropTable(db, ifExists);
        ItemCountDao.dropTable(db, ifExists);
        LabelScanDao.dropTable(db, ifExists);
        LastActivityDao.dropTable(db, ifExists);
        LatestReviewDao.dropTable(db, ifExists);
        LightWineryDao.dropTable(db, ifExists);
        MarketPriceDao.dropTable(db, ifExists);
        MarketSettingsDao.dropTable(db, ifExists);
        MatchPercentageDao.dropTable(db, ifExists);
        MedianDao.dropTable(db, ifExists);
        MerchantDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        NotificationParametersDao.dropTable(db, ifExists);
        NotificationStatusDao.dropTable(db, ifExists);
        OtherFollowersDao.dropTable(db, ifExists);
        PlaceDao.dropTable(db, ifExists);
        PlanDao.dropTable(db, ifExists);
        PriceDao.dropTable(db, ifExists);
        PriceAvailabilityDao.dropTable(db, ifExists);
        QuickCompareDao.dropTable(db, ifExists);
        RankingDao.dropTable(db, ifExists);
        RegionDao.dropTable(db, ifExists);
        ReviewDao.dropTable(db, ifExists);
        StoryDao.dropTable(db, ifExists);
        TopListDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserAdventureDao.dropTable(db, ifExists);
        UserCellarDao.dropTable(db, ifExists);
        UserContextDao.dropTable(db, ifExists);
        UserNotificationDao.dropTable(db, ifExists);
        UserPriceRangeDao.dropTable(db, ifExists);
        UserRatedGrapeDao.dropTable(db, ifExists);
        UserRatedRegionDao.dropTable(db, ifExists);
        UserRelationshipDao.dropTable(db, ifExists);
        UserStatisticsDao.dropTable(db, ifExists);
        UserVintageDao.dropTable(db, ifExists);
        UserWinePreferenceDao.dropTable(db, ifExists);
        UserWineStyleDao.dropTable(db, ifExists);
        UsersFbFriendsDao.dropTable(db, ifExists);
        ViewToActivityDao.dropTable(db, ifExists);
        VintageDao.dropTable(db, ifExists);
        VintageRankingDao.dropTable(db, ifExists);
        VintageReviewDao.dropTable(db, ifExists);
        VintageStatisticsDao.dropTable(db, ifExists);
        VintageTopListRankingDao.dropTable(db, ifExists);
        VolumeDao.dropTable(db, ifExists);
        WineDao.dropTable(db, ifExists);
        WineBandInteractionDao.dropTable(db, ifExists);
        WineCriticDao.dropTable(db, ifExists);
        WineCriticReviewDao.dropTable(db, ifExists);
        GarvoDexSearchDao.dropTable(db, ifExists);
        WineFactsDao.dropTable(db, ifExists);
        WineImageDao.dropTable(db, ifExists);
        WineRankingDao.dropTable(db, ifExists);
        WineSearchHistoryDao.dropTable(db, ifExists);
        WineStatisticsDao.dropTable(db, ifExists);
        WineStyleDao.dropTable(db, ifExists);
        WineStyleFactsDao.dropTable(db, ifExists);
        WineStyleLevelDao.dropTable(db, ifExists);
        WineStyleLevelUpDao.dropTable(db, ifExists);
        WineStyleRelatedDao.dropTable(db, ifExists);
        WineTypeDao.dropTable(db, ifExists);
        WineryDao.dropTable(db, ifExists);
        WineryGroupDao.dropTable(db, ifExists);
        WineryReviewDao.dropTable(db, ifExists);
        WineryStatisticsDao.dropTable(db, ifExists);
    }
    
    /**
     * Base helper that fixes the database version to SCHEMA_VERSION and builds the full schema on
     * a new file. It leaves onUpgrade to subclasses, so a subclass must decide whether any data
     * survives a version increase.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The name selects the database file and is passed on together with SCHEMA_VERSION, so
            // the version recorded in the file always comes from the constant above.
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Same as the two-argument form, but it forwards a cursor factory, which the underlying
         * Android helper uses to construct cursors for queries.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the file has no schema yet, so the tables are created without IF NOT
            // EXISTS; a leftover table raises an error instead of being kept with an outdated
            // layout.
            createAllTables(db, false);
        }
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database is what triggers onCreate or onUpgrade, so a file written
        // under an older SCHEMA_VERSION is wiped here before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        // The DaoMaster constructor registers every DAO class before newSession reads the
        // registered configurations.
        DaoMaster daoMaster = new DaoMaster(db);
        // The returned session uses the Session identity scope chosen by newSession().
        return daoMaster.newSession();
    }
    
    /**
     * Helper whose upgrade path keeps no data: every increase of SCHEMA_VERSION rebuilds the
     * schema from nothing.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // oldVersion and newVersion are ignored, so an upgrade from 70 to 71 is handled
            // exactly like one from 1 to 71: every table is dropped, then onCreate rebuilds them
            // all empty. The drop must come first because onCreate creates tables without IF NOT
            // EXISTS and would fail on any table still present.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Adapts a raw Android SQLiteDatabase to greenDAO's Database interface through
     * StandardDatabase, then goes through the same registration as the other constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Stores the database and SCHEMA_VERSION in the base class. The daoConfigMap filled by the
        // registrations below is inherited from there and is later passed to every session.
        super(db, SCHEMA_VERSION);
        // The DAO classes are handed over in groups of four through AppUtils.registerDaoClasses,
        // in the same order as createAllTables. A DAO left out of these calls gets no entry in
        // daoConfigMap, so sessions built from that map have no configuration for it even though
        // its table exists.
        AppUtils.registerDaoClasses(this, ActivityDao.class, ActivityStatisticsDao.class, AdventureDao.class, AwardDao.class);
        AppUtils.registerDaoClasses(this, BadgesDao.class, CartDao.class, CartItemDao.class, CellarHistoryDao.class);
        AppUtils.registerDaoClasses(this, CommunityReviewDao.class, CompetitionDao.class, CorrectionCommentDao.class, CorrectionsDao.class);
        AppUtils.registerDaoClasses(this, CountryDao.class, DbCurrencyDao.class, DetectionRuleDao.class, DrinkingWindowDao.class);
        AppUtils.registerDaoClasses(this, ExpertReviewDao.class, ExpertReviewerDao.class, FollowingReviewDao.class, FoodDao.class);
        AppUtils.registerDaoClasses(this, FoodToWineDao.class, FoodToWineStyleDao.class, GrapeDao.class, GrapeToCorrectionsDao.class);
        AppUtils.registerDaoClasses(this, GrapeToCountryDao.class, GrapeToRegionDao.class, GrapeToVintageDao.class, GrapeToWineDao.class);
        AppUtils.registerDaoClasses(this, GrapeToWineStyleDao.class, HelpfulReviewDao.class, ItemCountDao.class, LabelScanDao.class);
        AppUtils.registerDaoClasses(this, LastActivityDao.class, LatestReviewDao.class, LightWineryDao.class, MarketPriceDao.class);
        AppUtils.registerDaoClasses(this, MarketSettingsDao.class, MatchPercentageDao.class, MedianDao.class, MerchantDao.class);
        AppUtils.registerDaoClasses(this, NotificationDao.class, NotificationParametersDao.class, NotificationStatusDao.class, OtherFollowersDao.class);
        AppUtils.registerDaoClasses(this, PlaceDao.class, PlanDao.class, PriceDao.class, PriceAvailabilityDao.class);
        AppUtils.registerDaoClasses(this, QuickCompareDao.class, RankingDao.class, RegionDao.class, ReviewDao.class);
        AppUtils.registerDaoClasses(this, StoryDao.class, TopListDao.class, UserDao.class, UserAdventureDao.class);
        AppUtils.registerDaoClasses(this, UserCellarDao.class, UserContextDao.class, UserNotificationDao.class, UserPriceRangeDao.class);
        AppUtils.registerDaoClasses(this, UserRatedGrapeDao.class, UserRatedRegionDao.class, UserRelationshipDao.class, UserStatisticsDao.class);
        AppUtils.registerDaoClasses(this, UserVintageDao.class, UserWinePreferenceDao.class, UserWineStyleDao.class, UsersFbFriendsDao.class);
        AppUtils.registerDaoClasses(this, ViewToActivityDao.class, VintageDao.class, VintageRankingDao.class, VintageReviewDao.class);
        AppUtils.registerDaoClasses(this, VintageStatisticsDao.class, VintageTopListRankingDao.class, VolumeDao.class, WineDao.class);
        AppUtils.registerDaoClasses(this, WineBandInteractionDao.class, WineCriticDao.class, WineCriticReviewDao.class, GarvoDexSearchDao.class);
        AppUtils.registerDaoClasses(this, WineFactsDao.class, WineImageDao.class, WineRankingDao.class, WineSearchHistoryDao.class);
        AppUtils.registerDaoClasses(this, WineStatisticsDao.class, WineStyleDao.class, WineStyleFactsDao.class, WineStyleLevelDao.class);
        AppUtils.registerDaoClasses(this, WineStyleLevelUpDao.class, WineStyleRelatedDao.class, WineTypeDao.class, WineryDao.class);
        // The last three classes, left over after the final group of four, go straight to
        // registerDaoClass.
        registerDaoClass(WineryGroupDao.class);
        registerDaoClass(WineryReviewDao.class);
        registerDaoClass(WineryStatisticsDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses IdentityScopeType.Session, so within one session, loading the same key again
        // returns the cached entity object instead of a fresh one.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to get a new
        // entity object on every load. The database and the registered configurations are the same
        // as in newSession().
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Public here so that AppUtils.registerDaoClasses can register the DAOs four at a time.
     */
    @Override
    public void registerDaoClass(Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>> daoClass) {
        super.registerDaoClass(daoClass);
    }
    
}
