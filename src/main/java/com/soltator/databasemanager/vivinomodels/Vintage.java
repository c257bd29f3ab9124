/*
 * Holds a vintage's scalar columns and lazily resolves related entities through an attached
 * DaoSession. Each to-one getter compares the current foreign-key value with the key it last
 * resolved and reloads when they differ. Each to-one setter stores the object, copies that
 * object's key into the foreign-key field and records it as resolved, so the next get returns it
 * without loading. Five to-ones and all six lists are keyed by this vintage's own id, so setters
 * that write id move every one of them. Each to-many getter queries once and caches the list until
 * its reset method is called.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RatingsDistribution;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "VINTAGE".
 */
public class Vintage implements java.io.Serializable {

    /**
     * Besides being the row key, id is the lookup key for PriceAvailability, VintageStatistics,
     * VintageRanking, CellarHistory and WineFacts and for all six list queries, so changing it
     * changes what they resolve to.
     */
    private long id;
    private String seo_name;
    private String year;
    private String name;
    private String description;
    /**
     * Foreign key for the WineImage relation, matched against a WineImage's location.
     */
    private String image_id;
    private long wine_id;
    /**
     * Nullable, unlike wine_id: null here means no DrinkingWindow is linked, and
     * setDrinkingWindow(null) writes exactly that.
     */
    private Long drinking_window_id;
    private Long verified_price_id;
    /**
     * Kept as a plain value and never resolved through the session, unlike the relation fields
     * below.
     */
    private RatingsDistribution ratings_distribution;
    private String winemaker;
    private PriceAvailability priceAvailability;
    private WineImage wineImage;
    private Price local_verified_price;
    private DrinkingWindow drinkingWindow;
    private VintageStatistics local_statistics;
    private VintageRanking vintageRanking;
    private Wine local_wine;
    private CellarHistory cellarHistory;
    private WineFacts wineFacts;
    private List<VintageTopListRanking> vintageTopListRankingList;
    private List<ExpertReview> expertReviewList;
    private List<UserVintage> userVintageList;
    private List<Grape> grapeList;
    private List<WineCriticReview> wineCriticReviewList;
    private List<Award> awardList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VintageDao myDao;

    /**
     * Each holds the key the cached relation object was last loaded or set with; null means not
     * resolved yet. Getters reload whenever this differs from the current foreign-key value.
     */
    private transient Long priceAvailability__resolvedKey;
    private transient String wineImage__resolvedKey;
    private transient Long local_verified_price__resolvedKey;
    private transient Long drinkingWindow__resolvedKey;
    private transient Long local_statistics__resolvedKey;
    private transient Long vintageRanking__resolvedKey;
    private transient Long local_wine__resolvedKey;
    private transient Long cellarHistory__resolvedKey;
    private transient Long wineFacts__resolvedKey;

    public Vintage() {
    }

    public Vintage(long id) {
        this.id = id;
    }

    /**
     * Only scalar columns are filled; every resolved key starts null, so the first to-one get on
     * an attached entity always loads.
     */
    public Vintage(long id, String seo_name, String year, String name, String description, String image_id, long wine_id, Long drinking_window_id, Long verified_price_id, RatingsDistribution ratings_distribution, String winemaker) {
        this.id = id;
        this.seo_name = seo_name;
        this.year = year;
        this.name = name;
        this.description = description;
        this.image_id = image_id;
        this.wine_id = wine_id;
        this.drinking_window_id = drinking_window_id;
        this.verified_price_id = verified_price_id;
        this.ratings_distribution = ratings_distribution;
        this.winemaker = winemaker;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Both the relation loaders and the active operations depend on this call; without it the
        // getters just return whatever was set, and delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getVintageDao() : null;
    }

    public long getId() {
        return id;
    }

