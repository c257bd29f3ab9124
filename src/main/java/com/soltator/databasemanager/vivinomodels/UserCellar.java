/*
 * Holds one USER_CELLAR row with six nullable fields. UserCellarDao fills instances through the
 * six-argument constructor or the setters. On attaching an instance, the DAO calls
 * __setDaoSession, which stores the session and looks up its UserCellarDao. delete, update and
 * refresh then forward to that DAO. On an instance that was never attached, or was given a null
 * session, they throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_CELLAR".
 */
public class UserCellar implements java.io.Serializable {

    /**
     * Null until the entity is inserted; the DAO then sets it to the SQLite row id, and the active
     * methods use it to find the row.
     */
    private Long id;
    private java.util.Date created_at;
    private Long local_cellar_id;
    private CellarHistoryType type;
    private String comment;
    private Integer count;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserCellarDao myDao;

    public UserCellar() {
    }

    public UserCellar(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order in which UserCellarDao.readEntity reads the cursor,
     * so reordering either side mixes up fields.
     */
    public UserCellar(Long id, java.util.Date created_at, Long local_cellar_id, CellarHistoryType type, String comment, Integer count) {
        this.id = id;
        this.created_at = created_at;
        this.local_cellar_id = local_cellar_id;
        this.type = type;
        this.comment = comment;
        this.count = count;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw again after
        // detaching.
        myDao = daoSession != null ? daoSession.getUserCellarDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public Long getLocal_cellar_id() {
        return local_cellar_id;
    }

    public void setLocal_cellar_id(Long local_cellar_id) {
        this.local_cellar_id = local_cellar_id;
    }

    public CellarHistoryType getType() {
        return type;
    }

    public void setType(CellarHistoryType type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails with a DaoException naming the cause instead of a NullPointerException on myDao;
        // update and refresh repeat the same guard.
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
        // The DAO locates the row by getId(), so an instance that has no id yet cannot be updated
        // this way.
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
        // Reloads every field from the stored row with this id, discarding changes that were made
        // in memory but not saved.
        myDao.refresh(this);
    }

}
