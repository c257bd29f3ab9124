/*
 * Holds one row of the WINE_IMAGE table. The row has a location string, which is the primary key,
 * plus fifteen image URIs. Each URI is kept internally as a String and converted to and from
 * android.net.Uri at the accessor boundary. WineImageDao builds instances with the
 * sixteen-argument constructor or refills them through the setters when reading rows, and reads
 * them back through the getters when binding statements. Once the DAO attaches an instance through
 * __setDaoSession, delete, update and refresh forward to that DAO; until then they throw.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_IMAGE".
 */
public class WineImage implements java.io.Serializable {

    /**
     * Each image field holds either the Uri's toString() form or null. Null stands for an absent
     * Uri both here and in the database, where bindValues leaves that column's parameter unbound.
     */
    private String location;
    private String bottle_large;
    private String bottle_medium;
    private String bottle_medium_square;
    private String bottle_small;
    private String bottle_small_square;
    private String label_large;
    private String label_medium;
    private String label_medium_square;
    private String label_small_square;
    private String variation_large;
    private String variation_medium;
    private String variation_medium_square;
    private String variation_small;
    private String variation_small_square;
    private String placeholder;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineImageDao myDao;

    /**
     * Leaves every field null, including the location key, so WineImageDao.hasKey reports false
     * for such an instance until setLocation is called.
     */
    public WineImage() {
    }

    /**
     * Leaves every image field null, so a row persisted from this instance has only its LOCATION
     * column set.
     */
    public WineImage(String location) {
        this.location = location;
    }

    /**
     * Parameter order matches the DAO's column order, location first and placeholder last, because
     * WineImageDao.readEntity passes its sixteen decoded cursor values positionally. Since all
     * fifteen image parameters share the Uri type, swapping two of them would compile and silently
     * store images under the wrong field.
     */
    public WineImage(String location, Uri bottle_large, Uri bottle_medium, Uri bottle_medium_square, Uri bottle_small, Uri bottle_small_square, Uri label_large, Uri label_medium, Uri label_medium_square, Uri label_small_square, Uri variation_large, Uri variation_medium, Uri variation_medium_square, Uri variation_small, Uri variation_small_square, Uri placeholder) {
        this.location = location;
        // Each argument is null-checked before toString(), so a null Uri becomes a null field
        // instead of throwing a NullPointerException; the same check repeats for every image
        // parameter.
        this.bottle_large = bottle_large != null ? bottle_large.toString() : null;
        this.bottle_medium = bottle_medium != null ? bottle_medium.toString() : null;
        this.bottle_medium_square = bottle_medium_square != null ? bottle_medium_square.toString() : null;
        this.bottle_small = bottle_small != null ? bottle_small.toString() : null;
        this.bottle_small_square = bottle_small_square != null ? bottle_small_square.toString() : null;
        this.label_large = label_large != null ? label_large.toString() : null;
        this.label_medium = label_medium != null ? label_medium.toString() : null;
        this.label_medium_square = label_medium_square != null ? label_medium_square.toString() : null;
        this.label_small_square = label_small_square != null ? label_small_square.toString() : null;
        this.variation_large = variation_large != null ? variation_large.toString() : null;
        this.variation_medium = variation_medium != null ? variation_medium.toString() : null;
        this.variation_medium_square = variation_medium_square != null ? variation_medium_square.toString() : null;
        this.variation_small = variation_small != null ? variation_small.toString() : null;
        this.variation_small_square = variation_small_square != null ? variation_small_square.toString() : null;
        this.placeholder = placeholder != null ? placeholder.toString() : null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, which detaches the entity so that delete, update and
        // refresh throw DaoException. WineImageDao.attachEntity is the caller that passes its own
        // session here. Both fields are transient, so a deserialized copy starts detached and
        // needs this call again before the active operations work.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineImageDao() : null;
    }

    public String getLocation() {
        return location;
    }

    /**
     * location is the value the DAO returns from getKey and checks in hasKey, so changing it
     * changes which row the entity identifies.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Parses the stored string on every call, so each call returns a new Uri object, and a null
     * field yields null rather than an empty Uri. Every other Uri getter below follows this
     * pattern.
     */
    public Uri getBottle_large() {
        return bottle_large != null ? android.net.Uri.parse(bottle_large) : null;
    }

    /**
     * Stores the Uri's string form, so passing null clears the field and the next update writes
     * NULL to that column. The other Uri setters work the same way.
     */
    public void setBottle_large(Uri bottle_large) {
        this.bottle_large = bottle_large != null ? bottle_large.toString() : null;
    }

