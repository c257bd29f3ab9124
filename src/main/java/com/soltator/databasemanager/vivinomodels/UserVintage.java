/*
 * Keeps one user's record for a wine vintage as a greenDAO entity whose fields mirror one
 * USER_VINTAGE row, with seven to-one relations fetched lazily through an attached DaoSession.
 * UserVintageDao fills the fields through the full constructor or the setters, and on attach calls
 * __setDaoSession, which also gives delete, update and refresh their DAO. Each relation pairs a
 * cached object with a transient resolvedKey, and its getter loads again whenever the foreign-key
 * field no longer equals that key. Each relation setter writes the object, the foreign key and the
 * resolvedKey together under the instance lock. With no session, getters return only what was set
 * and the active operations throw.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_VINTAGE".
 */
public class UserVintage implements java.io.Serializable {

    /**
     * Primary key, null until the row is inserted, when the DAO writes the SQLite row id here;
     * setLocal_corrections also rewrites it.
     */
    private Long local_id;
    /**
     * Stored in its own ID column but never used as this entity's key; getKey, update, delete and
     * refresh all go by local_id.
     */
    private Long id;
    // A wine the user adds has no bottles in the cellar until some are added.
    private Integer cellar_count = 0;
    /**
     * Every Date field is stored by the DAO as epoch milliseconds, and a null Date is stored as
     * SQL NULL.
     */
    private java.util.Date cellared_at;
    private java.util.Date created_at;
    private Long drinking_window_id;
    /**
     * Foreign key that getLabelScan loads by and setLabelScan writes.
     */
    private Long local_label_id;
    private String personal_note;
    private Long price_id;
    private Long review_id;
    /**
     * Key of the related Place: getPlace loads by this value and setPlace writes it.
     */
    private Long scan_location_id;
    private java.util.Date scanned_at;
    private java.util.Date updated_at;
    private Long user_id;
    private Long vintage_id;
    private java.util.Date wishlisted_at;
    /**
     * Neither read nor written by the place relation, so setPlace leaves this value as it was.
     */
    private Long place_id;
    /**
     * Cached related objects; each is current only while its matching resolvedKey equals the
     * foreign key its getter reads.
     */
    private Vintage local_vintage;
    private Corrections local_corrections;
    private Review local_review;
    private Price local_price;
    private LabelScan labelScan;
    private Place place;
    private DrinkingWindow drinkingWindow;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserVintageDao myDao;

    /**
     * Key each cached relation was last loaded or set for; being transient, a deserialized copy
     * starts at null and loads again on first access once a session is attached.
     */
    private transient Long local_vintage__resolvedKey;
    private transient Long local_corrections__resolvedKey;
    private transient Long local_review__resolvedKey;
    private transient Long local_price__resolvedKey;
    private transient Long labelScan__resolvedKey;
    private transient Long place__resolvedKey;
    private transient Long drinkingWindow__resolvedKey;

    /**
     * Leaves every field null except cellar_count, which starts at 0.
     */
    public UserVintage() {
    }

