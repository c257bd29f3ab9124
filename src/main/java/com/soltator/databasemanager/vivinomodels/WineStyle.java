/*
 * Represents one WINE_STYLE row and the records linked to it. Scalar fields mirror the table's
 * columns. background_image_id and region_id are keys that getBackgroundImage and getLocal_region
 * turn into WineImage and Region objects on first access. The fact, grape and food lists are
 * queried by this style's id on first access and then cached. All lookups go through the session
 * the DAO passes in via __setDaoSession, so a detached instance never queries and only returns
 * what was set on it.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineType;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_STYLE".
 */
public class WineStyle implements java.io.Serializable {

    private Long id;
    private String country;
    private String name;
    private String seo_name;
    private String varietal_name;
    /**
     * Held as the WineType enum; the DAO stores it as an integer through WineTypeNumberConverter.
     */
    private com.soltator.databasemanager.othermodels.WineType wine_type_id;
    private String regional_name;
    private String blurb;
    private String description;
    private Integer acidity;
    private Integer body;
    private String body_description;
    /**
     * String key of the WineImage used as background; setBackgroundImage derives it from the
     * image's location.
     */
    private String background_image_id;
    /**
     * Key of the Region that getLocal_region loads.
     */
    private Long region_id;
    /**
     * The related objects and lists below are never written to this table; only the two key fields
     * and the scalar columns are saved.
     */
    private WineImage backgroundImage;
    private Region local_region;
    private List<WineStyleFacts> wineStyleFactsList;
    private List<GrapeToWineStyle> grapeToWineStyleList;
    private List<Food> foodList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineStyleDao myDao;

    /**
     * Key that the cached backgroundImage was loaded or set for; once background_image_id no
     * longer equals it, the next get reloads.
     */
    private transient String backgroundImage__resolvedKey;
    /**
     * Same role for local_region and region_id.
     */
    private transient Long local_region__resolvedKey;

    public WineStyle() {
    }

    public WineStyle(Long id) {
        this.id = id;
    }

