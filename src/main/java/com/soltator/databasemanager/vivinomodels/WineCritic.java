/*
 * Holds one WINE_CRITIC row and lazily resolves a to-one link to a WineImage. The link's key is
 * image_id, and it is matched against the image's getLocation value. getCriticImage loads the
 * image through the session only when image_id differs from the key last resolved. setCriticImage
 * sets the object, image_id and the resolved key together, so the two stay in step. As with the
 * other entities, the DAO must have attached it through __setDaoSession before lazy loading or
 * delete, update and refresh work.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_CRITIC".
 */
public class WineCritic implements java.io.Serializable {

    private Long id;
    private Integer rank;
    private Integer score_type;
    private Integer score_max;
    private String name;
    private String display_countries;
    /**
     * Foreign key into WineImage. It is persisted on its own, so changing it through setImage_id
     * makes the next getCriticImage load a different image.
     */
    private String image_id;
    private Integer display_level;
    /**
     * Cached related object; it is not a column of WINE_CRITIC.
     */
    private WineImage criticImage;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineCriticDao myDao;

    /**
     * The image_id value that criticImage was loaded for; comparing the two is how the getter
     * tells whether the cache is stale.
     */
    private transient String criticImage__resolvedKey;

    public WineCritic() {
    }

    public WineCritic(Long id) {
        this.id = id;
    }

    public WineCritic(Long id, Integer rank, Integer score_type, Integer score_max, String name, String display_countries, String image_id, Integer display_level) {
        this.id = id;
        this.rank = rank;
        this.score_type = score_type;
        this.score_max = score_max;
        this.name = name;
        this.display_countries = display_countries;
        this.image_id = image_id;
        this.display_level = display_level;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineCriticDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getScore_type() {
        return score_type;
    }

    public void setScore_type(Integer score_type) {
        this.score_type = score_type;
    }

    public Integer getScore_max() {
        return score_max;
    }

    public void setScore_max(Integer score_max) {
        this.score_max = score_max;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplay_countries() {
        return display_countries;
    }

    public void setDisplay_countries(String display_countries) {
        this.display_countries = display_countries;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Integer getDisplay_level() {
        return display_level;
    }

    public void setDisplay_level(Integer display_level) {
        this.display_level = display_level;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineImage getCriticImage() {
        String __key = this.image_id;
        // Reloads when nothing was resolved yet or image_id changed. Example: resolved for "a",
        // then setImage_id("b") gives a mismatch and a new load. With no session the cached value
        // is simply returned.
        if (daoSession != null && (criticImage__resolvedKey == null || !criticImage__resolvedKey.equals(__key))) {
            WineImage criticImageNew = daoSession.getWineImageDao().load(__key);
            // The load runs outside the lock; only the object and its key are swapped together, so
            // readers never see one without the other.
            synchronized (this) {
                criticImage = criticImageNew;
                criticImage__resolvedKey = __key;
            }
        }
        return criticImage;
    }

    public void setCriticImage(WineImage criticImage) {
        synchronized (this) {
            this.criticImage = criticImage;
            // The relation key comes from the image's getLocation, and a null image also nulls
            // image_id, which removes the link once the entity is saved.
            image_id = criticImage == null ? null : criticImage.getLocation();
            criticImage__resolvedKey = image_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Needs an attached entity; otherwise DaoException is thrown before any database access.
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
        myDao.refresh(this);
    }

}