    /**
     * Changing id makes the id-keyed to-one getters reload on their next call, because their
     * resolved keys no longer match. Cached lists keep the old id's rows until they are reset.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public long getWine_id() {
        return wine_id;
    }

    public void setWine_id(long wine_id) {
        this.wine_id = wine_id;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public void setDrinking_window_id(Long drinking_window_id) {
        this.drinking_window_id = drinking_window_id;
    }

    public Long getVerified_price_id() {
        return verified_price_id;
    }

    public void setVerified_price_id(Long verified_price_id) {
        this.verified_price_id = verified_price_id;
    }

    public RatingsDistribution getRatings_distribution() {
        return ratings_distribution;
    }

    public void setRatings_distribution(RatingsDistribution ratings_distribution) {
        this.ratings_distribution = ratings_distribution;
    }

    public String getWinemaker() {
        return winemaker;
    }

    public void setWinemaker(String winemaker) {
        this.winemaker = winemaker;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public PriceAvailability getPriceAvailability() {
        // The primitive id is boxed for the equals check. Example: the key was resolved as 5 and
        // id is now 7, so equals is false and the getter loads with 7.
        long __key = this.id;
        if (daoSession != null && (priceAvailability__resolvedKey == null || !priceAvailability__resolvedKey.equals(__key))) {
            // The load runs outside the lock, and only the object/key pair is assigned inside it
            // so the two always change together. Two threads may both load, and the last
            // assignment wins.
            PriceAvailability priceAvailabilityNew = daoSession.getPriceAvailabilityDao().load(__key);
            synchronized (this) {
                priceAvailability = priceAvailabilityNew;
                priceAvailability__resolvedKey = __key;
            }
        }
        return priceAvailability;
    }

    public void setPriceAvailability(PriceAvailability priceAvailability) {
        // The key this relation writes into is the primitive id, which cannot hold null, so a null
        // argument is rejected before anything changes.
        if (priceAvailability == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.priceAvailability = priceAvailability;
            // Replaces this vintage's own id with the object's getVintageId(). That also moves the
            // other id-keyed relations and later list queries, and makes their next get reload.
            id = priceAvailability.getVintageId();
            priceAvailability__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineImage getWineImage() {
        // With a String key, a null image_id leaves the resolved key null after loading, so the
        // condition stays true and every call loads again.
        String __key = this.image_id;
        if (daoSession != null && (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key))) {
            WineImage wineImageNew = daoSession.getWineImageDao().load(__key);
            synchronized (this) {
                wineImage = wineImageNew;
                wineImage__resolvedKey = __key;
            }
        }
        return wineImage;
    }

    public void setWineImage(WineImage wineImage) {
        synchronized (this) {
            this.wineImage = wineImage;
            // Null is allowed here and clears image_id along with the cached object.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Price getLocal_verified_price() {
        // The key is a Long taken from verified_price_id, so it can be null; in that case, as with
        // the image key, every call loads again.
        Long __key = this.verified_price_id;
        if (daoSession != null && (local_verified_price__resolvedKey == null || !local_verified_price__resolvedKey.equals(__key))) {
            Price local_verified_priceNew = daoSession.getPriceDao().load(__key);
            synchronized (this) {
                local_verified_price = local_verified_priceNew;
                local_verified_price__resolvedKey = __key;
            }
        }
        return local_verified_price;
    }

    public void setLocal_verified_price(Price local_verified_price) {
        synchronized (this) {
            this.local_verified_price = local_verified_price;
            // Writes the Price's getId() into verified_price_id; a null argument clears the link.
            verified_price_id = local_verified_price == null ? null : local_verified_price.getId();
            local_verified_price__resolvedKey = verified_price_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public DrinkingWindow getDrinkingWindow() {
        Long __key = this.drinking_window_id;
        if (daoSession != null && (drinkingWindow__resolvedKey == null || !drinkingWindow__resolvedKey.equals(__key))) {
            DrinkingWindow drinkingWindowNew = daoSession.getDrinkingWindowDao().load(__key);
            synchronized (this) {
                drinkingWindow = drinkingWindowNew;
                drinkingWindow__resolvedKey = __key;
            }
        }
        return drinkingWindow;
    }

    public void setDrinkingWindow(DrinkingWindow drinkingWindow) {
        synchronized (this) {
            this.drinkingWindow = drinkingWindow;
            // Writes the DrinkingWindow's getId() into drinking_window_id; a null argument clears
            // it.
            drinking_window_id = drinkingWindow == null ? null : drinkingWindow.getId();
            drinkingWindow__resolvedKey = drinking_window_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public VintageStatistics getLocal_statistics() {
        // Keyed by this vintage's id, the same key used by PriceAvailability, VintageRanking,
        // CellarHistory and WineFacts.
        long __key = this.id;
        if (daoSession != null && (local_statistics__resolvedKey == null || !local_statistics__resolvedKey.equals(__key))) {
            VintageStatistics local_statisticsNew = daoSession.getVintageStatisticsDao().load(__key);
            synchronized (this) {
                local_statistics = local_statisticsNew;
                local_statistics__resolvedKey = __key;
            }
        }
        return local_statistics;
    }

    public void setLocal_statistics(VintageStatistics local_statistics) {
        if (local_statistics == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.local_statistics = local_statistics;
            // Unlike setPriceAvailability, the new id comes from the statistics object's getId().
            id = local_statistics.getId();
            local_statistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public VintageRanking getVintageRanking() {
        long __key = this.id;
        if (daoSession != null && (vintageRanking__resolvedKey == null || !vintageRanking__resolvedKey.equals(__key))) {
            VintageRanking vintageRankingNew = daoSession.getVintageRankingDao().load(__key);
            synchronized (this) {
                vintageRanking = vintageRankingNew;
                vintageRanking__resolvedKey = __key;
            }
        }
        return vintageRanking;
    }

    public void setVintageRanking(VintageRanking vintageRanking) {
        if (vintageRanking == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.vintageRanking = vintageRanking;
            // Overwrites id with the ranking's getId(), with the same knock-on effect on the other
            // id-keyed relations.
            id = vintageRanking.getId();
            vintageRanking__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Wine getLocal_wine() {
        // wine_id is primitive, so before any wine has been set or loaded this looks up key 0.
        long __key = this.wine_id;
        if (daoSession != null && (local_wine__resolvedKey == null || !local_wine__resolvedKey.equals(__key))) {
            Wine local_wineNew = daoSession.getWineDao().load(__key);
            synchronized (this) {
                local_wine = local_wineNew;
                local_wine__resolvedKey = __key;
            }
        }
        return local_wine;
    }

    public void setLocal_wine(Wine local_wine) {
        if (local_wine == null) {
            // wine_id is primitive, so a null wine cannot be expressed and throws before any field
            // changes.
            throw new DaoException("To-one property 'wine_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.local_wine = local_wine;
            wine_id = local_wine.getId();
            local_wine__resolvedKey = wine_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public CellarHistory getCellarHistory() {
        long __key = this.id;
        if (daoSession != null && (cellarHistory__resolvedKey == null || !cellarHistory__resolvedKey.equals(__key))) {
            CellarHistory cellarHistoryNew = daoSession.getCellarHistoryDao().load(__key);
            synchronized (this) {
                cellarHistory = cellarHistoryNew;
                cellarHistory__resolvedKey = __key;
            }
        }
        return cellarHistory;
    }

    public void setCellarHistory(CellarHistory cellarHistory) {
        if (cellarHistory == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.cellarHistory = cellarHistory;
            // Overwrites id with the history's getVintage_id().
            id = cellarHistory.getVintage_id();
            cellarHistory__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineFacts getWineFacts() {
        long __key = this.id;
        if (daoSession != null && (wineFacts__resolvedKey == null || !wineFacts__resolvedKey.equals(__key))) {
            WineFacts wineFactsNew = daoSession.getWineFactsDao().load(__key);
            synchronized (this) {
                wineFacts = wineFactsNew;
                wineFacts__resolvedKey = __key;
            }
        }
        return wineFacts;
    }

    public void setWineFacts(WineFacts wineFacts) {
        if (wineFacts == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.wineFacts = wineFacts;
            // Overwrites id with the facts' getVintage_id(), like setCellarHistory.
            id = wineFacts.getVintage_id();
            wineFacts__resolvedKey = id;
        }
    }

    /** To-many relationship, resolved on first access and cached; a detached entity keeps what was set. */
    public List<VintageTopListRanking> getVintageTopListRankingList() {
        // The query runs outside the lock, and the result is stored only if the field is still
        // null. A concurrent first caller's list is therefore kept, and a second query's result is
        // dropped.
        if (vintageTopListRankingList == null && daoSession != null) {
            // The list reflects id at the time of the first call. Changing id later does not
            // requery until resetVintageTopListRankingList clears the cache.
            List<VintageTopListRanking> vintageTopListRankingListNew = daoSession.getVintageTopListRankingDao()._queryVintage_VintageTopListRankingList(id);
            synchronized (this) {
                if (vintageTopListRankingList == null) {
                    vintageTopListRankingList = vintageTopListRankingListNew;
                }
            }
        }
        return vintageTopListRankingList;
    }

