/*
 * PriceAvailability is an entity keyed by vintageId, with two lazily resolved to-one links:
 * market_price_id to a MarketPrice and median_id to a Median, each matched by that target's
 * getId(). Each link keeps a cached object and the key it was resolved for, so changing an id
 * field makes the next getter reload through the session's DAO. Setters write the object, the id
 * field and the cached key together under the entity's lock. delete, update and refresh need the
 * session set by __setDaoSession; transient fields make a deserialized instance detached.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Currency;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PRICE_AVAILABILITY".
 */
public class PriceAvailability implements java.io.Serializable {

    /**
     * Primary key of the row; PriceAvailabilityDao writes the SQLite row id back here after an
     * insert.
     */
    private Long vintageId;
    /**
     * Kept as text, not a number.
     */
    private String year;
    private Currency currency;
    private Long market_price_id;
    private Long median_id;
    /**
     * Stored by the DAO as epoch milliseconds.
     */
    private Date available_until;
    private MarketPrice marketPrice;
    /**
     * Cache for the Median link; its name differs from the getMedian and setMedian pair that use
     * it.
     */
    private Median local_median;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceAvailabilityDao myDao;

    /**
     * Key each relation cache was resolved for; null means never resolved, and for a null id it
     * also means the lookup runs again on each get.
     */
    private transient Long marketPrice__resolvedKey;
    private transient Long median__resolvedKey;

    public PriceAvailability() {
    }

    public PriceAvailability(Long vintageId) {
        this.vintageId = vintageId;
    }

    /**
     * Relation objects are not arguments; they are filled later by the getters or by the DAO's
     * deep load.
     */
    public PriceAvailability(Long vintageId, String year, Currency currency, Long market_price_id, Long median_id, Date available_until) {
        this.vintageId = vintageId;
        this.year = year;
        this.currency = currency;
        this.market_price_id = market_price_id;
        this.median_id = median_id;
        this.available_until = available_until;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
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

    public Date getAvailable_until() {
        return available_until;
    }

    public void setAvailable_until(Date available_until) {
        this.available_until = available_until;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public MarketPrice getMarketPrice() {
        Long __key = this.market_price_id;
        // Reloads when market_price_id differs from the last resolved key. Example: resolved for
        // 4, then setMarket_price_id(8), so the next call loads MarketPrice 8. Without a session
        // the cached object is returned as it is.
        if (daoSession != null && (marketPrice__resolvedKey == null || !marketPrice__resolvedKey.equals(__key))) {
            MarketPrice marketPriceNew = daoSession.getMarketPriceDao().load(__key);
            synchronized (this) {
                marketPrice = marketPriceNew;
                marketPrice__resolvedKey = __key;
            }
        }
        return marketPrice;
    }

    public void setMarketPrice(MarketPrice marketPrice) {
        synchronized (this) {
            this.marketPrice = marketPrice;
            // A null MarketPrice clears market_price_id, and the cached key is set to match so no
            // reload follows.
            market_price_id = marketPrice == null ? null : marketPrice.getId();
            marketPrice__resolvedKey = market_price_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Median getMedian() {
        Long __key = this.median_id;
        // Same resolve-on-change rule as getMarketPrice, keyed by median_id and loaded through the
        // MedianDao.
        if (daoSession != null && (median__resolvedKey == null || !median__resolvedKey.equals(__key))) {
            Median medianNew = daoSession.getMedianDao().load(__key);
            synchronized (this) {
                local_median = medianNew;
                median__resolvedKey = __key;
            }
        }
        return local_median;
    }

    public void setMedian(Median median) {
        synchronized (this) {
            this.local_median = median;
            // Keeps median_id, the cache and its key in step; passing null clears the link.
            median_id = median == null ? null : median.getId();
            median__resolvedKey = median_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws when detached, rather than failing later with a NullPointerException on myDao.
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