    public Uri getBottle_medium() {
        return bottle_medium != null ? android.net.Uri.parse(bottle_medium) : null;
    }

    public void setBottle_medium(Uri bottle_medium) {
        this.bottle_medium = bottle_medium != null ? bottle_medium.toString() : null;
    }

    public Uri getBottle_medium_square() {
        return bottle_medium_square != null ? android.net.Uri.parse(bottle_medium_square) : null;
    }

    public void setBottle_medium_square(Uri bottle_medium_square) {
        this.bottle_medium_square = bottle_medium_square != null ? bottle_medium_square.toString() : null;
    }

    public Uri getBottle_small() {
        return bottle_small != null ? android.net.Uri.parse(bottle_small) : null;
    }

    public void setBottle_small(Uri bottle_small) {
        this.bottle_small = bottle_small != null ? bottle_small.toString() : null;
    }

    public Uri getBottle_small_square() {
        return bottle_small_square != null ? android.net.Uri.parse(bottle_small_square) : null;
    }

    public void setBottle_small_square(Uri bottle_small_square) {
        this.bottle_small_square = bottle_small_square != null ? bottle_small_square.toString() : null;
    }

    public Uri getLabel_large() {
        return label_large != null ? android.net.Uri.parse(label_large) : null;
    }

    public void setLabel_large(Uri label_large) {
        this.label_large = label_large != null ? label_large.toString() : null;
    }

    public Uri getLabel_medium() {
        return label_medium != null ? android.net.Uri.parse(label_medium) : null;
    }

    public void setLabel_medium(Uri label_medium) {
        this.label_medium = label_medium != null ? label_medium.toString() : null;
    }

    public Uri getLabel_medium_square() {
        return label_medium_square != null ? android.net.Uri.parse(label_medium_square) : null;
    }

    public void setLabel_medium_square(Uri label_medium_square) {
        this.label_medium_square = label_medium_square != null ? label_medium_square.toString() : null;
    }

    public Uri getLabel_small_square() {
        return label_small_square != null ? android.net.Uri.parse(label_small_square) : null;
    }

    public void setLabel_small_square(Uri label_small_square) {
        this.label_small_square = label_small_square != null ? label_small_square.toString() : null;
    }

    public Uri getVariation_large() {
        return variation_large != null ? android.net.Uri.parse(variation_large) : null;
    }

    public void setVariation_large(Uri variation_large) {
        this.variation_large = variation_large != null ? variation_large.toString() : null;
    }

    public Uri getVariation_medium() {
        return variation_medium != null ? android.net.Uri.parse(variation_medium) : null;
    }

    public void setVariation_medium(Uri variation_medium) {
        this.variation_medium = variation_medium != null ? variation_medium.toString() : null;
    }

    public Uri getVariation_medium_square() {
        return variation_medium_square != null ? android.net.Uri.parse(variation_medium_square) : null;
    }

    public void setVariation_medium_square(Uri variation_medium_square) {
        this.variation_medium_square = variation_medium_square != null ? variation_medium_square.toString() : null;
    }

    public Uri getVariation_small() {
        return variation_small != null ? android.net.Uri.parse(variation_small) : null;
    }

    public void setVariation_small(Uri variation_small) {
        this.variation_small = variation_small != null ? variation_small.toString() : null;
    }

    public Uri getVariation_small_square() {
        return variation_small_square != null ? android.net.Uri.parse(variation_small_square) : null;
    }

    public void setVariation_small_square(Uri variation_small_square) {
        this.variation_small_square = variation_small_square != null ? variation_small_square.toString() : null;
    }

    /**
     * Like the other getters, this is what WineImageDao.bindValues reads when writing the last
     * column, PLACEHOLDER.
     */
    public Uri getPlaceholder() {
        return placeholder != null ? android.net.Uri.parse(placeholder) : null;
    }

    public void setPlaceholder(Uri placeholder) {
        this.placeholder = placeholder != null ? placeholder.toString() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is assigned only in __setDaoSession, so an entity created with new and never
        // attached through the DAO fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Forwards the entity itself; the base DAO identifies the row through getKey, i.e. the
        // current location value.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Same detached check as delete, since update also needs the DAO that attached this
        // entity.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all sixteen fields back through WineImageDao.bindValues, so image fields that are
        // null become NULL columns.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Same detached check, because refresh must reload from the DAO's database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the row for this entity's key and overwrites its fields through the DAO's read
        // path, so unsaved changes on this instance are replaced.
        myDao.refresh(this);
    }

}
