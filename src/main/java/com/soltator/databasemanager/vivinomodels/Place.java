/*
 * Holds one place record with its counts, coordinates, external identifiers and an Address, and
 * can delete, update or refresh itself through a PlaceDao. __setDaoSession attaches the object by
 * storing the session and looking up its PlaceDao. Until that happens with a non-null session, the
 * three active methods throw DaoException. The class is Serializable, but the session and DAO
 * fields are transient, so a deserialized instance comes back detached and must be attached again.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class Place implements Serializable {

    private Long local_id;
    private Long id;
    private String name;
    private String category;
    private String website;
    /**
     * The boxed fields (local_id, id, lat, lng) can be null. The primitive flags and counts
     * cannot; they default to false and 0 after the no-argument constructor.
     */
    private boolean has_verified_wine_list;
    private boolean sells_wine;
    private Double lat;
    private Double lng;
    private long vintages_count;
    private long bought_vintages_count;
    private long user_vintages_count;
    private String foursquare;
    private String google_places;
    private boolean online;
    private Address address;

    /** session this entity is attached to */
    private transient DaoSession daoSession;

    /** used for active entity operations */
    private transient PlaceDao myDao;

    /**
     * A fixed serialVersionUID keeps older serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1226472456722776147L;

    public Place() {
    }

    /**
     * Sets only local_id; every other field keeps its default of null, false or 0.
     */
    public Place(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Assigns every field from the argument of the same name, and the Address reference is stored
     * as given.
     */
    public Place(Long local_id, Long id, String name, String category, String website, boolean has_verified_wine_list, boolean sells_wine, Double lat, Double lng, long vintages_count, long bought_vintages_count, long user_vintages_count, String foursquare, String google_places, boolean online, Address address) {
        this.local_id = local_id;
        this.id = id;
        this.name = name;
        this.category = category;
        this.website = website;
        this.has_verified_wine_list = has_verified_wine_list;
        this.sells_wine = sells_wine;
        this.lat = lat;
        this.lng = lng;
        this.vintages_count = vintages_count;
        this.bought_vintages_count = bought_vintages_count;
        this.user_vintages_count = user_vintages_count;
        this.foursquare = foursquare;
        this.google_places = google_places;
        this.online = online;
        this.address = address;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so that delete, update and
        // refresh throw again.
        myDao = daoSession != null ? daoSession.getPlaceDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public boolean getHas_verified_wine_list() {
        return has_verified_wine_list;
    }

    public void setHas_verified_wine_list(boolean has_verified_wine_list) {
        this.has_verified_wine_list = has_verified_wine_list;
    }

    public boolean getSells_wine() {
        return sells_wine;
    }

    public void setSells_wine(boolean sells_wine) {
        this.sells_wine = sells_wine;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public long getVintages_count() {
        return vintages_count;
    }

    public void setVintages_count(long vintages_count) {
        this.vintages_count = vintages_count;
    }

    public long getBought_vintages_count() {
        return bought_vintages_count;
    }

    public void setBought_vintages_count(long bought_vintages_count) {
        this.bought_vintages_count = bought_vintages_count;
    }

    public long getUser_vintages_count() {
        return user_vintages_count;
    }

    public void setUser_vintages_count(long user_vintages_count) {
        this.user_vintages_count = user_vintages_count;
    }

    public String getFoursquare() {
        return foursquare;
    }

    public void setFoursquare(String foursquare) {
        this.foursquare = foursquare;
    }

    public String getGoogle_places() {
        return google_places;
    }

    public void setGoogle_places(String google_places) {
        this.google_places = google_places;
    }

    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Convenient call for {@link PlaceDao#delete(Object)}.
     * Entity must be attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession gets a non-null session. It is also null after
        // deserialization, because the field is transient.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link PlaceDao#update(Object)}.
     * Entity must be attached to an entity context.
     */
    public void update() {
        // Same attachment check as delete. The update writes this object's current field values to
        // its existing row through the DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link PlaceDao#refresh(Object)}.
     * Entity must be attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // This reloads the fields from the database row, overwriting any unsaved changes made on
        // this object.
        myDao.refresh(this);
    }

}
