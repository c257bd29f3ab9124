/*
 * Holds one COMPETITION row: an id key, a name string, and rank and display_level integers, all
 * nullable and returned unchanged. CompetitionDao fills it from cursors and on attach calls
 * __setDaoSession, which caches the DAO used by delete, update and refresh. Those methods throw
 * DaoException while the entity is detached. That includes after deserialization, since both
 * session fields are transient.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "COMPETITION".
 */
public class Competition implements java.io.Serializable {

    /**
     * Primary key in the column ID; null until the first insert stores the SQLite row id.
     */
    private Long id;
    private String name;
    private Integer rank;
    /**
     * Nullable like the other fields; no default is applied, unlike the counts in CellarHistory.
     */
    private Integer display_level;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CompetitionDao myDao;

    public Competition() {
    }

    public Competition(Long id) {
        this.id = id;
    }

    public Competition(Long id, String name, Integer rank, Integer display_level) {
        this.id = id;
        this.name = name;
        this.rank = rank;
        this.display_level = display_level;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao and detaches the entity.
        myDao = daoSession != null ? daoSession.getCompetitionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getDisplay_level() {
        return display_level;
    }

    public void setDisplay_level(Integer display_level) {
        this.display_level = display_level;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The constructors never set myDao, so this throws until the DAO attaches the entity.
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
