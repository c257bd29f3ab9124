/*
 * Holds one DRINKING_WINDOW row: a Long key and two nullable Integer years, which
 * DrinkingWindowDao reads and writes. When the DAO loads or inserts an instance, it gives the
 * instance a session through __setDaoSession. Only after that can delete, update and refresh
 * forward to the DAO. An instance built with a constructor, or restored by deserialization, has
 * neither transient reference, so those three calls throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DRINKING_WINDOW".
 */
public class DrinkingWindow implements java.io.Serializable {

    /**
     * Null until the row is inserted; DrinkingWindowDao.updateKeyAfterInsert then stores the
     * SQLite row id here.
     */
    private Long id;
    /**
     * Both years may be null and are set independently; this class keeps no ordering between
     * start_year and end_year.
     */
    private Integer end_year;
    private Integer start_year;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DrinkingWindowDao myDao;

    public DrinkingWindow() {
    }

    public DrinkingWindow(Long id) {
        this.id = id;
    }

    public DrinkingWindow(Long id, Integer end_year, Integer start_year) {
        this.id = id;
        this.end_year = end_year;
        this.start_year = start_year;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so the guarded methods below
        // fail.
        myDao = daoSession != null ? daoSession.getDrinkingWindowDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getEnd_year() {
        return end_year;
    }

    public void setEnd_year(Integer end_year) {
        this.end_year = end_year;
    }

    public Integer getStart_year() {
        return start_year;
    }

    public void setStart_year(Integer start_year) {
        this.start_year = start_year;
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