    /**
     * Constructor the DAO uses when reading a row; relation caches stay empty and are filled on
     * first access.
     */
    public WineStyle(Long id, String country, String name, String seo_name, String varietal_name, com.soltator.databasemanager.othermodels.WineType wine_type_id, String regional_name, String blurb, String description, Integer acidity, Integer body, String body_description, String background_image_id, Long region_id) {
        this.id = id;
        this.country = country;
        this.name = name;
        this.seo_name = seo_name;
        this.varietal_name = varietal_name;
        this.wine_type_id = wine_type_id;
        this.regional_name = regional_name;
        this.blurb = blurb;
        this.description = description;
        this.acidity = acidity;
        this.body = body;
        this.body_description = body_description;
        this.background_image_id = background_image_id;
        this.region_id = region_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the instance for both relation loading
        // and active methods.
        myDao = daoSession != null ? daoSession.getWineStyleDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getVarietal_name() {
        return varietal_name;
    }

    public void setVarietal_name(String varietal_name) {
        this.varietal_name = varietal_name;
    }

    public com.soltator.databasemanager.othermodels.WineType getWine_type_id() {
        return wine_type_id;
    }

    public void setWine_type_id(com.soltator.databasemanager.othermodels.WineType wine_type_id) {
        this.wine_type_id = wine_type_id;
    }

    public String getRegional_name() {
        return regional_name;
    }

    public void setRegional_name(String regional_name) {
        this.regional_name = regional_name;
    }

    public String getBlurb() {
        return blurb;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getAcidity() {
        return acidity;
    }

    public void setAcidity(Integer acidity) {
        this.acidity = acidity;
    }

    public Integer getBody() {
        return body;
    }

    public void setBody(Integer body) {
        this.body = body;
    }

    public String getBody_description() {
        return body_description;
    }

    public void setBody_description(String body_description) {
        this.body_description = body_description;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        // Changing the key does not clear backgroundImage; the next getBackgroundImage sees the
        // mismatch with the resolved key and loads again.
        this.background_image_id = background_image_id;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        // As with the image key, the next getLocal_region reloads after this changes region_id.
        this.region_id = region_id;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
        // Reloads when nothing has been resolved yet or when the key changed. For example, after
        // resolving key a and then setting background_image_id to b, the next call loads b.
        if (daoSession != null && (backgroundImage__resolvedKey == null || !backgroundImage__resolvedKey.equals(__key))) {
            // The load runs outside the lock, and only the two field writes below happen together
            // under it, so the object and its key never disagree.
            WineImage backgroundImageNew = daoSession.getWineImageDao().load(__key);
            synchronized (this) {
                backgroundImage = backgroundImageNew;
                backgroundImage__resolvedKey = __key;
            }
        }
        return backgroundImage;
    }

    public void setBackgroundImage(WineImage backgroundImage) {
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            // The image's location becomes the stored key, and a null image clears the key.
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            // Marking the new key as resolved keeps the next get from loading over the object just
            // set.
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Region getLocal_region() {
        Long __key = this.region_id;
        // Same rule as getBackgroundImage, compared on the Long region key.
        if (daoSession != null && (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key))) {
            Region local_regionNew = daoSession.getRegionDao().load(__key);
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
            // The region's id becomes region_id; a null region clears it.
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-many relationship, resolved on first access and cached; a detached entity keeps what was set. */
    public List<WineStyleFacts> getWineStyleFactsList() {
        // Queries only while the cache is empty, so rows added or removed later are not seen until
        // resetWineStyleFactsList is called.
        if (wineStyleFactsList == null && daoSession != null) {
            List<WineStyleFacts> wineStyleFactsListNew = daoSession.getWineStyleFactsDao()._queryWineStyle_WineStyleFactsList(id);
            synchronized (this) {
                // Checked again under the lock: if two threads load at once, the first list stored
                // wins and the other result is dropped.
                if (wineStyleFactsList == null) {
                    wineStyleFactsList = wineStyleFactsListNew;
                }
            }
        }
        return wineStyleFactsList;
    }

    public void setWineStyleFactsList(List<WineStyleFacts> wineStyleFactsList) {
        // Setting a list here does not save it; it only replaces the cached result that a later
        // get returns.
        this.wineStyleFactsList = wineStyleFactsList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWineStyleFactsList() {
        wineStyleFactsList = null;
    }

    /** To-many relationship, resolved on first access and cached; a detached entity keeps what was set. */
    public List<GrapeToWineStyle> getGrapeToWineStyleList() {
        if (grapeToWineStyleList == null && daoSession != null) {
            // Grape links are queried by this style's id and cached like the facts list.
            List<GrapeToWineStyle> grapeToWineStyleListNew = daoSession.getGrapeToWineStyleDao()._queryWineStyle_GrapeToWineStyleList(id);
            synchronized (this) {
                if (grapeToWineStyleList == null) {
                    grapeToWineStyleList = grapeToWineStyleListNew;
                }
            }
        }
        return grapeToWineStyleList;
    }

    public void setGrapeToWineStyleList(List<GrapeToWineStyle> grapeToWineStyleList) {
        this.grapeToWineStyleList = grapeToWineStyleList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeToWineStyleList() {
        grapeToWineStyleList = null;
    }

    /** To-many relationship, resolved on first access and cached; a detached entity keeps what was set. */
    public List<Food> getFoodList() {
        if (foodList == null && daoSession != null) {
            // Foods are queried by this style's id and cached like the facts list.
            List<Food> foodListNew = daoSession.getFoodDao()._queryWineStyle_FoodList(id);
            synchronized (this) {
                if (foodList == null) {
                    foodList = foodListNew;
                }
            }
        }
        return foodList;
    }

    public void setFoodList(List<Food> foodList) {
        this.foodList = foodList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFoodList() {
        // After a reset, the next getFoodList queries again if a session is attached.
        foodList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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
        // Saves the scalar columns and the two relation keys; cached related objects and lists are
        // not written.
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
        // Reloads the columns from the row with this id. A changed key makes the to-one getters
        // reload, but cached lists remain until reset.
        myDao.refresh(this);
    }

}
