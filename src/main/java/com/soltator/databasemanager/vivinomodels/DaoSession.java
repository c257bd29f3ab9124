/*
 * Builds the per-session data-access layer over one database: the constructor turns a map of
 * template DAO configs into session-private copies, gives each copy an identity scope of the
 * requested type, creates one DAO per entity bound to its copy and to this session, and registers
 * each DAO under its entity class. The configs and DAOs are final fields set once in the
 * constructor, and the getters hand out those same instances for the session's whole life. clear()
 * empties the identity scopes held by the copied configs, so later reads go back to the database.
 * The constructor must keep its order: copy every config, initialise its scope, build the DAOs,
 * then register them.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each built from its own copy of the shared DAO config.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private configs, one per DAO, each holding the table metadata taken from the
     * template plus the identity scope this session creates. clear() reaches the cached entities
     * only through these fields. A config added for a new entity therefore needs a field here, a
     * copy-and-scope pair in the constructor and a line in clear(); without that last line its
     * cached objects would outlive a clear.
     */
    private final DaoConfig activityDaoConfig;
    private final DaoConfig activityStatisticsDaoConfig;
    private final DaoConfig adventureDaoConfig;
    private final DaoConfig awardDaoConfig;
    private final DaoConfig badgesDaoConfig;
    private final DaoConfig cartDaoConfig;
    private final DaoConfig cartItemDaoConfig;
    private final DaoConfig cellarHistoryDaoConfig;
    private final DaoConfig communityReviewDaoConfig;
    private final DaoConfig competitionDaoConfig;
    private final DaoConfig correctionCommentDaoConfig;
    private final DaoConfig correctionsDaoConfig;
    private final DaoConfig countryDaoConfig;
    private final DaoConfig dbCurrencyDaoConfig;
    private final DaoConfig detectionRuleDaoConfig;
    private final DaoConfig drinkingWindowDaoConfig;
    private final DaoConfig expertReviewDaoConfig;
    private final DaoConfig expertReviewerDaoConfig;
    private final DaoConfig followingReviewDaoConfig;
    private final DaoConfig foodDaoConfig;
    private final DaoConfig foodToWineDaoConfig;
    private final DaoConfig foodToWineStyleDaoConfig;
    private final DaoConfig grapeDaoConfig;
    private final DaoConfig grapeToCorrectionsDaoConfig;
    private final DaoConfig grapeToCountryDaoConfig;
    private final DaoConfig grapeToRegionDaoConfig;
    private final DaoConfig grapeToVintageDaoConfig;
    private final DaoConfig grapeToWineDaoConfig;
    private final DaoConfig grapeToWineStyleDaoConfig;
    private final DaoConfig helpfulReviewDaoConfig;
    private final DaoConfig itemCountDaoConfig;
    private final DaoConfig labelScanDaoConfig;
    private final DaoConfig lastActivityDaoConfig;
    private final DaoConfig latestReviewDaoConfig;
    private final DaoConfig lightWineryDaoConfig;
    private final DaoConfig marketPriceDaoConfig;
    private final DaoConfig marketSettingsDaoConfig;
    private final DaoConfig matchPercentageDaoConfig;
    private final DaoConfig medianDaoConfig;
    private final DaoConfig merchantDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig notificationParametersDaoConfig;
    private final DaoConfig notificationStatusDaoConfig;
    private final DaoConfig otherFollowersDaoConfig;
    private final DaoConfig placeDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig priceDaoConfig;
    private final DaoConfig priceAvailabilityDaoConfig;
    private final DaoConfig quickCompareDaoConfig;
    private final DaoConfig rankingDaoConfig;
    private final DaoConfig regionDaoConfig;
    private final DaoConfig reviewDaoConfig;
    private final DaoConfig storyDaoConfig;
    private final DaoConfig topListDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userAdventureDaoConfig;
    private final DaoConfig userCellarDaoConfig;
    private final DaoConfig userContextDaoConfig;
    private final DaoConfig userNotificationDaoConfig;
    private final DaoConfig userPriceRangeDaoConfig;
    private final DaoConfig userRatedGrapeDaoConfig;
    private final DaoConfig userRatedRegionDaoConfig;
    private final DaoConfig userRelationshipDaoConfig;
    private final DaoConfig userStatisticsDaoConfig;
    private final DaoConfig userVintageDaoConfig;
    private final DaoConfig userWinePreferenceDaoConfig;
    private final DaoConfig userWineStyleDaoConfig;
    private final DaoConfig usersFbFriendsDaoConfig;
    private final DaoConfig viewToActivityDaoConfig;
    private final DaoConfig vintageDaoConfig;
    private final DaoConfig vintageRankingDaoConfig;
    private final DaoConfig vintageReviewDaoConfig;
    private final DaoConfig vintageStatisticsDaoConfig;
    private final DaoConfig vintageTopListRankingDaoConfig;
    private final DaoConfig volumeDaoConfig;
    private final DaoConfig wineDaoConfig;
    private final DaoConfig wineBandInteractionDaoConfig;
    private final DaoConfig wineCriticDaoConfig;
    private final DaoConfig wineCriticReviewDaoConfig;
    /**
     * Sits among the wine configs, but its position in these lists has no effect: each config is
     * found in the template map by its DAO class, not by the order of declaration.
     */
    private final DaoConfig garvoDexSearchDaoConfig;
    private final DaoConfig wineFactsDaoConfig;
    private final DaoConfig wineImageDaoConfig;
    private final DaoConfig wineRankingDaoConfig;
    private final DaoConfig wineSearchHistoryDaoConfig;
    private final DaoConfig wineStatisticsDaoConfig;
    private final DaoConfig wineStyleDaoConfig;
    private final DaoConfig wineStyleFactsDaoConfig;
    private final DaoConfig wineStyleLevelDaoConfig;
    private final DaoConfig wineStyleLevelUpDaoConfig;
    private final DaoConfig wineStyleRelatedDaoConfig;
    private final DaoConfig wineTypeDaoConfig;
    private final DaoConfig wineryDaoConfig;
    private final DaoConfig wineryGroupDaoConfig;
    private final DaoConfig wineryReviewDaoConfig;
    private final DaoConfig wineryStatisticsDaoConfig;

    /**
     * DAO instances, each built on the config of the same name above and on this session. They are
     * final and assigned once in the constructor, so after construction no getter returns null and
     * all callers share one DAO per entity, together with that DAO's identity scope.
     */
    private final ActivityDao activityDao;
    private final ActivityStatisticsDao activityStatisticsDao;
    private final AdventureDao adventureDao;
    private final AwardDao awardDao;
    private final BadgesDao badgesDao;
    private final CartDao cartDao;
    private final CartItemDao cartItemDao;
    private final CellarHistoryDao cellarHistoryDao;
    private final CommunityReviewDao communityReviewDao;
    private final CompetitionDao competitionDao;
    private final CorrectionCommentDao correctionCommentDao;
    private final CorrectionsDao correctionsDao;
    private final CountryDao countryDao;
    private final DbCurrencyDao dbCurrencyDao;
    private final DetectionRuleDao detectionRuleDao;
    private final DrinkingWindowDao drinkingWindowDao;
    private final ExpertReviewDao expertReviewDao;
    private final ExpertReviewerDao expertReviewerDao;
    private final FollowingReviewDao followingReviewDao;
    private final FoodDao foodDao;
    private final FoodToWineDao foodToWineDao;
    private final FoodToWineStyleDao foodToWineStyleDao;
    private final GrapeDao grapeDao;
    private final GrapeToCorrectionsDao grapeToCorrectionsDao;
    private final GrapeToCountryDao grapeToCountryDao;
    private final GrapeToRegionDao grapeToRegionDao;
    private final GrapeToVintageDao grapeToVintageDao;
    private final GrapeToWineDao grapeToWineDao;
    private final GrapeToWineStyleDao grapeToWineStyleDao;
    private final HelpfulReviewDao helpfulReviewDao;
    private final ItemCountDao itemCountDao;
    private final LabelScanDao labelScanDao;
    private final LastActivityDao lastActivityDao;
    private final LatestReviewDao latestReviewDao;
    private final LightWineryDao lightWineryDao;
    private final MarketPriceDao marketPriceDao;
    private final MarketSettingsDao marketSettingsDao;
    private final MatchPercentageDao matchPercentageDao;
    private final MedianDao medianDao;
    private final MerchantDao merchantDao;
    private final NotificationDao notificationDao;
    private final NotificationParametersDao notificationParametersDao;
    private final NotificationStatusDao notificationStatusDao;
    private final OtherFollowersDao otherFollowersDao;
    private final PlaceDao placeDao;
    private final PlanDao planDao;
    private final PriceDao priceDao;
    private final PriceAvailabilityDao priceAvailabilityDao;
    private final QuickCompareDao quickCompareDao;
    private final RankingDao rankingDao;
    private final RegionDao regionDao;
    private final ReviewDao reviewDao;
    private final StoryDao storyDao;
    private final TopListDao topListDao;
    private final UserDao userDao;
    private final UserAdventureDao userAdventureDao;
    private final UserCellarDao userCellarDao;
    private final UserContextDao userContextDao;
    private final UserNotificationDao userNotificationDao;
    private final UserPriceRangeDao userPriceRangeDao;
    private final UserRatedGrapeDao userRatedGrapeDao;
    private final UserRatedRegionDao userRatedRegionDao;
    private final UserRelationshipDao userRelationshipDao;
    private final UserStatisticsDao userStatisticsDao;
    private final UserVintageDao userVintageDao;
    private final UserWinePreferenceDao userWinePreferenceDao;
    private final UserWineStyleDao userWineStyleDao;
    private final UsersFbFriendsDao usersFbFriendsDao;
    private final ViewToActivityDao viewToActivityDao;
    private final VintageDao vintageDao;
    private final VintageRankingDao vintageRankingDao;
    private final VintageReviewDao vintageReviewDao;
    private final VintageStatisticsDao vintageStatisticsDao;
    private final VintageTopListRankingDao vintageTopListRankingDao;
    private final VolumeDao volumeDao;
    private final WineDao wineDao;
    private final WineBandInteractionDao wineBandInteractionDao;
    private final WineCriticDao wineCriticDao;
    private final WineCriticReviewDao wineCriticReviewDao;
    private final GarvoDexSearchDao garvoDexSearchDao;
    private final WineFactsDao wineFactsDao;
    private final WineImageDao wineImageDao;
    private final WineRankingDao wineRankingDao;
    private final WineSearchHistoryDao wineSearchHistoryDao;
    private final WineStatisticsDao wineStatisticsDao;
    private final WineStyleDao wineStyleDao;
    private final WineStyleFactsDao wineStyleFactsDao;
    private final WineStyleLevelDao wineStyleLevelDao;
    private final WineStyleLevelUpDao wineStyleLevelUpDao;
    private final WineStyleRelatedDao wineStyleRelatedDao;
    private final WineTypeDao wineTypeDao;
    private final WineryDao wineryDao;
    private final WineryGroupDao wineryGroupDao;
    private final WineryReviewDao wineryReviewDao;
    private final WineryStatisticsDao wineryStatisticsDao;

    /**
     * The map must hold a template config for every DAO class read below. A missing entry makes
     * get() return null, and both the copy constructor and clone() then throw a
     * NullPointerException, so no session is created. The map is only read, never changed, so one
     * map can seed several sessions. type picks the identity scope for every entity alike:
     * IdentityScopeType.None creates no entity cache, while Session gives each DAO a cache that
     * maps primary keys to loaded objects.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database, so the DAOs and the inherited transaction helpers
        // such as runInTx and callInTx all work on the same connection.
        super(db);

        // Copying the template, rather than using it directly, gives this session its own config
        // object. The identity scope created on the next line therefore belongs to this session
        // only, and two sessions built from the same map never share cached entities or see each
        // other's clear().
        activityDaoConfig = new DaoConfig(daoConfigMap.get(ActivityDao.class));
        // This call must run on the copy before the DAO is built, because AbstractDao reads the
        // identity scope from its config in its own constructor; a scope set up later would never
        // reach the DAO. With the Session type greenDAO makes a long-keyed scope when the entity's
        // primary key is numeric and an object-keyed scope otherwise, so the kind of cache follows
        // each entity's key.
        activityDaoConfig.initIdentityScope(type);

        // Same copy-then-scope pair. The single type argument is applied to every config, so
        // within one session either all entities are cached or none are.
        activityStatisticsDaoConfig = new DaoConfig(daoConfigMap.get(ActivityStatisticsDao.class));
        activityStatisticsDaoConfig.initIdentityScope(type);

        adventureDaoConfig = new DaoConfig(daoConfigMap.get(AdventureDao.class));
        adventureDaoConfig.initIdentityScope(type);

        awardDaoConfig = new DaoConfig(daoConfigMap.get(AwardDao.class));
        awardDaoConfig.initIdentityScope(type);

        // The lookup key is the DAO class, such as BadgesDao.class here. Registration further down
        // uses the entity class instead, so the template map and the session's registry are keyed
        // differently for the same table.
        badgesDaoConfig = new DaoConfig(daoConfigMap.get(BadgesDao.class));
        badgesDaoConfig.initIdentityScope(type);

        cartDaoConfig = new DaoConfig(daoConfigMap.get(CartDao.class));
        cartDaoConfig.initIdentityScope(type);

        cartItemDaoConfig = new DaoConfig(daoConfigMap.get(CartItemDao.class));
        cartItemDaoConfig.initIdentityScope(type);

        cellarHistoryDaoConfig = new DaoConfig(daoConfigMap.get(CellarHistoryDao.class));
        cellarHistoryDaoConfig.initIdentityScope(type);

        communityReviewDaoConfig = new DaoConfig(daoConfigMap.get(CommunityReviewDao.class));
        communityReviewDaoConfig.initIdentityScope(type);

        competitionDaoConfig = new DaoConfig(daoConfigMap.get(CompetitionDao.class));
        competitionDaoConfig.initIdentityScope(type);

        correctionCommentDaoConfig = new DaoConfig(daoConfigMap.get(CorrectionCommentDao.class));
        correctionCommentDaoConfig.initIdentityScope(type);

        // Copied separately from the correction comment config above. Each config carries its own
        // scope, so clearing or caching one entity never touches another, even when their names
        // are related.
        correctionsDaoConfig = new DaoConfig(daoConfigMap.get(CorrectionsDao.class));
        correctionsDaoConfig.initIdentityScope(type);

        countryDaoConfig = new DaoConfig(daoConfigMap.get(CountryDao.class));
        countryDaoConfig.initIdentityScope(type);

        dbCurrencyDaoConfig = new DaoConfig(daoConfigMap.get(DbCurrencyDao.class));
        dbCurrencyDaoConfig.initIdentityScope(type);

        detectionRuleDaoConfig = new DaoConfig(daoConfigMap.get(DetectionRuleDao.class));
        detectionRuleDaoConfig.initIdentityScope(type);

        drinkingWindowDaoConfig = new DaoConfig(daoConfigMap.get(DrinkingWindowDao.class));
        drinkingWindowDaoConfig.initIdentityScope(type);

        expertReviewDaoConfig = new DaoConfig(daoConfigMap.get(ExpertReviewDao.class));
        expertReviewDaoConfig.initIdentityScope(type);

        expertReviewerDaoConfig = new DaoConfig(daoConfigMap.get(ExpertReviewerDao.class));
        expertReviewerDaoConfig.initIdentityScope(type);

        followingReviewDaoConfig = new DaoConfig(daoConfigMap.get(FollowingReviewDao.class));
        followingReviewDaoConfig.initIdentityScope(type);

        foodDaoConfig = new DaoConfig(daoConfigMap.get(FoodDao.class));
        foodDaoConfig.initIdentityScope(type);

        foodToWineDaoConfig = new DaoConfig(daoConfigMap.get(FoodToWineDao.class));
        foodToWineDaoConfig.initIdentityScope(type);

        foodToWineStyleDaoConfig = new DaoConfig(daoConfigMap.get(FoodToWineStyleDao.class));
        foodToWineStyleDaoConfig.initIdentityScope(type);

        grapeDaoConfig = new DaoConfig(daoConfigMap.get(GrapeDao.class));
        grapeDaoConfig.initIdentityScope(type);

        // The grape-prefixed configs are copied one by one, each from its own template entry.
        // Sharing a copy between them would mix their cached objects, since a scope is keyed only
        // by primary key and two tables can hold equal keys.
        grapeToCorrectionsDaoConfig = new DaoConfig(daoConfigMap.get(GrapeToCorrectionsDao.class));
        grapeToCorrectionsDaoConfig.initIdentityScope(type);

        grapeToCountryDaoConfig = new DaoConfig(daoConfigMap.get(GrapeToCountryDao.class));
        grapeToCountryDaoConfig.initIdentityScope(type);

        grapeToRegionDaoConfig = new DaoConfig(daoConfigMap.get(GrapeToRegionDao.class));
        grapeToRegionDaoConfig.initIdentityScope(type);

        grapeToVintageDaoConfig = new DaoConfig(daoConfigMap.get(GrapeToVintageDao.class));
        grapeToVintageDaoConfig.initIdentityScope(type);

        grapeToWineDaoConfig = new DaoConfig(daoConfigMap.get(GrapeToWineDao.class));
        grapeToWineDaoConfig.initIdentityScope(type);

        grapeToWineStyleDaoConfig = new DaoConfig(daoConfigMap.get(GrapeToWineStyleDao.class));
        grapeToWineStyleDaoConfig.initIdentityScope(type);

        helpfulReviewDaoConfig = new DaoConfig(daoConfigMap.get(HelpfulReviewDao.class));
        helpfulReviewDaoConfig.initIdentityScope(type);

        itemCountDaoConfig = new DaoConfig(daoConfigMap.get(ItemCountDao.class));
        itemCountDaoConfig.initIdentityScope(type);

        labelScanDaoConfig = new DaoConfig(daoConfigMap.get(LabelScanDao.class));
        labelScanDaoConfig.initIdentityScope(type);

        lastActivityDaoConfig = new DaoConfig(daoConfigMap.get(LastActivityDao.class));
        lastActivityDaoConfig.initIdentityScope(type);

        latestReviewDaoConfig = new DaoConfig(daoConfigMap.get(LatestReviewDao.class));
        latestReviewDaoConfig.initIdentityScope(type);

        lightWineryDaoConfig = new DaoConfig(daoConfigMap.get(LightWineryDao.class));
        lightWineryDaoConfig.initIdentityScope(type);

        marketPriceDaoConfig = new DaoConfig(daoConfigMap.get(MarketPriceDao.class));
        marketPriceDaoConfig.initIdentityScope(type);

        marketSettingsDaoConfig = new DaoConfig(daoConfigMap.get(MarketSettingsDao.class));
        marketSettingsDaoConfig.initIdentityScope(type);

        matchPercentageDaoConfig = new DaoConfig(daoConfigMap.get(MatchPercentageDao.class));
        matchPercentageDaoConfig.initIdentityScope(type);

        medianDaoConfig = new DaoConfig(daoConfigMap.get(MedianDao.class));
        medianDaoConfig.initIdentityScope(type);

        merchantDaoConfig = new DaoConfig(daoConfigMap.get(MerchantDao.class));
        merchantDaoConfig.initIdentityScope(type);

        notificationDaoConfig = new DaoConfig(daoConfigMap.get(NotificationDao.class));
        notificationDaoConfig.initIdentityScope(type);

        // Wrapped across two lines only for width; the copy and the scope step that follows behave
        // like every other pair.
        notificationParametersDaoConfig = new DaoConfig(daoConfigMap.get(NotificationParametersDao
                .class));
        notificationParametersDaoConfig.initIdentityScope(type);

        notificationStatusDaoConfig = new DaoConfig(daoConfigMap.get(NotificationStatusDao.class));
        notificationStatusDaoConfig.initIdentityScope(type);

        otherFollowersDaoConfig = new DaoConfig(daoConfigMap.get(OtherFollowersDao.class));
        otherFollowersDaoConfig.initIdentityScope(type);

        placeDaoConfig = new DaoConfig(daoConfigMap.get(PlaceDao.class));
        placeDaoConfig.initIdentityScope(type);

        planDaoConfig = new DaoConfig(daoConfigMap.get(PlanDao.class));
        planDaoConfig.initIdentityScope(type);

        priceDaoConfig = new DaoConfig(daoConfigMap.get(PriceDao.class));
        priceDaoConfig.initIdentityScope(type);

        priceAvailabilityDaoConfig = new DaoConfig(daoConfigMap.get(PriceAvailabilityDao.class));
        priceAvailabilityDaoConfig.initIdentityScope(type);

        quickCompareDaoConfig = new DaoConfig(daoConfigMap.get(QuickCompareDao.class));
        quickCompareDaoConfig.initIdentityScope(type);

        rankingDaoConfig = new DaoConfig(daoConfigMap.get(RankingDao.class));
        rankingDaoConfig.initIdentityScope(type);

        regionDaoConfig = new DaoConfig(daoConfigMap.get(RegionDao.class));
        regionDaoConfig.initIdentityScope(type);

        reviewDaoConfig = new DaoConfig(daoConfigMap.get(ReviewDao.class));
        reviewDaoConfig.initIdentityScope(type);

        storyDaoConfig = new DaoConfig(daoConfigMap.get(StoryDao.class));
        storyDaoConfig.initIdentityScope(type);

        topListDaoConfig = new DaoConfig(daoConfigMap.get(TopListDao.class));
        topListDaoConfig.initIdentityScope(type);

        // A failure at any pair, such as a missing template for UserDao, stops the constructor
        // before any DAO exists. No half-built session is returned, since the exception leaves the
        // constructor.
        userDaoConfig = new DaoConfig(daoConfigMap.get(UserDao.class));
        userDaoConfig.initIdentityScope(type);

        userAdventureDaoConfig = new DaoConfig(daoConfigMap.get(UserAdventureDao.class));
        userAdventureDaoConfig.initIdentityScope(type);

        userCellarDaoConfig = new DaoConfig(daoConfigMap.get(UserCellarDao.class));
        userCellarDaoConfig.initIdentityScope(type);

        userContextDaoConfig = new DaoConfig(daoConfigMap.get(UserContextDao.class));
        userContextDaoConfig.initIdentityScope(type);

        userNotificationDaoConfig = new DaoConfig(daoConfigMap.get(UserNotificationDao.class));
        userNotificationDaoConfig.initIdentityScope(type);

        userPriceRangeDaoConfig = new DaoConfig(daoConfigMap.get(UserPriceRangeDao.class));
        userPriceRangeDaoConfig.initIdentityScope(type);

        userRatedGrapeDaoConfig = new DaoConfig(daoConfigMap.get(UserRatedGrapeDao.class));
        userRatedGrapeDaoConfig.initIdentityScope(type);

        userRatedRegionDaoConfig = new DaoConfig(daoConfigMap.get(UserRatedRegionDao.class));
        userRatedRegionDaoConfig.initIdentityScope(type);

        userRelationshipDaoConfig = new DaoConfig(daoConfigMap.get(UserRelationshipDao.class));
        userRelationshipDaoConfig.initIdentityScope(type);

        userStatisticsDaoConfig = new DaoConfig(daoConfigMap.get(UserStatisticsDao.class));
        userStatisticsDaoConfig.initIdentityScope(type);

        userVintageDaoConfig = new DaoConfig(daoConfigMap.get(UserVintageDao.class));
        userVintageDaoConfig.initIdentityScope(type);

        userWinePreferenceDaoConfig = new DaoConfig(daoConfigMap.get(UserWinePreferenceDao.class));
        userWinePreferenceDaoConfig.initIdentityScope(type);

        userWineStyleDaoConfig = new DaoConfig(daoConfigMap.get(UserWineStyleDao.class));
        userWineStyleDaoConfig.initIdentityScope(type);

        usersFbFriendsDaoConfig = new DaoConfig(daoConfigMap.get(UsersFbFriendsDao.class));
        usersFbFriendsDaoConfig.initIdentityScope(type);

        viewToActivityDaoConfig = new DaoConfig(daoConfigMap.get(ViewToActivityDao.class));
        viewToActivityDaoConfig.initIdentityScope(type);

        vintageDaoConfig = new DaoConfig(daoConfigMap.get(VintageDao.class));
        vintageDaoConfig.initIdentityScope(type);

        vintageRankingDaoConfig = new DaoConfig(daoConfigMap.get(VintageRankingDao.class));
        vintageRankingDaoConfig.initIdentityScope(type);

        vintageReviewDaoConfig = new DaoConfig(daoConfigMap.get(VintageReviewDao.class));
        vintageReviewDaoConfig.initIdentityScope(type);

        vintageStatisticsDaoConfig = new DaoConfig(daoConfigMap.get(VintageStatisticsDao.class));
        vintageStatisticsDaoConfig.initIdentityScope(type);

        vintageTopListRankingDaoConfig = new DaoConfig(daoConfigMap.get(VintageTopListRankingDao.class));
        vintageTopListRankingDaoConfig.initIdentityScope(type);

        volumeDaoConfig = new DaoConfig(daoConfigMap.get(VolumeDao.class));
        volumeDaoConfig.initIdentityScope(type);

        // Like every config here, this copy is later handed to exactly one DAO, the WineDao built
        // further down, and to the matching line in clear().
        wineDaoConfig = new DaoConfig(daoConfigMap.get(WineDao.class));
        wineDaoConfig.initIdentityScope(type);

        wineBandInteractionDaoConfig = new DaoConfig(daoConfigMap.get(WineBandInteractionDao.class));
        wineBandInteractionDaoConfig.initIdentityScope(type);

        wineCriticDaoConfig = new DaoConfig(daoConfigMap.get(WineCriticDao.class));
        wineCriticDaoConfig.initIdentityScope(type);

        wineCriticReviewDaoConfig = new DaoConfig(daoConfigMap.get(WineCriticReviewDao.class));
        wineCriticReviewDaoConfig.initIdentityScope(type);

        // Same pattern for this config, read by its DAO class GarvoDexSearchDao.class; nothing
        // about the name changes how it is copied or scoped.
        garvoDexSearchDaoConfig = new DaoConfig(daoConfigMap.get(GarvoDexSearchDao.class));
        garvoDexSearchDaoConfig.initIdentityScope(type);

        wineFactsDaoConfig = new DaoConfig(daoConfigMap.get(WineFactsDao.class));
        wineFactsDaoConfig.initIdentityScope(type);

        wineImageDaoConfig = new DaoConfig(daoConfigMap.get(WineImageDao.class));
        wineImageDaoConfig.initIdentityScope(type);

        wineRankingDaoConfig = new DaoConfig(daoConfigMap.get(WineRankingDao.class));
        wineRankingDaoConfig.initIdentityScope(type);

        wineSearchHistoryDaoConfig = new DaoConfig(daoConfigMap.get(WineSearchHistoryDao.class));
        wineSearchHistoryDaoConfig.initIdentityScope(type);

        // From here the template is duplicated with clone() instead of the copy constructor. In
        // greenDAO, DaoConfig.clone() builds a new DaoConfig from the same source, so the result
        // is again a session-private copy and the following initIdentityScope touches only it. A
        // missing map entry fails here too, with a NullPointerException from calling clone() on
        // null.
        wineStatisticsDaoConfig = daoConfigMap.get(WineStatisticsDao.class).clone();
        wineStatisticsDaoConfig.initIdentityScope(type);

        // Cloned and scoped like the configs above it; the DAO built on it later reads the same
        // table metadata and scope it would get from a copy-constructed config.
        wineStyleDaoConfig = daoConfigMap.get(WineStyleDao.class).clone();
        wineStyleDaoConfig.initIdentityScope(type);

        wineStyleFactsDaoConfig = daoConfigMap.get(WineStyleFactsDao.class).clone();
        wineStyleFactsDaoConfig.initIdentityScope(type);

        wineStyleLevelDaoConfig = daoConfigMap.get(WineStyleLevelDao.class).clone();
        wineStyleLevelDaoConfig.initIdentityScope(type);

        wineStyleLevelUpDaoConfig = daoConfigMap.get(WineStyleLevelUpDao.class).clone();
        wineStyleLevelUpDaoConfig.initIdentityScope(type);

        wineStyleRelatedDaoConfig = daoConfigMap.get(WineStyleRelatedDao.class).clone();
        wineStyleRelatedDaoConfig.initIdentityScope(type);

        wineTypeDaoConfig = daoConfigMap.get(WineTypeDao.class).clone();
        wineTypeDaoConfig.initIdentityScope(type);

        // The winery configs follow the same clone-then-scope order. The scope has to exist before
        // WineryDao is constructed below, or that DAO would run without an entity cache.
        wineryDaoConfig = daoConfigMap.get(WineryDao.class).clone();
        wineryDaoConfig.initIdentityScope(type);

        wineryGroupDaoConfig = daoConfigMap.get(WineryGroupDao.class).clone();
        wineryGroupDaoConfig.initIdentityScope(type);

        wineryReviewDaoConfig = daoConfigMap.get(WineryReviewDao.class).clone();
        wineryReviewDaoConfig.initIdentityScope(type);

        // Last config step. After it, every config field is assigned and scoped, which the DAO
        // constructors that follow rely on.
        wineryStatisticsDaoConfig = daoConfigMap.get(WineryStatisticsDao.class).clone();
        wineryStatisticsDaoConfig.initIdentityScope(type);

        // DAO construction starts only after every config has been copied and scoped. Each DAO
        // receives this session and keeps it, returning it from getSession(). Because this is
        // handed out while the constructor is still running, a DAO constructor must not use the
        // getters of this session: fields for DAOs built later are still null at that moment.
        activityDao = new ActivityDao(activityDaoConfig, this);
        activityStatisticsDao = new ActivityStatisticsDao(activityStatisticsDaoConfig, this);
        adventureDao = new AdventureDao(adventureDaoConfig, this);
        awardDao = new AwardDao(awardDaoConfig, this);
        badgesDao = new BadgesDao(badgesDaoConfig, this);
        cartDao = new CartDao(cartDaoConfig, this);
        cartItemDao = new CartItemDao(cartItemDaoConfig, this);
        cellarHistoryDao = new CellarHistoryDao(cellarHistoryDaoConfig, this);
        communityReviewDao = new CommunityReviewDao(communityReviewDaoConfig, this);
        competitionDao = new CompetitionDao(competitionDaoConfig, this);
        correctionCommentDao = new CorrectionCommentDao(correctionCommentDaoConfig, this);
        correctionsDao = new CorrectionsDao(correctionsDaoConfig, this);
        countryDao = new CountryDao(countryDaoConfig, this);
        dbCurrencyDao = new DbCurrencyDao(dbCurrencyDaoConfig, this);
        detectionRuleDao = new DetectionRuleDao(detectionRuleDaoConfig, this);
        drinkingWindowDao = new DrinkingWindowDao(drinkingWindowDaoConfig, this);
        expertReviewDao = new ExpertReviewDao(expertReviewDaoConfig, this);
        expertReviewerDao = new ExpertReviewerDao(expertReviewerDaoConfig, this);
        followingReviewDao = new FollowingReviewDao(followingReviewDaoConfig, this);
        foodDao = new FoodDao(foodDaoConfig, this);
        foodToWineDao = new FoodToWineDao(foodToWineDaoConfig, this);
        foodToWineStyleDao = new FoodToWineStyleDao(foodToWineStyleDaoConfig, this);
        grapeDao = new GrapeDao(grapeDaoConfig, this);
        grapeToCorrectionsDao = new GrapeToCorrectionsDao(grapeToCorrectionsDaoConfig, this);
        grapeToCountryDao = new GrapeToCountryDao(grapeToCountryDaoConfig, this);
        grapeToRegionDao = new GrapeToRegionDao(grapeToRegionDaoConfig, this);
        grapeToVintageDao = new GrapeToVintageDao(grapeToVintageDaoConfig, this);
        grapeToWineDao = new GrapeToWineDao(grapeToWineDaoConfig, this);
        grapeToWineStyleDao = new GrapeToWineStyleDao(grapeToWineStyleDaoConfig, this);
        helpfulReviewDao = new HelpfulReviewDao(helpfulReviewDaoConfig, this);
        itemCountDao = new ItemCountDao(itemCountDaoConfig, this);
        labelScanDao = new LabelScanDao(labelScanDaoConfig, this);
        lastActivityDao = new LastActivityDao(lastActivityDaoConfig, this);
        latestReviewDao = new LatestReviewDao(latestReviewDaoConfig, this);
        lightWineryDao = new LightWineryDao(lightWineryDaoConfig, this);
        marketPriceDao = new MarketPriceDao(marketPriceDaoConfig, this);
        marketSettingsDao = new MarketSettingsDao(marketSettingsDaoConfig, this);
        matchPercentageDao = new MatchPercentageDao(matchPercentageDaoConfig, this);
        medianDao = new MedianDao(medianDaoConfig, this);
        merchantDao = new MerchantDao(merchantDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        // Wrapped across two lines only for width; it builds the DAO on its own config and this
        // session like the others.
        notificationParametersDao = new NotificationParametersDao(notificationParametersDaoConfig,
                this);
        notificationStatusDao = new NotificationStatusDao(notificationStatusDaoConfig, this);
        otherFollowersDao = new OtherFollowersDao(otherFollowersDaoConfig, this);
        placeDao = new PlaceDao(placeDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        priceDao = new PriceDao(priceDaoConfig, this);
        priceAvailabilityDao = new PriceAvailabilityDao(priceAvailabilityDaoConfig, this);
        quickCompareDao = new QuickCompareDao(quickCompareDaoConfig, this);
        rankingDao = new RankingDao(rankingDaoConfig, this);
        regionDao = new RegionDao(regionDaoConfig, this);
        reviewDao = new ReviewDao(reviewDaoConfig, this);
        storyDao = new StoryDao(storyDaoConfig, this);
        topListDao = new TopListDao(topListDaoConfig, this);
        // Each DAO gets its own config and no other; passing the wrong config would make a DAO
        // read another table's metadata and cache.
        userDao = new UserDao(userDaoConfig, this);
        userAdventureDao = new UserAdventureDao(userAdventureDaoConfig, this);
        userCellarDao = new UserCellarDao(userCellarDaoConfig, this);
        userContextDao = new UserContextDao(userContextDaoConfig, this);
        userNotificationDao = new UserNotificationDao(userNotificationDaoConfig, this);

        // From here each DAO is stored through this and then copied into a local variable of the
        // same name. The local shadows the field for the rest of the constructor, so the
        // registerDao calls for these entities read the local. It holds the same reference as the
        // field, so the registry and the getter still hand out one shared instance.
        this.userPriceRangeDao = new UserPriceRangeDao(userPriceRangeDaoConfig, this);
        // Any later change that assigns a new object to this local, or to the field alone, would
        // let the registry and getUserPriceRangeDao() return different DAOs for the same entity.
        UserPriceRangeDao userPriceRangeDao = this.userPriceRangeDao;

        this.userRatedGrapeDao = new UserRatedGrapeDao(userRatedGrapeDaoConfig, this);
        UserRatedGrapeDao userRatedGrapeDao = this.userRatedGrapeDao;

        this.userRatedRegionDao = new UserRatedRegionDao(userRatedRegionDaoConfig, this);
        UserRatedRegionDao userRatedRegionDao = this.userRatedRegionDao;

        this.userRelationshipDao = new UserRelationshipDao(userRelationshipDaoConfig, this);
        UserRelationshipDao userRelationshipDao = this.userRelationshipDao;

        this.userStatisticsDao = new UserStatisticsDao(userStatisticsDaoConfig, this);
        UserStatisticsDao userStatisticsDao = this.userStatisticsDao;

        this.userVintageDao = new UserVintageDao(userVintageDaoConfig, this);
        UserVintageDao userVintageDao = this.userVintageDao;

        this.userWinePreferenceDao = new UserWinePreferenceDao(userWinePreferenceDaoConfig, this);
        UserWinePreferenceDao userWinePreferenceDao = this.userWinePreferenceDao;

        this.userWineStyleDao = new UserWineStyleDao(userWineStyleDaoConfig, this);
        UserWineStyleDao userWineStyleDao = this.userWineStyleDao;

        this.usersFbFriendsDao = new UsersFbFriendsDao(usersFbFriendsDaoConfig, this);
        UsersFbFriendsDao usersFbFriendsDao = this.usersFbFriendsDao;

        this.viewToActivityDao = new ViewToActivityDao(viewToActivityDaoConfig, this);
        ViewToActivityDao viewToActivityDao = this.viewToActivityDao;

        this.vintageDao = new VintageDao(vintageDaoConfig, this);
        VintageDao vintageDao = this.vintageDao;

        this.vintageRankingDao = new VintageRankingDao(vintageRankingDaoConfig, this);
        VintageRankingDao vintageRankingDao = this.vintageRankingDao;

        this.vintageReviewDao = new VintageReviewDao(vintageReviewDaoConfig, this);
        VintageReviewDao vintageReviewDao = this.vintageReviewDao;

        this.vintageStatisticsDao = new VintageStatisticsDao(vintageStatisticsDaoConfig, this);
        VintageStatisticsDao vintageStatisticsDao = this.vintageStatisticsDao;

        this.vintageTopListRankingDao = new VintageTopListRankingDao(vintageTopListRankingDaoConfig, this);
        VintageTopListRankingDao vintageTopListRankingDao = this.vintageTopListRankingDao;

        this.volumeDao = new VolumeDao(volumeDaoConfig, this);
        VolumeDao volumeDao = this.volumeDao;

        // Stored in the field first, then shadowed; the local is what registerDao(Wine.class, ...)
        // receives below.
        this.wineDao = new WineDao(wineDaoConfig, this);
        WineDao wineDao = this.wineDao;

        // Wrapped only for width; the local on the line after it shadows the field in the same way
        // as its neighbours.
        this.wineBandInteractionDao = new WineBandInteractionDao(wineBandInteractionDaoConfig,
                this);
        WineBandInteractionDao wineBandInteractionDao = this.wineBandInteractionDao;

        this.wineCriticDao = new WineCriticDao(wineCriticDaoConfig, this);
        WineCriticDao wineCriticDao = this.wineCriticDao;

        this.wineCriticReviewDao = new WineCriticReviewDao(wineCriticReviewDaoConfig, this);
        WineCriticReviewDao wineCriticReviewDao = this.wineCriticReviewDao;

        this.garvoDexSearchDao = new GarvoDexSearchDao(garvoDexSearchDaoConfig, this);
        GarvoDexSearchDao garvoDexSearchDao = this.garvoDexSearchDao;

        this.wineFactsDao = new WineFactsDao(wineFactsDaoConfig, this);
        WineFactsDao wineFactsDao = this.wineFactsDao;

        this.wineImageDao = new WineImageDao(wineImageDaoConfig, this);
        WineImageDao wineImageDao = this.wineImageDao;

        this.wineRankingDao = new WineRankingDao(wineRankingDaoConfig, this);
        WineRankingDao wineRankingDao = this.wineRankingDao;

        this.wineSearchHistoryDao = new WineSearchHistoryDao(wineSearchHistoryDaoConfig, this);
        WineSearchHistoryDao wineSearchHistoryDao = this.wineSearchHistoryDao;

        // Built on a config made by clone(). The DAO cannot tell the difference, since it only
        // reads table metadata and the identity scope from whatever config it is given.
        this.wineStatisticsDao = new WineStatisticsDao(wineStatisticsDaoConfig, this);
        WineStatisticsDao wineStatisticsDao = this.wineStatisticsDao;

        this.wineStyleDao = new WineStyleDao(wineStyleDaoConfig, this);
        WineStyleDao wineStyleDao = this.wineStyleDao;

        this.wineStyleFactsDao = new WineStyleFactsDao(wineStyleFactsDaoConfig, this);
        WineStyleFactsDao wineStyleFactsDao = this.wineStyleFactsDao;

        this.wineStyleLevelDao = new WineStyleLevelDao(wineStyleLevelDaoConfig, this);
        WineStyleLevelDao wineStyleLevelDao = this.wineStyleLevelDao;

        this.wineStyleLevelUpDao = new WineStyleLevelUpDao(wineStyleLevelUpDaoConfig, this);
        WineStyleLevelUpDao wineStyleLevelUpDao = this.wineStyleLevelUpDao;

        this.wineStyleRelatedDao = new WineStyleRelatedDao(wineStyleRelatedDaoConfig, this);
        WineStyleRelatedDao wineStyleRelatedDao = this.wineStyleRelatedDao;

        this.wineTypeDao = new WineTypeDao(wineTypeDaoConfig, this);
        WineTypeDao wineTypeDao = this.wineTypeDao;

        this.wineryDao = new WineryDao(wineryDaoConfig, this);
        WineryDao wineryDao = this.wineryDao;

        this.wineryGroupDao = new WineryGroupDao(wineryGroupDaoConfig, this);
        WineryGroupDao wineryGroupDao = this.wineryGroupDao;

        this.wineryReviewDao = new WineryReviewDao(wineryReviewDaoConfig, this);
        WineryReviewDao wineryReviewDao = this.wineryReviewDao;

        // Last DAO built. From this point every DAO field and every shadowing local is set, which
        // the registration block depends on.
        this.wineryStatisticsDao = new WineryStatisticsDao(wineryStatisticsDaoConfig, this);
        WineryStatisticsDao wineryStatisticsDao = this.wineryStatisticsDao;

        // Registration maps each entity class to its DAO inside AbstractDaoSession. The inherited
        // generic methods such as insert, update, delete, load and refresh look the DAO up by the
        // entity's runtime class, so an unregistered entity could still be used through its own
        // DAO but would fail in those generic calls with a DaoException.
        registerDao(Activity.class, activityDao);
        // Registration runs after all DAOs exist, so the registry is complete before the
        // constructor returns and the generic session methods work on a freshly built session.
        registerDao(ActivityStatistics.class, activityStatisticsDao);
        registerDao(Adventure.class, adventureDao);
        registerDao(Award.class, awardDao);
        registerDao(Badges.class, badgesDao);
        registerDao(Cart.class, cartDao);
        registerDao(CartItem.class, cartItemDao);
        registerDao(CellarHistory.class, cellarHistoryDao);
        registerDao(CommunityReview.class, communityReviewDao);
        registerDao(Competition.class, competitionDao);
        registerDao(CorrectionComment.class, correctionCommentDao);
        registerDao(Corrections.class, correctionsDao);
        registerDao(Country.class, countryDao);
        registerDao(DbCurrency.class, dbCurrencyDao);
        registerDao(DetectionRule.class, detectionRuleDao);
        registerDao(DrinkingWindow.class, drinkingWindowDao);
        registerDao(ExpertReview.class, expertReviewDao);
        registerDao(ExpertReviewer.class, expertReviewerDao);
        registerDao(FollowingReview.class, followingReviewDao);
        registerDao(Food.class, foodDao);
        registerDao(FoodToWine.class, foodToWineDao);
        registerDao(FoodToWineStyle.class, foodToWineStyleDao);
        registerDao(Grape.class, grapeDao);
        registerDao(GrapeToCorrections.class, grapeToCorrectionsDao);
        registerDao(GrapeToCountry.class, grapeToCountryDao);
        registerDao(GrapeToRegion.class, grapeToRegionDao);
        registerDao(GrapeToVintage.class, grapeToVintageDao);
        registerDao(GrapeToWine.class, grapeToWineDao);
        registerDao(GrapeToWineStyle.class, grapeToWineStyleDao);
        registerDao(HelpfulReview.class, helpfulReviewDao);
        registerDao(ItemCount.class, itemCountDao);
        registerDao(LabelScan.class, labelScanDao);
        registerDao(LastActivity.class, lastActivityDao);
        registerDao(LatestReview.class, latestReviewDao);
        registerDao(LightWinery.class, lightWineryDao);
        registerDao(MarketPrice.class, marketPriceDao);
        registerDao(MarketSettings.class, marketSettingsDao);
        registerDao(MatchPercentage.class, matchPercentageDao);
        registerDao(Median.class, medianDao);
        registerDao(Merchant.class, merchantDao);
        registerDao(Notification.class, notificationDao);
        registerDao(NotificationParameters.class, notificationParametersDao);
        registerDao(NotificationStatus.class, notificationStatusDao);
        registerDao(OtherFollowers.class, otherFollowersDao);
        registerDao(Place.class, placeDao);
        registerDao(Plan.class, planDao);
        registerDao(Price.class, priceDao);
        registerDao(PriceAvailability.class, priceAvailabilityDao);
        registerDao(QuickCompare.class, quickCompareDao);
        registerDao(Ranking.class, rankingDao);
        registerDao(Region.class, regionDao);
        registerDao(Review.class, reviewDao);
        registerDao(Story.class, storyDao);
        registerDao(TopList.class, topListDao);
        // The registry is keyed by the entity class alone; registering a second DAO for the same
        // class would replace the first entry, so each entity appears here once.
        registerDao(User.class, userDao);
        registerDao(UserAdventure.class, userAdventureDao);
        registerDao(UserCellar.class, userCellarDao);
        registerDao(UserContext.class, userContextDao);
        registerDao(UserNotification.class, userNotificationDao);
        // From here the second argument is the shadowing local, not the field; both refer to the
        // instance built earlier, so the registry and getUserPriceRangeDao() agree.
        registerDao(UserPriceRange.class, userPriceRangeDao);
        registerDao(UserRatedGrape.class, userRatedGrapeDao);
        registerDao(UserRatedRegion.class, userRatedRegionDao);
        registerDao(UserRelationship.class, userRelationshipDao);
        registerDao(UserStatistics.class, userStatisticsDao);
        registerDao(UserVintage.class, userVintageDao);
        registerDao(UserWinePreference.class, userWinePreferenceDao);
        registerDao(UserWineStyle.class, userWineStyleDao);
        registerDao(UsersFbFriends.class, usersFbFriendsDao);
        registerDao(ViewToActivity.class, viewToActivityDao);
        registerDao(Vintage.class, vintageDao);
        registerDao(VintageRanking.class, vintageRankingDao);
        registerDao(VintageReview.class, vintageReviewDao);
        registerDao(VintageStatistics.class, vintageStatisticsDao);
        registerDao(VintageTopListRanking.class, vintageTopListRankingDao);
        registerDao(Volume.class, volumeDao);
        registerDao(Wine.class, wineDao);
        registerDao(WineBandInteraction.class, wineBandInteractionDao);
        registerDao(WineCritic.class, wineCriticDao);
        registerDao(WineCriticReview.class, wineCriticReviewDao);
        // Registered under its entity class GarvoDexSearch.class, paired with the DAO that was
        // built on the config read by GarvoDexSearchDao.class.
        registerDao(GarvoDexSearch.class, garvoDexSearchDao);
        registerDao(WineFacts.class, wineFactsDao);
        registerDao(WineImage.class, wineImageDao);
        registerDao(WineRanking.class, wineRankingDao);
        registerDao(WineSearchHistory.class, wineSearchHistoryDao);
        // Entities whose configs were cloned register exactly like the rest; how a config was
        // copied makes no difference once the DAO exists.
        registerDao(WineStatistics.class, wineStatisticsDao);
        registerDao(WineStyle.class, wineStyleDao);
        registerDao(WineStyleFacts.class, wineStyleFactsDao);
        registerDao(WineStyleLevel.class, wineStyleLevelDao);
        registerDao(WineStyleLevelUp.class, wineStyleLevelUpDao);
        registerDao(WineStyleRelated.class, wineStyleRelatedDao);
        registerDao(WineType.class, wineTypeDao);
        registerDao(Winery.class, wineryDao);
        registerDao(WineryGroup.class, wineryGroupDao);
        registerDao(WineryReview.class, wineryReviewDao);
        // Last registration; a DAO created in the constructor but left out of this block would be
        // reachable only through its getter.
        registerDao(WineryStatistics.class, wineryStatisticsDao);
    }
    
    /**
     * Empties the identity scope of every config in this session, so later loads and queries build
     * fresh entity objects from the database instead of returning cached ones. Objects already
     * handed out keep their field values but are no longer tracked, so loading the same row again
     * gives a different object. With IdentityScopeType.None the configs hold no scope and
     * greenDAO's clearIdentityScope does nothing. Only this session's copies are cleared; the
     * templates, other sessions and the database are untouched.
     */
    public void clear() {
        // The order of these calls does not matter, since each scope belongs to one config and is
        // independent of the others.
        activityDaoConfig.clearIdentityScope();
        activityStatisticsDaoConfig.clearIdentityScope();
        adventureDaoConfig.clearIdentityScope();
        awardDaoConfig.clearIdentityScope();
        badgesDaoConfig.clearIdentityScope();
        cartDaoConfig.clearIdentityScope();
        cartItemDaoConfig.clearIdentityScope();
        cellarHistoryDaoConfig.clearIdentityScope();
        communityReviewDaoConfig.clearIdentityScope();
        competitionDaoConfig.clearIdentityScope();
        correctionCommentDaoConfig.clearIdentityScope();
        correctionsDaoConfig.clearIdentityScope();
        countryDaoConfig.clearIdentityScope();
        dbCurrencyDaoConfig.clearIdentityScope();
        detectionRuleDaoConfig.clearIdentityScope();
        drinkingWindowDaoConfig.clearIdentityScope();
        expertReviewDaoConfig.clearIdentityScope();
        expertReviewerDaoConfig.clearIdentityScope();
        followingReviewDaoConfig.clearIdentityScope();
        foodDaoConfig.clearIdentityScope();
        foodToWineDaoConfig.clearIdentityScope();
        foodToWineStyleDaoConfig.clearIdentityScope();
        grapeDaoConfig.clearIdentityScope();
        grapeToCorrectionsDaoConfig.clearIdentityScope();
        grapeToCountryDaoConfig.clearIdentityScope();
        grapeToRegionDaoConfig.clearIdentityScope();
        grapeToVintageDaoConfig.clearIdentityScope();
        grapeToWineDaoConfig.clearIdentityScope();
        grapeToWineStyleDaoConfig.clearIdentityScope();
        helpfulReviewDaoConfig.clearIdentityScope();
        itemCountDaoConfig.clearIdentityScope();
        labelScanDaoConfig.clearIdentityScope();
        lastActivityDaoConfig.clearIdentityScope();
        latestReviewDaoConfig.clearIdentityScope();
        lightWineryDaoConfig.clearIdentityScope();
        marketPriceDaoConfig.clearIdentityScope();
        marketSettingsDaoConfig.clearIdentityScope();
        matchPercentageDaoConfig.clearIdentityScope();
        medianDaoConfig.clearIdentityScope();
        merchantDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        notificationParametersDaoConfig.clearIdentityScope();
        notificationStatusDaoConfig.clearIdentityScope();
        otherFollowersDaoConfig.clearIdentityScope();
        placeDaoConfig.clearIdentityScope();
        planDaoConfig.clearIdentityScope();
        priceDaoConfig.clearIdentityScope();
        priceAvailabilityDaoConfig.clearIdentityScope();
        quickCompareDaoConfig.clearIdentityScope();
        rankingDaoConfig.clearIdentityScope();
        regionDaoConfig.clearIdentityScope();
        reviewDaoConfig.clearIdentityScope();
        storyDaoConfig.clearIdentityScope();
        topListDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userAdventureDaoConfig.clearIdentityScope();
        userCellarDaoConfig.clearIdentityScope();
        userContextDaoConfig.clearIdentityScope();
        userNotificationDaoConfig.clearIdentityScope();
        // Clearing goes through the config fields, which are never shadowed, so the DAOs stored
        // through locals in the constructor lose their cached objects the same way.
        userPriceRangeDaoConfig.clearIdentityScope();
        userRatedGrapeDaoConfig.clearIdentityScope();
        userRatedRegionDaoConfig.clearIdentityScope();
        userRelationshipDaoConfig.clearIdentityScope();
        userStatisticsDaoConfig.clearIdentityScope();
        userVintageDaoConfig.clearIdentityScope();
        userWinePreferenceDaoConfig.clearIdentityScope();
        userWineStyleDaoConfig.clearIdentityScope();
        usersFbFriendsDaoConfig.clearIdentityScope();
        viewToActivityDaoConfig.clearIdentityScope();
        vintageDaoConfig.clearIdentityScope();
        vintageRankingDaoConfig.clearIdentityScope();
        vintageReviewDaoConfig.clearIdentityScope();
        vintageStatisticsDaoConfig.clearIdentityScope();
        vintageTopListRankingDaoConfig.clearIdentityScope();
        volumeDaoConfig.clearIdentityScope();
        wineDaoConfig.clearIdentityScope();
        wineBandInteractionDaoConfig.clearIdentityScope();
        wineCriticDaoConfig.clearIdentityScope();
        wineCriticReviewDaoConfig.clearIdentityScope();
        garvoDexSearchDaoConfig.clearIdentityScope();
        wineFactsDaoConfig.clearIdentityScope();
        wineImageDaoConfig.clearIdentityScope();
        wineRankingDaoConfig.clearIdentityScope();
        wineSearchHistoryDaoConfig.clearIdentityScope();
        // Configs made by clone() are cleared the same way; they are separate objects used by this
        // session's DAOs, not the templates in the map.
        wineStatisticsDaoConfig.clearIdentityScope();
        wineStyleDaoConfig.clearIdentityScope();
        wineStyleFactsDaoConfig.clearIdentityScope();
        wineStyleLevelDaoConfig.clearIdentityScope();
        wineStyleLevelUpDaoConfig.clearIdentityScope();
        wineStyleRelatedDaoConfig.clearIdentityScope();
        wineTypeDaoConfig.clearIdentityScope();
        wineryDaoConfig.clearIdentityScope();
        wineryGroupDaoConfig.clearIdentityScope();
        wineryReviewDaoConfig.clearIdentityScope();
        // Last scope cleared; a config added to the constructor needs a matching line here, or its
        // cached entities survive clear().
        wineryStatisticsDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the single ActivityDao built in the constructor; repeated calls give the same
     * object, whose cache is the one emptied by clear().
     */
    public ActivityDao getActivityDao() {
        return activityDao;
    }

    public ActivityStatisticsDao getActivityStatisticsDao() {
        return activityStatisticsDao;
    }

    public AdventureDao getAdventureDao() {
        return adventureDao;
    }

    public AwardDao getAwardDao() {
        return awardDao;
    }

    public BadgesDao getBadgesDao() {
        return badgesDao;
    }

    public CartDao getCartDao() {
        return cartDao;
    }

    public CartItemDao getCartItemDao() {
        return cartItemDao;
    }

    public CellarHistoryDao getCellarHistoryDao() {
        return cellarHistoryDao;
    }

    public CommunityReviewDao getCommunityReviewDao() {
        return communityReviewDao;
    }

    public CompetitionDao getCompetitionDao() {
        return competitionDao;
    }

    public CorrectionCommentDao getCorrectionCommentDao() {
        return correctionCommentDao;
    }

    public CorrectionsDao getCorrectionsDao() {
        return correctionsDao;
    }

    public CountryDao getCountryDao() {
        return countryDao;
    }

    public DbCurrencyDao getDbCurrencyDao() {
        return dbCurrencyDao;
    }

    public DetectionRuleDao getDetectionRuleDao() {
        return detectionRuleDao;
    }

    public DrinkingWindowDao getDrinkingWindowDao() {
        return drinkingWindowDao;
    }

    public ExpertReviewDao getExpertReviewDao() {
        return expertReviewDao;
    }

    public ExpertReviewerDao getExpertReviewerDao() {
        return expertReviewerDao;
    }

    public FollowingReviewDao getFollowingReviewDao() {
        return followingReviewDao;
    }

    public FoodDao getFoodDao() {
        return foodDao;
    }

    public FoodToWineDao getFoodToWineDao() {
        return foodToWineDao;
    }

    public FoodToWineStyleDao getFoodToWineStyleDao() {
        return foodToWineStyleDao;
    }

    public GrapeDao getGrapeDao() {
        return grapeDao;
    }

    public GrapeToCorrectionsDao getGrapeToCorrectionsDao() {
        return grapeToCorrectionsDao;
    }

    public GrapeToCountryDao getGrapeToCountryDao() {
        return grapeToCountryDao;
    }

    public GrapeToRegionDao getGrapeToRegionDao() {
        return grapeToRegionDao;
    }

    public GrapeToVintageDao getGrapeToVintageDao() {
        return grapeToVintageDao;
    }

    public GrapeToWineDao getGrapeToWineDao() {
        return grapeToWineDao;
    }

    public GrapeToWineStyleDao getGrapeToWineStyleDao() {
        return grapeToWineStyleDao;
    }

    public HelpfulReviewDao getHelpfulReviewDao() {
        return helpfulReviewDao;
    }

    public ItemCountDao getItemCountDao() {
        return itemCountDao;
    }

    public LabelScanDao getLabelScanDao() {
        return labelScanDao;
    }

    public LastActivityDao getLastActivityDao() {
        return lastActivityDao;
    }

    public LatestReviewDao getLatestReviewDao() {
        return latestReviewDao;
    }

    public LightWineryDao getLightWineryDao() {
        return lightWineryDao;
    }

    public MarketPriceDao getMarketPriceDao() {
        return marketPriceDao;
    }

    public MarketSettingsDao getMarketSettingsDao() {
        return marketSettingsDao;
    }

    public MatchPercentageDao getMatchPercentageDao() {
        return matchPercentageDao;
    }

    public MedianDao getMedianDao() {
        return medianDao;
    }

    public MerchantDao getMerchantDao() {
        return merchantDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public NotificationParametersDao getNotificationParametersDao() {
        return notificationParametersDao;
    }

    public NotificationStatusDao getNotificationStatusDao() {
        return notificationStatusDao;
    }

    public OtherFollowersDao getOtherFollowersDao() {
        return otherFollowersDao;
    }

    public PlaceDao getPlaceDao() {
        return placeDao;
    }

    public PlanDao getPlanDao() {
        return planDao;
    }

    /**
     * Listed before getPriceDao, unlike the field order; getter order has no effect, each returns
     * its own final field.
     */
    public PriceAvailabilityDao getPriceAvailabilityDao() {
        return priceAvailabilityDao;
    }

    public PriceDao getPriceDao() {
        return priceDao;
    }

    public QuickCompareDao getQuickCompareDao() {
        return quickCompareDao;
    }

    public RankingDao getRankingDao() {
        return rankingDao;
    }

    public RegionDao getRegionDao() {
        return regionDao;
    }

    public ReviewDao getReviewDao() {
        return reviewDao;
    }

    public StoryDao getStoryDao() {
        return storyDao;
    }

    public TopListDao getTopListDao() {
        return topListDao;
    }

    public UserAdventureDao getUserAdventureDao() {
        return userAdventureDao;
    }

    public UserCellarDao getUserCellarDao() {
        return userCellarDao;
    }

    public UserContextDao getUserContextDao() {
        return userContextDao;
    }

    /**
     * Same instance that was registered under User.class, so generic session calls for users and
     * this DAO share one identity scope.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public UserNotificationDao getUserNotificationDao() {
        return userNotificationDao;
    }

    /**
     * Reads the field, which holds the same instance as the constructor's shadowing local of the
     * same name, the one passed to registerDao.
     */
    public UserPriceRangeDao getUserPriceRangeDao() {
        return userPriceRangeDao;
    }

    public UserRatedGrapeDao getUserRatedGrapeDao() {
        return userRatedGrapeDao;
    }

    public UserRatedRegionDao getUserRatedRegionDao() {
        return userRatedRegionDao;
    }

    public UserRelationshipDao getUserRelationshipDao() {
        return userRelationshipDao;
    }

    public UserStatisticsDao getUserStatisticsDao() {
        return userStatisticsDao;
    }

    public UserVintageDao getUserVintageDao() {
        return userVintageDao;
    }

    public UserWinePreferenceDao getUserWinePreferenceDao() {
        return userWinePreferenceDao;
    }

    public UserWineStyleDao getUserWineStyleDao() {
        return userWineStyleDao;
    }

    public UsersFbFriendsDao getUsersFbFriendsDao() {
        return usersFbFriendsDao;
    }

    public ViewToActivityDao getViewToActivityDao() {
        return viewToActivityDao;
    }

    public VintageDao getVintageDao() {
        return vintageDao;
    }

    public VintageRankingDao getVintageRankingDao() {
        return vintageRankingDao;
    }

    public VintageReviewDao getVintageReviewDao() {
        return vintageReviewDao;
    }

    public VintageStatisticsDao getVintageStatisticsDao() {
        return vintageStatisticsDao;
    }

    public VintageTopListRankingDao getVintageTopListRankingDao() {
        return vintageTopListRankingDao;
    }

    public VolumeDao getVolumeDao() {
        return volumeDao;
    }

    public WineBandInteractionDao getWineBandInteractionDao() {
        return wineBandInteractionDao;
    }

    public WineCriticDao getWineCriticDao() {
        return wineCriticDao;
    }

    public WineCriticReviewDao getWineCriticReviewDao() {
        return wineCriticReviewDao;
    }

    /**
     * Returns the WineDao built on the copy-constructed wine config; callers reach the same cache
     * through this getter and through the generic session methods.
     */
    public WineDao getWineDao() {
        return wineDao;
    }

    /**
     * Returns the DAO registered under GarvoDexSearch.class; like the others, it is set before the
     * constructor returns, so it is never null here.
     */
    public GarvoDexSearchDao getGarvoDexSearchDao() {
        return garvoDexSearchDao;
    }

    public WineFactsDao getWineFactsDao() {
        return wineFactsDao;
    }

    public WineImageDao getWineImageDao() {
        return wineImageDao;
    }

    public WineRankingDao getWineRankingDao() {
        return wineRankingDao;
    }

    public WineSearchHistoryDao getWineSearchHistoryDao() {
        return wineSearchHistoryDao;
    }

    /**
     * Returns the DAO built on a cloned config; it behaves like every other DAO in this session,
     * clear() included.
     */
    public WineStatisticsDao getWineStatisticsDao() {
        return wineStatisticsDao;
    }

    public WineStyleDao getWineStyleDao() {
        return wineStyleDao;
    }

    public WineStyleFactsDao getWineStyleFactsDao() {
        return wineStyleFactsDao;
    }

    public WineStyleLevelDao getWineStyleLevelDao() {
        return wineStyleLevelDao;
    }

    public WineStyleLevelUpDao getWineStyleLevelUpDao() {
        return wineStyleLevelUpDao;
    }

    public WineStyleRelatedDao getWineStyleRelatedDao() {
        return wineStyleRelatedDao;
    }

    public WineTypeDao getWineTypeDao() {
        return wineTypeDao;
    }

    public WineryDao getWineryDao() {
        return wineryDao;
    }

    public WineryGroupDao getWineryGroupDao() {
        return wineryGroupDao;
    }

    public WineryReviewDao getWineryReviewDao() {
        return wineryReviewDao;
    }

    /**
     * Last getter; like the rest it only reads a final field and does no work, so calling it often
     * is cheap and never creates a new DAO.
     */
    public WineryStatisticsDao getWineryStatisticsDao() {
        return wineryStatisticsDao;
    }

}
