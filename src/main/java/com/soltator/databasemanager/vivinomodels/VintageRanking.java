/*
 * Holds one ranking record keyed by id, with region, country, global and winery RankingItem
 * values, and can delete, refresh or update itself through its DAO. __setDaoSession must be called
 * first; until then, or after it receives null, those three methods throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RankingItem;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class VintageRanking implements Serializable {

    private long id;
    private RankingItem region;
    private RankingItem country;
    private RankingItem global;
    private RankingItem winery;

    /**
     * transient, so serialising a ranking leaves out the session and DAO; a deserialised copy is
     * detached until __setDaoSession is called again.
     */
    private transient DaoSession daoSession;
    private transient VintageRankingDao myDao;

    /**
     * Fixed value, so serialised rankings stay readable as long as the class stays compatible.
     */
    private static final long serialVersionUID = 1112472456722776147L;

    public VintageRanking() {
    }

    public VintageRanking(long id) {
        this.id = id;
    }

    public VintageRanking(long id, RankingItem region, RankingItem country, RankingItem global, RankingItem winery) {
        this.id = id;
        this.region = region;
        this.country = country;
        this.global = global;
        this.winery = winery;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both fields and detaches the entity.
        myDao = daoSession != null ? daoSession.getVintageRankingDao() : null;
    }

    public void delete() {
        // The same detached check also guards refresh and update.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public RankingItem getCountry() {
        return country;
    }

    public RankingItem getGlobal() {
        return global;
    }

    public long getId() {
        return id;
    }

    public RankingItem getRegion() {
        return region;
    }

    public RankingItem getWinery() {
        return winery;
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setCountry(RankingItem country) {
        this.country = country;
    }

    public void setGlobal(RankingItem global) {
        this.global = global;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRegion(RankingItem region) {
        this.region = region;
    }

    public void setWinery(RankingItem winery) {
        this.winery = winery;
    }

    /**
     * Convenient call for {@link VintageRankingDao#update(Object)}. Entity must be attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