    public void setVintageTopListRankingList(List<VintageTopListRanking> vintageTopListRankingList) {
        // Not synchronized, and the list is stored as given. Passing null makes the next get query
        // again when the entity is attached.
        this.vintageTopListRankingList = vintageTopListRankingList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVintageTopListRankingList() {
        // On a detached entity, the next get then returns null, because no session is available to
        // requery.
        vintageTopListRankingList = null;
    }

    /** To-many relationship, resolved on first access and cached; a detached entity keeps what was set. */
    public List<ExpertReview> getExpertReviewList() {
        if (expertReviewList == null && daoSession != null) {
            // Queried with the current id and cached, following the same pattern as the ranking
            // list.
            List<ExpertReview> expertReviewListNew = daoSession.getExpertReviewDao()._queryVintage_ExpertReviewList(id);
            synchronized (this) {
                if (expertReviewList == null) {
                    expertReviewList = expertReviewListNew;
                }
            }
        }
        return expertReviewList;
    }

    public void setExpertReviewList(List<ExpertReview> expertReviewList) {
        this.expertReviewList = expertReviewList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetExpertReviewList() {
        expertReviewList = null;
    }

    /** To-many relationship, resolved on first access and cached; a detached entity keeps what was set. */
    public List<UserVintage> getUserVintageList() {
        if (userVintageList == null && daoSession != null) {
            // Same cached pattern; the list stays until resetUserVintageList is called.
            List<UserVintage> userVintageListNew = daoSession.getUserVintageDao()._queryVintage_UserVintageList(id);
            synchronized (this) {
                if (userVintageList == null) {
                    userVintageList = userVintageListNew;
                }
            }
        }
        return userVintageList;
    }

    public void setUserVintageList(List<UserVintage> userVintageList) {
        this.userVintageList = userVintageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUserVintageList() {
        userVintageList = null;
    }

    /** To-many relationship, resolved on first access and cached; a detached entity keeps what was set. */
    public List<Grape> getGrapeList() {
        if (grapeList == null && daoSession != null) {
            // Same cached pattern, keyed by id.
            List<Grape> grapeListNew = daoSession.getGrapeDao()._queryVintage_GrapeList(id);
            synchronized (this) {
                if (grapeList == null) {
                    grapeList = grapeListNew;
                }
            }
        }
        return grapeList;
    }

    public void setGrapeList(List<Grape> grapeList) {
        this.grapeList = grapeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeList() {
        grapeList = null;
    }

    /** To-many relationship, resolved on first access and cached; a detached entity keeps what was set. */
    public List<WineCriticReview> getWineCriticReviewList() {
        if (wineCriticReviewList == null && daoSession != null) {
            // Same cached pattern, keyed by id.
            List<WineCriticReview> wineCriticReviewListNew = daoSession.getWineCriticReviewDao()._queryVintage_WineCriticReviewList(id);
            synchronized (this) {
                if (wineCriticReviewList == null) {
                    wineCriticReviewList = wineCriticReviewListNew;
                }
            }
        }
        return wineCriticReviewList;
    }

    public void setWineCriticReviewList(List<WineCriticReview> wineCriticReviewList) {
        this.wineCriticReviewList = wineCriticReviewList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWineCriticReviewList() {
        wineCriticReviewList = null;
    }

    /** To-many relationship, resolved on first access and cached; a detached entity keeps what was set. */
    public List<Award> getAwardList() {
        if (awardList == null && daoSession != null) {
            // Same cached pattern; the last of the six id-keyed lists.
            List<Award> awardListNew = daoSession.getAwardDao()._queryVintage_AwardList(id);
            synchronized (this) {
                if (awardList == null) {
                    awardList = awardListNew;
                }
            }
        }
        return awardList;
    }

    public void setAwardList(List<Award> awardList) {
        this.awardList = awardList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAwardList() {
        awardList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws for a never-attached or detached vintage; relation objects are not deleted by
        // this call.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values, including any id rewritten by a to-one setter, through
        // the attached VintageDao.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this vintage's columns through the DAO; cached lists and resolved relations are
        // not cleared here, so lists need their reset methods to pick up changes.
        myDao.refresh(this);
    }

}
