package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_VINTAGE".
 */
public class UserVintage implements java.io.Serializable {

    private Long id;
    private Integer cellar_count;
    private java.util.Date cellared_at;
    private java.util.Date created_at;
    private Long drinking_window_id;
    private Long local_id;
    private Long local_label_id;
    private String personal_note;
    private Long price_id;
    private Long review_id;
    private Long scan_location_id;
    private java.util.Date scanned_at;
    private java.util.Date updated_at;
    private Long user_id;
    private Long vintage_id;
    private java.util.Date wishlisted_at;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserVintageDao myDao;

    public UserVintage() {
    }

    public UserVintage(Long id) {
        this.id = id;
    }

    public UserVintage(Long id, Integer cellar_count, java.util.Date cellared_at, java.util.Date created_at, Long drinking_window_id, Long local_id, Long local_label_id, String personal_note, Long price_id, Long review_id, Long scan_location_id, java.util.Date scanned_at, java.util.Date updated_at, Long user_id, Long vintage_id, java.util.Date wishlisted_at) {
        this.id = id;
        this.cellar_count = cellar_count;
        this.cellared_at = cellared_at;
        this.created_at = created_at;
        this.drinking_window_id = drinking_window_id;
        this.local_id = local_id;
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
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserVintageDao() : null;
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

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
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
