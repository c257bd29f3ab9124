/*
 * Price is an entity with nullable value fields and a to-one link to a Place. locationId holds the
 * Place's local_id, and getLocal_location loads that Place through the session's PlaceDao, caching
 * it together with the key it was loaded for. The setter and the lazy getter keep local_location,
 * locationId and the cached key consistent. delete, update and refresh need a session set by
 * __setDaoSession, and the transient session fields mean a deserialized Price starts detached.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Currency;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PRICE".
 */
public class Price implements java.io.Serializable {

    private Long id;
    private Float amount;
    private Integer bottle_quantity;
    private Currency currency;
    /**
     * Holds the Place's local_id, not the Place's Id column, as setLocal_location shows by copying
     * getLocal_id().
     */
    private Long locationId;
    private java.util.Date expires_at;
    private Long bottle_type_id;
    /**
     * Cached Place for locationId; it is valid only while local_location__resolvedKey equals
     * locationId.
     */
    private Place local_location;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceDao myDao;

    /**
     * The locationId value local_location was last loaded or set for; a mismatch forces a reload
     * on the next get.
     */
    private transient Long local_location__resolvedKey;

    public Price() {
    }

    public Price(Long id) {
        this.id = id;
    }

    /**
     * The Place object is not a constructor argument; it is resolved later from locationId.
     */
    public Price(Long id, Float amount, Integer bottle_quantity, Currency currency, Long locationId, java.util.Date expires_at, Long bottle_type_id) {
        this.id = id;
        this.amount = amount;
        this.bottle_quantity = bottle_quantity;
        this.currency = currency;
        this.locationId = locationId;
        this.expires_at = expires_at;
        this.bottle_type_id = bottle_type_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPriceDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public Integer getBottle_quantity() {
        return bottle_quantity;
    }

    public void setBottle_quantity(Integer bottle_quantity) {
        this.bottle_quantity = bottle_quantity;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public java.util.Date getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(java.util.Date expires_at) {
        this.expires_at = expires_at;
    }

    public Long getBottle_type_id() {
        return bottle_type_id;
    }

    public void setBottle_type_id(Long bottle_type_id) {
        this.bottle_type_id = bottle_type_id;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Place getLocal_location() {
        Long __key = this.locationId;
        // Reloads when the session exists and the key changed. Example: loaded for 5, then
        // setLocationId(9), so the next call loads Place 9. A null locationId keeps the cached key
        // null, so the lookup repeats on every call.
        if (daoSession != null && (local_location__resolvedKey == null || !local_location__resolvedKey.equals(__key))) {
            Place local_locationNew = daoSession.getPlaceDao().load(__key);
            // The load runs outside the lock and only the paired write of value and key is
            // synchronized, so readers never see one updated without the other.
            synchronized (this) {
                local_location = local_locationNew;
                local_location__resolvedKey = __key;
            }
        }
        return local_location;
    }

    public void setLocal_location(Place local_location) {
        synchronized (this) {
            this.local_location = local_location;
            // Setting the object also rewrites locationId and marks it resolved, so a following
            // get returns this Place without querying.
            locationId = local_location == null ? null : local_location.getLocal_id();
            local_location__resolvedKey = locationId;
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
