package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PRICE_AVAILABILITY".
 */
public class PriceAvailability implements java.io.Serializable {

    private Long vintageId;
    private String currency;
    private Long market_price_id;
    private Long median_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceAvailabilityDao myDao;

    public PriceAvailability() {
    }

    public PriceAvailability(Long vintageId) {
        this.vintageId = vintageId;
    }

    public PriceAvailability(Long vintageId, String currency, Long market_price_id, Long median_id) {
        this.vintageId = vintageId;
        this.currency = currency;
        this.market_price_id = market_price_id;
        this.median_id = median_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPriceAvailabilityDao() : null;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getMarket_price_id() {
        return market_price_id;
    }

    public void setMarket_price_id(Long market_price_id) {
        this.market_price_id = market_price_id;
    }

    public Long getMedian_id() {
        return median_id;
    }

    public void setMedian_id(Long median_id) {
        this.median_id = median_id;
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
