/*
 * Holds one GRAPE_TO_WINE_STYLE row: a nullable id, a three-state typically flag, a grape ID and a
 * wine style ID, plus a Grape loaded on demand. getGrape loads the Grape for the current grapeId
 * through the session and caches it together with the key it was loaded for. setGrape sets the
 * object and the key together. delete, update and refresh forward to the session's
 * GrapeToWineStyleDao and throw DaoException while the entity is detached.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "GRAPE_TO_WINE_STYLE".
 */
public class GrapeToWineStyle implements java.io.Serializable {

    private Long id;
    private Boolean typically;
    private Long grapeId;
    private Long wineStyleId;
    /**
     * The cached Grape belongs to the key in grape__resolvedKey, which can differ from grapeId
     * after setGrapeId.
     */
    private Grape grape;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GrapeToWineStyleDao myDao;

    /**
     * This field is transient, so it is null after deserialization, and the next getGrape with a
     * session reloads.
     */
    private transient Long grape__resolvedKey;

    public GrapeToWineStyle() {
    }

    public GrapeToWineStyle(Long id) {
        this.id = id;
    }

    public GrapeToWineStyle(Long id, Boolean typically, Long grapeId, Long wineStyleId) {
        this.id = id;
        this.typically = typically;
        this.grapeId = grapeId;
        this.wineStyleId = wineStyleId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGrapeToWineStyleDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getTypically() {
        return typically;
    }

    public void setTypically(Boolean typically) {
        this.typically = typically;
    }

    public Long getGrapeId() {
        return grapeId;
    }

    public void setGrapeId(Long grapeId) {
        this.grapeId = grapeId;
    }

    public Long getWineStyleId() {
        return wineStyleId;
    }

    public void setWineStyleId(Long wineStyleId) {
        this.wineStyleId = wineStyleId;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Grape getGrape() {
        Long __key = this.grapeId;
        // A reload happens only when a session is attached and the cached key is missing or
        // different. With grapeId 5, the first call loads 5 and later calls reuse it; after
        // setGrapeId(7), the next call loads 7. A null grapeId keeps the key null, so the lookup
        // repeats on every call.
        if (daoSession != null && (grape__resolvedKey == null || !grape__resolvedKey.equals(__key))) {
            Grape grapeNew = daoSession.getGrapeDao().load(__key);
            // The load itself runs outside the lock; the lock only makes grape and its key change
            // together.
            synchronized (this) {
                grape = grapeNew;
                grape__resolvedKey = __key;
            }
        }
        return grape;
    }

    public void setGrape(Grape grape) {
        synchronized (this) {
            this.grape = grape;
            // Keeps grapeId in step with the object and marks it resolved so getGrape won't
            // reload. A Grape with a null id clears grapeId. Nothing reaches the database until
            // update().
            grapeId = grape == null ? null : grape.getId();
            grape__resolvedKey = grapeId;
        }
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
