/*
 * Holds one row of the GRAPE table, keyed by id: a name, seo_name, a wines_count and a
 * has_detailed_info flag. A GrapeDao obtained from the session through __setDaoSession performs
 * delete, update and refresh; without it, those calls throw DaoException. It has no relation
 * getters, so nothing is loaded lazily.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "GRAPE".
 */
public class Grape implements java.io.Serializable {

    private Long id;
    private String name;
    private String seo_name;
    /**
     * Boxed Integer: null means no count is stored, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer wines_count;
    /**
     * Boxed Boolean with three states: true, false and null.
     */
    private Boolean has_detailed_info;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GrapeDao myDao;

    public Grape() {
    }

    public Grape(Long id) {
        this.id = id;
    }

    /**
     * Arguments are taken in field order and stored as given, with no range or null checks; for
     * example, a negative wines_count is kept.
     */
    public Grape(Long id, String name, String seo_name, Integer wines_count, Boolean has_detailed_info) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.wines_count = wines_count;
        this.has_detailed_info = has_detailed_info;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which makes delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getGrapeDao() : null;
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

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public Integer getWines_count() {
        return wines_count;
    }

    public void setWines_count(Integer wines_count) {
        this.wines_count = wines_count;
    }

    public Boolean getHas_detailed_info() {
        return has_detailed_info;
    }

    public void setHas_detailed_info(Boolean has_detailed_info) {
        this.has_detailed_info = has_detailed_info;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The session fields are transient, so a Grape sent through Java serialization arrives
        // detached and fails here until it is attached again.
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
        // Writes the current field values back to the row identified by id.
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
        // Reloads the fields from the row with this id, discarding unsaved changes made through
        // the setters.
        myDao.refresh(this);
    }

}
