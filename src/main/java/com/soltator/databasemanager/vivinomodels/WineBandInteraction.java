package com.soltator.databasemanager.vivinomodels;

import app.bands.MarketBandType;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_BAND_INTERACTION".
 */
public class WineBandInteraction implements java.io.Serializable {

    /**
     * Pins the serialized form, so instances written with this value stay readable while the field
     * set stays compatible.
     */
    private static final long serialVersionUID = -7060470522778457690L;
    /**
     * Null until the row is inserted. The DAO then fills it with the row id that SQLite assigns.
     */
    private Long id;
    /**
     * Not-null value.
     */
    private MarketBandType viewType;
    /**
     * A primitive, so it defaults to 0 and can never be null when bound.
     */
    private int weight;
    /**
     * Not-null value.
     */
    private Date lastInteracted;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient WineBandInteractionDao myDao;


    public WineBandInteraction() {
    }

    public WineBandInteraction(Long id, MarketBandType viewType, int weight, java.util.Date lastInteracted) {
        this.id = id;
        this.viewType = viewType;
        this.weight = weight;
        this.lastInteracted = lastInteracted;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Setting null detaches the entity, and delete, update and refresh then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineBandInteractionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Not-null value.
     */
    public MarketBandType getViewType() {
        return viewType;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
    public void setViewType(MarketBandType viewType) {
        this.viewType = viewType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Not-null value.
     */
    public java.util.Date getLastInteracted() {
        return lastInteracted;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
    public void setLastInteracted(java.util.Date lastInteracted) {
        this.lastInteracted = lastInteracted;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
