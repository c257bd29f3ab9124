/*
 * Holds one MERCHANT row with nine nullable columns, plus a to-one link to a WineImage keyed by
 * the image_id column. Plain getters and setters carry the column values. getWineImage loads the
 * linked WineImage lazily through the session's WineImage DAO and caches it against the key it was
 * loaded for. setWineImage writes the object and its location into image_id together. MerchantDao
 * passes the session in through __setDaoSession after a load or insert, which also enables delete,
 * update and refresh.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "MERCHANT".
 */
public class Merchant implements java.io.Serializable {

    private Long id;
    private String country;
    private java.util.Date created;
    private String name;
    private Integer status;
    private String description;
    private String state;
    private String shipping_estimate;
    private String image_id;
    /**
     * Cached related object, valid only while wineImage__resolvedKey equals image_id.
     */
    private WineImage wineImage;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MerchantDao myDao;

    /**
     * The image_id value that wineImage was last loaded or set for, compared on every getWineImage
     * call.
     */
    private transient String wineImage__resolvedKey;

    public Merchant() {
    }

    public Merchant(Long id) {
        this.id = id;
    }

    public Merchant(Long id, String country, java.util.Date created, String name, Integer status, String description, String state, String shipping_estimate, String image_id) {
        this.id = id;
        this.country = country;
        this.created = created;
        this.name = name;
        this.status = status;
        this.description = description;
        this.state = state;
        this.shipping_estimate = shipping_estimate;
        this.image_id = image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null and also stops getWineImage from loading anything.
        myDao = daoSession != null ? daoSession.getMerchantDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public java.util.Date getCreated() {
        return created;
    }

    public void setCreated(java.util.Date created) {
        this.created = created;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getShipping_estimate() {
        return shipping_estimate;
    }

    public void setShipping_estimate(String shipping_estimate) {
        this.shipping_estimate = shipping_estimate;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        // Changing image_id alone does not clear wineImage. On an attached Merchant, the next
        // getWineImage call sees the key mismatch and reloads.
        this.image_id = image_id;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Reloads only when attached and the key has changed. If "a" was resolved and image_id is
        // now "b", "b" is loaded; a repeat call with "b" returns the cache. A null resolved key
        // always counts as unresolved, so a null image_id loads again on every attached call.
        if (daoSession != null && (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key))) {
            // The load runs outside the lock; only the swap of object and key is synchronized, so
            // the two are written as a pair.
            WineImage wineImageNew = daoSession.getWineImageDao().load(__key);
            synchronized (this) {
                wineImage = wineImageNew;
                wineImage__resolvedKey = __key;
            }
        }
        return wineImage;
    }

    public void setWineImage(WineImage wineImage) {
        synchronized (this) {
            this.wineImage = wineImage;
            // image_id follows the object's getLocation value. Recording it as resolved stops the
            // next getWineImage from replacing the set object with a fresh load.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails for a Merchant that was never loaded or inserted through a DAO constructed with a
        // session.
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
