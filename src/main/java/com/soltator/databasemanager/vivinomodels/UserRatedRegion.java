/*
 * Holds one USER_RATED_REGION row: an id key plus level, user and region ids, a ratings average
 * and a ratings count, all as nullable boxed values. UserRatedRegionDao fills and reads these
 * fields by position and calls __setDaoSession when it attaches the entity. Once attached, delete,
 * update and refresh forward to that DAO. A detached instance throws DaoException from each of
 * them.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_RATED_REGION".
 */
public class UserRatedRegion implements java.io.Serializable {

    /**
     * Null until the entity is inserted or loaded; the DAO then sets it from the row id.
     */
    private Long id;
    private Long levelId;
    private Float ratingsAverage;
    private Long userId;
    private Long regionId;
    private Integer ratingsCount;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserRatedRegionDao myDao;

    public UserRatedRegion() {
    }

    public UserRatedRegion(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches column order; UserRatedRegionDao.readEntity passes the cursor values
     * in exactly this sequence.
     */
    public UserRatedRegion(Long id, Long levelId, Float ratingsAverage, Long userId, Long regionId, Integer ratingsCount) {
        this.id = id;
        this.levelId = levelId;
        this.ratingsAverage = ratingsAverage;
        this.userId = userId;
        this.regionId = regionId;
        this.ratingsCount = ratingsCount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the three operations below
        // start throwing.
        myDao = daoSession != null ? daoSession.getUserRatedRegionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLevelId() {
        return levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    public Float getRatingsAverage() {
        return ratingsAverage;
    }

    public void setRatingsAverage(Float ratingsAverage) {
        this.ratingsAverage = ratingsAverage;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public Integer getRatingsCount() {
        return ratingsCount;
    }

    public void setRatingsCount(Integer ratingsCount) {
        this.ratingsCount = ratingsCount;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checking first makes a detached entity fail with a DaoException that says why, rather
        // than a NullPointerException.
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
        // The row to rewrite is found by this entity's id, so the id must already be set.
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
        // Reloads every field from the row with this id, replacing any unsaved changes.
        myDao.refresh(this);
    }

}
