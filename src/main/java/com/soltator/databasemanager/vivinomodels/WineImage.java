package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_IMAGE".
 */
public class WineImage implements java.io.Serializable {

    private String location;
    private Uri bottle_large;
    private Uri bottle_medium;
    private Uri bottle_medium_square;
    private Uri bottle_small;
    private Uri bottle_small_square;
    private Uri label_large;
    private Uri label_medium;
    private Uri label_medium_square;
    private Uri label_small_square;
    private Uri variation_large;
    private Uri variation_medium;
    private Uri variation_medium_square;
    private Uri variation_small;
    private Uri variation_small_square;
    private Uri placeholder;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineImageDao myDao;

    public WineImage() {
    }

    public WineImage(String location) {
        this.location = location;
    }

    public WineImage(String location, Uri bottle_large, Uri bottle_medium, Uri bottle_medium_square, Uri bottle_small, Uri bottle_small_square, Uri label_large, Uri label_medium, Uri label_medium_square, Uri label_small_square, Uri variation_large, Uri variation_medium, Uri variation_medium_square, Uri variation_small, Uri variation_small_square, Uri placeholder) {
        this.location = location;
        this.bottle_large = bottle_large;
        this.bottle_medium = bottle_medium;
        this.bottle_medium_square = bottle_medium_square;
        this.bottle_small = bottle_small;
        this.bottle_small_square = bottle_small_square;
        this.label_large = label_large;
        this.label_medium = label_medium;
        this.label_medium_square = label_medium_square;
        this.label_small_square = label_small_square;
        this.variation_large = variation_large;
        this.variation_medium = variation_medium;
        this.variation_medium_square = variation_medium_square;
        this.variation_small = variation_small;
        this.variation_small_square = variation_small_square;
        this.placeholder = placeholder;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineImageDao() : null;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Uri getBottle_large() {
        return bottle_large;
    }

    public void setBottle_large(Uri bottle_large) {
        this.bottle_large = bottle_large;
    }

    public Uri getBottle_medium() {
        return bottle_medium;
    }

    public void setBottle_medium(Uri bottle_medium) {
        this.bottle_medium = bottle_medium;
    }

    public Uri getBottle_medium_square() {
        return bottle_medium_square;
    }

    public void setBottle_medium_square(Uri bottle_medium_square) {
        this.bottle_medium_square = bottle_medium_square;
    }

    public Uri getBottle_small() {
        return bottle_small;
    }

    public void setBottle_small(Uri bottle_small) {
        this.bottle_small = bottle_small;
    }

    public Uri getBottle_small_square() {
        return bottle_small_square;
    }

    public void setBottle_small_square(Uri bottle_small_square) {
        this.bottle_small_square = bottle_small_square;
    }

    public Uri getLabel_large() {
        return label_large;
    }

    public void setLabel_large(Uri label_large) {
        this.label_large = label_large;
    }

    public Uri getLabel_medium() {
        return label_medium;
    }

    public void setLabel_medium(Uri label_medium) {
        this.label_medium = label_medium;
    }

    public Uri getLabel_medium_square() {
        return label_medium_square;
    }

    public void setLabel_medium_square(Uri label_medium_square) {
        this.label_medium_square = label_medium_square;
    }

    public Uri getLabel_small_square() {
        return label_small_square;
    }

    public void setLabel_small_square(Uri label_small_square) {
        this.label_small_square = label_small_square;
    }

    public Uri getVariation_large() {
        return variation_large;
    }

    public void setVariation_large(Uri variation_large) {
        this.variation_large = variation_large;
    }

    public Uri getVariation_medium() {
        return variation_medium;
    }

    public void setVariation_medium(Uri variation_medium) {
        this.variation_medium = variation_medium;
    }

    public Uri getVariation_medium_square() {
        return variation_medium_square;
    }

    public void setVariation_medium_square(Uri variation_medium_square) {
        this.variation_medium_square = variation_medium_square;
    }

    public Uri getVariation_small() {
        return variation_small;
    }

    public void setVariation_small(Uri variation_small) {
        this.variation_small = variation_small;
    }

    public Uri getVariation_small_square() {
        return variation_small_square;
    }

    public void setVariation_small_square(Uri variation_small_square) {
        this.variation_small_square = variation_small_square;
    }

    public Uri getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(Uri placeholder) {
        this.placeholder = placeholder;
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
