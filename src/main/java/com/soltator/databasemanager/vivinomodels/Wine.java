/*
 * Maps one wine row and its related rows for greenDAO, keeping plain column values next to lazily
 * loaded related objects. Each to-one getter loads the target through the attached DaoSession and
 * caches it with the key it was loaded for; it reloads only when that key changes. Each setter
 * stores the object, rewrites the matching key column and marks the cache as resolved. To-many
 * lists are queried once by id and kept until their reset method clears them. Relation getters and
 * delete, update and refresh throw DaoException until __setDaoSession has attached a session.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.VintageType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Wine implements java.io.Serializable {

    /**
     * Primitive, so it is never null. It is the primary key, and also the lookup key for
     * LightWinery, WineRanking, WineStatistics and all four to-many queries.
     */
    private long id;
    private String name;
    private String description;
    /**
     * Despite the suffix, this holds a WineType object, not a numeric key.
     */
    private com.soltator.databasemanager.othermodels.WineType type_id;
    /**
     * The nullable Long keys style_id, region_id, winery_id and price_average_id drive
     * getWineStyle, getLocal_region, getLocal_winery and getPrice. A null key means no related
     * row.
     */
    private Long style_id;
    /**
     * This String key is matched against WineImage rows, and setWineImage fills it from
     * WineImage.getLocation().
     */
    private String image_id;
    private Long region_id;
    private Long winery_id;
    private Long price_average_id;
    private Boolean non_vintage;
    private ArrayList<String> vintage_mask;
    private VintageType vintage_type;
    /**
     * These cached to-one objects are valid only while the matching __resolvedKey equals the
     * current key field.
     */
    private WineImage wineImage;
    private LightWinery lightWinery;
    private Region local_region;
    private WineStyle wineStyle;
    private Winery local_winery;
    private WineRanking wineRanking;
    private WineStatistics local_statistics;
    private Price price;
    /**
     * Each to-many list stays null until its first get or after its reset, and the getter uses
     * null to mean not loaded.
     */
    private List<Vintage> vintageList;
    private List<Review> followingReviews;
    private List<Grape> grapeList;
    private List<Food> foodList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineDao myDao;

    /**
     * Each __resolvedKey holds the key its cached object was loaded for. Null means nothing has
     * been resolved yet.
     */
    private transient String wineImage__resolvedKey;

    private transient Long lightWinery__resolvedKey;

    private transient Long local_region__resolvedKey;

    private transient Long wineStyle__resolvedKey;

    private transient Long local_winery__resolvedKey;

    private transient Long wineRanking__resolvedKey;

    private transient Long local_statistics__resolvedKey;

    private transient Long price__resolvedKey;


    /**
     * Leaves id at 0 and every relation unresolved.
     */
    public Wine() {
    }

    public Wine(long id) {
        this.id = id;
    }

    /**
     * Sets column values only. Related objects and lists stay unloaded, and daoSession stays null
     * until the DAO attaches the entity.
     */
    public Wine(long id, String name, String description, com.soltator.databasemanager.othermodels.WineType type_id, Long style_id, String image_id, Long region_id, Long winery_id, Long price_average_id, Boolean non_vintage, ArrayList<String> vintage_mask, VintageType vintage_type) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type_id = type_id;
        this.style_id = style_id;
        this.image_id = image_id;
        this.region_id = region_id;
        this.winery_id = winery_id;
        this.price_average_id = price_average_id;
        this.non_vintage = non_vintage;
        this.vintage_mask = vintage_mask;
        this.vintage_type = vintage_type;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also nulls myDao, so delete, update and refresh will throw afterwards.
        myDao = daoSession != null ? daoSession.getWineDao() : null;
    }

    public long getId() {
        return id;
    }

    /**
     * Changing id changes the key of the three id-keyed to-one relations, so they reload on their
     * next get. Lists already loaded are not requeried until they are reset.
     */
    public void setId(long id) {
        this.id = id;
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

    public com.soltator.databasemanager.othermodels.WineType getType_id() {
        return type_id;
    }

    public void setType_id(com.soltator.databasemanager.othermodels.WineType type_id) {
        this.type_id = type_id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public Long getWinery_id() {
        return winery_id;
    }

    public void setWinery_id(Long winery_id) {
        this.winery_id = winery_id;
    }

    public Long getPrice_average_id() {
        return price_average_id;
    }

    public void setPrice_average_id(Long price_average_id) {
        this.price_average_id = price_average_id;
    }

    public Boolean getNon_vintage() {
        return non_vintage;
    }

    public void setNon_vintage(Boolean non_vintage) {
        this.non_vintage = non_vintage;
    }

    public ArrayList<String> getVintage_mask() {
        return vintage_mask;
    }

    public void setVintage_mask(ArrayList<String> vintage_mask) {
        this.vintage_mask = vintage_mask;
    }

    public VintageType getVintage_type() {
        return vintage_type;
    }

    public void setVintage_type(VintageType vintage_type) {
        this.vintage_type = vintage_type;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Reloads when nothing is resolved yet or when the stored key is not the same String
        // object as image_id, because != compares references here.
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // The load runs outside the lock. Only the paired assignment of the object and its key
            // is synchronized, so readers never see one updated without the other.
            WineImage wineImageNew = targetDao.load(__key);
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
            // Keeps the key column consistent with the object. A null image clears image_id, and
            // recording the resolved key avoids a reload on the next get.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public LightWinery getLightWinery() {
        // The key is this wine's own id, so a wine with id 42 loads the LightWinery whose key is
        // 42.
        long __key = this.id;
        if (lightWinery__resolvedKey == null || !lightWinery__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LightWineryDao targetDao = daoSession.getLightWineryDao();
            LightWinery lightWineryNew = targetDao.load(__key);
            synchronized (this) {
                lightWinery = lightWineryNew;
            	lightWinery__resolvedKey = __key;
            }
        }
        return lightWinery;
    }

    public void setLightWinery(LightWinery lightWinery) {
        // Null is rejected because id is a primitive long and cannot be cleared.
        if (lightWinery == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.lightWinery = lightWinery;
            // This rewrites this wine's own id to the winery's id. That also changes the key used
            // by getWineRanking, getLocal_statistics and every to-many query.
            id = lightWinery.getId();
            lightWinery__resolvedKey = id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Region getLocal_region() {
        Long __key = this.region_id;
        // When region_id is null, the resolved key is stored as null, so each later call takes the
        // load branch again.
        if (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            Region local_regionNew = targetDao.load(__key);
            synchronized (this) {
                local_region = local_regionNew;
            	local_region__resolvedKey = __key;
            }
        }
        return local_region;
    }

    public void setLocal_region(Region local_region) {
        synchronized (this) {
            this.local_region = local_region;
            // Copies the region's id into region_id, or null for no region, and marks it resolved.
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public WineStyle getWineStyle() {
        Long __key = this.style_id;
        if (wineStyle__resolvedKey == null || !wineStyle__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleDao targetDao = daoSession.getWineStyleDao();
            WineStyle wineStyleNew = targetDao.load(__key);
            synchronized (this) {
                wineStyle = wineStyleNew;
            	wineStyle__resolvedKey = __key;
            }
        }
        return wineStyle;
    }

    public void setWineStyle(WineStyle wineStyle) {
        synchronized (this) {
            this.wineStyle = wineStyle;
            // Copies the style's id into style_id, or null for no style, and marks it resolved.
            style_id = wineStyle == null ? null : wineStyle.getId();
            wineStyle__resolvedKey = style_id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Winery getLocal_winery() {
        Long __key = this.winery_id;
        if (local_winery__resolvedKey == null || !local_winery__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineryDao targetDao = daoSession.getWineryDao();
            Winery local_wineryNew = targetDao.load(__key);
            synchronized (this) {
                local_winery = local_wineryNew;
            	local_winery__resolvedKey = __key;
            }
        }
        return local_winery;
    }

    public void setLocal_winery(Winery local_winery) {
        synchronized (this) {
            this.local_winery = local_winery;
            // Copies the winery's id into winery_id, or null for no winery, and marks it resolved.
            winery_id = local_winery == null ? null : local_winery.getId();
            local_winery__resolvedKey = winery_id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public WineRanking getWineRanking() {
        // Keyed on id like getLightWinery, so the ranking shares this wine's primary key.
        long __key = this.id;
        if (wineRanking__resolvedKey == null || !wineRanking__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineRankingDao targetDao = daoSession.getWineRankingDao();
            WineRanking wineRankingNew = targetDao.load(__key);
            synchronized (this) {
                wineRanking = wineRankingNew;
            	wineRanking__resolvedKey = __key;
            }
        }
        return wineRanking;
    }

    public void setWineRanking(WineRanking wineRanking) {
        if (wineRanking == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.wineRanking = wineRanking;
            // Like setLightWinery, this overwrites this wine's id with the ranking's id.
            id = wineRanking.getId();
            wineRanking__resolvedKey = id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public WineStatistics getLocal_statistics() {
        long __key = this.id;
        if (local_statistics__resolvedKey == null || !local_statistics__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStatisticsDao targetDao = daoSession.getWineStatisticsDao();
            WineStatistics local_statisticsNew = targetDao.load(__key);
            synchronized (this) {
                local_statistics = local_statisticsNew;
            	local_statistics__resolvedKey = __key;
            }
        }
        return local_statistics;
    }

    public void setLocal_statistics(WineStatistics local_statistics) {
        if (local_statistics == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.local_statistics = local_statistics;
            // Overwrites this wine's id with the statistics row's id, which moves all other
            // id-keyed relations too.
            id = local_statistics.getId();
            local_statistics__resolvedKey = id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Price getPrice() {
        // The price row is found through price_average_id. A null key re-enters the load branch on
        // each call.
        Long __key = this.price_average_id;
        if (price__resolvedKey == null || !price__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDao targetDao = daoSession.getPriceDao();
            Price priceNew = targetDao.load(__key);
            synchronized (this) {
                price = priceNew;
            	price__resolvedKey = __key;
            }
        }
        return price;
    }

    public void setPrice(Price price) {
        synchronized (this) {
            this.price = price;
            // Keeps price_average_id in step with the price object. Null clears both.
            price_average_id = price == null ? null : price.getId();
            price__resolvedKey = price_average_id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Vintage> getVintageList() {
        if (vintageList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            // The query runs outside the lock. The inner null check keeps whichever list was
            // stored first when two threads race, and later calls return that same list until it
            // is reset.
            List<Vintage> vintageListNew = targetDao._queryWine_VintageList(id);
            synchronized (this) {
                if(vintageList == null) {
                    vintageList = vintageListNew;
                }
            }
        }
        return vintageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVintageList() {
        // Forces the next getVintageList to query again, for example after id changed or Vintage
        // rows were edited.
        vintageList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Review> getFollowingReviews() {
        if (followingReviews == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReviewDao targetDao = daoSession.getReviewDao();
            // Queried by the current id. Edits to the returned list are not written back.
            List<Review> followingReviewsNew = targetDao._queryWine_FollowingReviews(id);
            synchronized (this) {
                if(followingReviews == null) {
                    followingReviews = followingReviewsNew;
                }
            }
        }
        return followingReviews;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFollowingReviews() {
        followingReviews = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Grape> getGrapeList() {
        if (grapeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeDao targetDao = daoSession.getGrapeDao();
            // Grapes are queried by id and cached the same way as the vintage list.
            List<Grape> grapeListNew = targetDao._queryWine_GrapeList(id);
            synchronized (this) {
                if(grapeList == null) {
                    grapeList = grapeListNew;
                }
            }
        }
        return grapeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeList() {
        grapeList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Food> getFoodList() {
        if (foodList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodDao targetDao = daoSession.getFoodDao();
            // Foods are queried by id and cached the same way as the vintage list.
            List<Food> foodListNew = targetDao._queryWine_FoodList(id);
            synchronized (this) {
                if(foodList == null) {
                    foodList = foodListNew;
                }
            }
        }
        return foodList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFoodList() {
        foodList = null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Needs the DAO set by __setDaoSession. A detached entity throws rather than doing
        // nothing.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values to the row with this id.
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the stored row for this id.
        myDao.refresh(this);
    }

}
