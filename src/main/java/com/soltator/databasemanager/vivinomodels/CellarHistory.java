/*
 * Holds one CELLAR_HISTORY row keyed by vintage_id, with three nullable counts whose getters
 * report a missing value as 0. CellarHistoryDao fills it from a cursor and, when it attaches the
 * entity, calls __setDaoSession, which caches the DAO that delete, update and refresh forward to.
 * Until that call those three methods throw DaoException. Both session fields are transient, so a
 * deserialized copy comes back detached.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CELLAR_HISTORY".
 */
public class CellarHistory implements java.io.Serializable {

    /**
     * Primary key, null before the first insert; after the insert the DAO writes the SQLite row id
     * here.
     */
    private Long vintage_id;
    private Integer available;
    private Integer added;
    private Integer consumed;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CellarHistoryDao myDao;

    public CellarHistory() {
    }

    public CellarHistory(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public CellarHistory(Long vintage_id, Integer available, Integer added, Integer consumed) {
        this.vintage_id = vintage_id;
        this.available = available;
        this.added = added;
        this.consumed = consumed;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, because it clears the cached DAO as well.
        myDao = daoSession != null ? daoSession.getCellarHistoryDao() : null;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    /**
     * A stored NULL and a stored 0 read the same here, so after a load and update the DAO writes 0
     * into a column that was NULL.
     */
    public Integer getAvailable() {
        return available == null ? 0 : available;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }

    public Integer getAdded() {
        return added == null ? 0 : added;
    }

    public void setAdded(Integer added) {
        this.added = added;
    }

    public Integer getConsumed() {
        return consumed == null ? 0 : consumed;
    }

    public void setConsumed(Integer consumed) {
        this.consumed = consumed;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity built with a constructor stays
        // detached until the DAO attaches it.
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
