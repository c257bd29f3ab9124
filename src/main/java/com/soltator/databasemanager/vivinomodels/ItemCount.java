/*
 * Holds one ITEM_COUNT row: a String key and an int count. Once __setDaoSession has given it a
 * session, delete, update and refresh forward to that session's ItemCountDao. Before that, or
 * after deserialization clears the transient fields, they throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ITEM_COUNT".
 */
public class ItemCount implements java.io.Serializable {

    /**
     * The key is a String, unlike the Long ids of the other entities here, and it stays null after
     * the no-argument constructor.
     */
    private String id;
    /**
     * As a primitive int, the count is 0 unless the two-argument constructor or setCount sets it,
     * and it can never be null.
     */
    private int count;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ItemCountDao myDao;

    public ItemCount() {
    }

    public ItemCount(String id) {
        this.id = id;
    }

    public ItemCount(String id, int count) {
        this.id = id;
        this.count = count;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.getItemCountDao() : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
        // setCount changes only this object; this call is what writes the new count to the row.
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
