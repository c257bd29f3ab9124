/*
 * Holds one row of the WINE_STYLE_FACTS table: a key, the style_id it is linked to, and a text
 * fact. WineStyleFactsDao reads and writes these objects. When the DAO attaches one, it hands it a
 * session through __setDaoSession, and only after that can delete, update and refresh forward to
 * the DAO. The session and DAO references are transient, so a deserialized copy is detached again.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_STYLE_FACTS".
 */
public class WineStyleFacts implements java.io.Serializable {

    /**
     * Null until the row is inserted or loaded; WineStyleFactsDao then fills it from the SQLite
     * row id.
     */
    private Long id;
    private Long style_id;
    private String fact;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineStyleFactsDao myDao;

    public WineStyleFacts() {
    }

    public WineStyleFacts(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order that WineStyleFactsDao.readEntity reads: id,
     * style_id, fact.
     */
    public WineStyleFacts(Long id, Long style_id, String fact) {
        this.id = id;
        this.style_id = style_id;
        this.fact = fact;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, which puts the entity back into the detached state
        // that delete, update and refresh reject with DaoException.
        myDao = daoSession != null ? daoSession.getWineStyleFactsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public String getFact() {
        return fact;
    }

    public void setFact(String fact) {
        this.fact = fact;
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
