/*
 * Holds a match percentage and an optional Status for one vintage, keyed by vintageId, which
 * MatchPercentageDao stores in MATCH_PERCENTAGE. vintageId and matchPercentage are primitives, so
 * they are never null and default to 0 when unset. Once __setDaoSession has attached the entity,
 * delete, update and refresh forward to the DAO. Otherwise, including after deserialization, they
 * throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "MATCH_PERCENTAGE".
 */
public class MatchPercentage implements java.io.Serializable {

    /**
     * The primary key; because it is a primitive long, an unset key is 0 rather than null.
     */
    private long vintageId;
    public int matchPercentage;
    /**
     * Stored as text through MatchPercentageStatusConverter; a null status is stored as NULL
     * without calling the converter.
     */
    public MatchPercentage.Status status;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MatchPercentageDao myDao;

    /**
     * Leaves vintageId and matchPercentage at 0 and status null.
     */
    public MatchPercentage() {
    }

    public MatchPercentage(long vintageId) {
        this.vintageId = vintageId;
    }

    public MatchPercentage(long vintageId, int matchPercentage, MatchPercentage.Status status) {
        this.vintageId = vintageId;
        this.matchPercentage = matchPercentage;
        this.status = status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, which detaches the entity.
        myDao = daoSession != null ? daoSession.getMatchPercentageDao() : null;
    }

    public long getVintageId() {
        return vintageId;
    }

    public void setVintageId(long vintageId) {
        this.vintageId = vintageId;
    }

    public int getMatchPercentage() {
        return matchPercentage;
    }

    public void setMatchPercentage(int matchPercentage) {
        this.matchPercentage = matchPercentage;
    }

    public MatchPercentage.Status getStatus() {
        return status;
    }

    public void setStatus(MatchPercentage.Status status) {
        this.status = status;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is transient, so deserialized copies also take this path until they are attached
        // again.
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

    /** How the match percentage was reached; names as the server sends them. */
    public enum Status {
        NO_PREDICTION, INSUFFICIENT_RATING
    }

}