    public UserVintage(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * UserVintageDao.readEntity calls this in column order; a NULL CELLAR_COUNT arrives here as
     * null and replaces the 0 default.
     */
    public UserVintage(Long local_id, Long id, Integer cellar_count, java.util.Date cellared_at, java.util.Date created_at, Long drinking_window_id, Long local_label_id, String personal_note, Long price_id, Long review_id, Long scan_location_id, java.util.Date scanned_at, java.util.Date updated_at, Long user_id, Long vintage_id, java.util.Date wishlisted_at, Long place_id) {
        this.local_id = local_id;
        this.id = id;
        this.cellar_count = cellar_count;
        this.cellared_at = cellared_at;
        this.created_at = created_at;
        this.drinking_window_id = drinking_window_id;
        this.local_label_id = local_label_id;
        this.personal_note = personal_note;
        this.price_id = price_id;
        this.review_id = review_id;
        this.scan_location_id = scan_location_id;
        this.scanned_at = scanned_at;
        this.updated_at = updated_at;
        this.user_id = user_id;
        this.vintage_id = vintage_id;
        this.wishlisted_at = wishlisted_at;
        this.place_id = place_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getUserVintageDao() : null;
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

    public Integer getCellar_count() {
        return cellar_count;
    }

    public void setCellar_count(Integer cellar_count) {
        this.cellar_count = cellar_count;
    }

    public java.util.Date getCellared_at() {
        return cellared_at;
    }

    public void setCellared_at(java.util.Date cellared_at) {
        this.cellared_at = cellared_at;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public void setDrinking_window_id(Long drinking_window_id) {
        this.drinking_window_id = drinking_window_id;
    }

    public Long getLocal_label_id() {
        return local_label_id;
    }

    public void setLocal_label_id(Long local_label_id) {
        this.local_label_id = local_label_id;
    }

    public String getPersonal_note() {
        return personal_note;
    }

    public void setPersonal_note(String personal_note) {
        this.personal_note = personal_note;
    }

    public Long getPrice_id() {
        return price_id;
    }

    public void setPrice_id(Long price_id) {
        this.price_id = price_id;
    }

    public Long getReview_id() {
        return review_id;
    }

    public void setReview_id(Long review_id) {
        this.review_id = review_id;
    }

    public Long getScan_location_id() {
        return scan_location_id;
    }

    public void setScan_location_id(Long scan_location_id) {
        this.scan_location_id = scan_location_id;
    }

    public java.util.Date getScanned_at() {
        return scanned_at;
    }

    public void setScanned_at(java.util.Date scanned_at) {
        this.scanned_at = scanned_at;
    }

    public java.util.Date getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(java.util.Date updated_at) {
        this.updated_at = updated_at;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public java.util.Date getWishlisted_at() {
        return wishlisted_at;
    }

    public void setWishlisted_at(java.util.Date wishlisted_at) {
        this.wishlisted_at = wishlisted_at;
    }

    public Long getPlace_id() {
        return place_id;
    }

    public void setPlace_id(Long place_id) {
        this.place_id = place_id;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Vintage getLocal_vintage() {
        // Example: with vintage_id 7 and no resolved key, Vintage 7 is loaded and cached; later
        // calls return the cache until vintage_id becomes, say, 9, and the next call loads again.
        // While vintage_id is null the resolved key stays null too, so every call loads again.
        Long __key = this.vintage_id;
        if (daoSession != null && (local_vintage__resolvedKey == null || !local_vintage__resolvedKey.equals(__key))) {
            // The load runs outside the lock; only the two assignments below are locked, so the
            // object and its key are always replaced as a pair.
            Vintage local_vintageNew = daoSession.getVintageDao().load(__key);
            synchronized (this) {
                local_vintage = local_vintageNew;
                local_vintage__resolvedKey = __key;
            }
        }
        return local_vintage;
    }

    public void setLocal_vintage(Vintage local_vintage) {
        synchronized (this) {
            this.local_vintage = local_vintage;
            // The given object becomes the cache without a load; passing null clears the foreign
            // key as well.
            vintage_id = local_vintage == null ? null : local_vintage.getId();
            local_vintage__resolvedKey = vintage_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Corrections getLocal_corrections() {
        // Keyed on local_id, this entity's own primary key, so the Corrections row is looked up by
        // the same number.
        Long __key = this.local_id;
        if (daoSession != null && (local_corrections__resolvedKey == null || !local_corrections__resolvedKey.equals(__key))) {
            Corrections local_correctionsNew = daoSession.getCorrectionsDao().load(__key);
            synchronized (this) {
                local_corrections = local_correctionsNew;
                local_corrections__resolvedKey = __key;
            }
        }
        return local_corrections;
    }

    public void setLocal_corrections(Corrections local_corrections) {
        synchronized (this) {
            this.local_corrections = local_corrections;
            // This writes the primary key: local_id becomes the Corrections' userVintageId, or
            // null when null is passed, which changes the row that update, delete and refresh
            // address.
            local_id = local_corrections == null ? null : local_corrections.getUserVintageId();
            local_corrections__resolvedKey = local_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Review getLocal_review() {
        Long __key = this.review_id;
        if (daoSession != null && (local_review__resolvedKey == null || !local_review__resolvedKey.equals(__key))) {
            Review local_reviewNew = daoSession.getReviewDao().load(__key);
            synchronized (this) {
                local_review = local_reviewNew;
                local_review__resolvedKey = __key;
            }
        }
        return local_review;
    }

    public void setLocal_review(Review local_review) {
        synchronized (this) {
            this.local_review = local_review;
            // The foreign key comes from the Review's getLocal_id, not from an id field.
            review_id = local_review == null ? null : local_review.getLocal_id();
            local_review__resolvedKey = review_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Price getLocal_price() {
        Long __key = this.price_id;
        if (daoSession != null && (local_price__resolvedKey == null || !local_price__resolvedKey.equals(__key))) {
            Price local_priceNew = daoSession.getPriceDao().load(__key);
            synchronized (this) {
                local_price = local_priceNew;
                local_price__resolvedKey = __key;
            }
        }
        return local_price;
    }

    public void setLocal_price(Price local_price) {
        synchronized (this) {
            this.local_price = local_price;
            // Takes Price.getId(), so a Price whose id is null leaves price_id null.
            price_id = local_price == null ? null : local_price.getId();
            local_price__resolvedKey = price_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public LabelScan getLabelScan() {
        Long __key = this.local_label_id;
        if (daoSession != null && (labelScan__resolvedKey == null || !labelScan__resolvedKey.equals(__key))) {
            LabelScan labelScanNew = daoSession.getLabelScanDao().load(__key);
            synchronized (this) {
                labelScan = labelScanNew;
                labelScan__resolvedKey = __key;
            }
        }
        return labelScan;
    }

    public void setLabelScan(LabelScan labelScan) {
        synchronized (this) {
            this.labelScan = labelScan;
            // The foreign key comes from the LabelScan's getLocal_id.
            local_label_id = labelScan == null ? null : labelScan.getLocal_id();
            labelScan__resolvedKey = local_label_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Place getPlace() {
        // The place is the one the wine was had at, kept as scan_location_id (as the place screens and feeds set and read it).
        Long __key = this.scan_location_id;
        if (daoSession != null && (place__resolvedKey == null || !place__resolvedKey.equals(__key))) {
            Place placeNew = daoSession.getPlaceDao().load(__key);
            synchronized (this) {
                place = placeNew;
                place__resolvedKey = __key;
            }
        }
        return place;
    }

    public void setPlace(Place place) {
        synchronized (this) {
            this.place = place;
            // Writes scan_location_id from the Place's local_id; place_id keeps its old value.
            scan_location_id = place == null ? null : place.getLocal_id();
            place__resolvedKey = scan_location_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public DrinkingWindow getDrinkingWindow() {
        Long __key = this.drinking_window_id;
        if (daoSession != null && (drinkingWindow__resolvedKey == null || !drinkingWindow__resolvedKey.equals(__key))) {
            DrinkingWindow drinkingWindowNew = daoSession.getDrinkingWindowDao().load(__key);
            synchronized (this) {
                drinkingWindow = drinkingWindowNew;
                drinkingWindow__resolvedKey = __key;
            }
        }
        return drinkingWindow;
    }

    public void setDrinkingWindow(DrinkingWindow drinkingWindow) {
        synchronized (this) {
            this.drinkingWindow = drinkingWindow;
            // Takes DrinkingWindow.getId(), so the cache and the foreign key always change
            // together.
            drinking_window_id = drinkingWindow == null ? null : drinkingWindow.getId();
            drinkingWindow__resolvedKey = drinking_window_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session, so a new or deserialized
        // instance throws here.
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
        // Writes every column of this object to the row with the same local_id.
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
        // Reads the row with the same local_id back into this object, overwriting any unsaved
        // field changes.
        myDao.refresh(this);
    }

}
