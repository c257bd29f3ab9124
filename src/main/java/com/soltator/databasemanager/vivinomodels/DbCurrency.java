package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DB_CURRENCY".
*/
public class DbCurrency {

    /**
     * Null until the row is inserted; the DAO then writes the SQLite row id back into it.
     */
    private Long id;
    /** Not-null value. */
    private java.util.Currency code;

    /**
     * Transient so the session and DAO references are not kept across serialization; a
     * deserialized or new entity is detached until attached again.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DbCurrencyDao myDao;


    public DbCurrency() {
    }

    public DbCurrency(Long id) {
        this.id = id;
    }

    /**
     * Used by the DAO when reading rows; code should be non-null because the column is NOT NULL
     * UNIQUE.
     */
    public DbCurrency(Long id, java.util.Currency code) {
        this.id = id;
        this.code = code;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getDbCurrencyDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public java.util.Currency getCode() {
        return code;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setCode(java.util.Currency code) {
        // Two rows with the same currency would violate the UNIQUE constraint on CODE at insert.
        this.code = code;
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
