/*
 * Holds one REVIEW row, keyed by local_id, with a separate id column and four foreign keys that
 * resolve lazily to Activity, UserVintage, User and Vintage. ReviewDao fills the fields and
 * attaches the session. Each relation getter then loads its target through the session's DAO when
 * the cached key no longer matches the current foreign key, and each setter stores the object and
 * its key together. A detached Review returns only what the setters stored, and its delete, update
 * and refresh throw DaoException. Session fields and resolved keys are transient, so a
 * deserialized Review is detached and has nothing marked as resolved.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "REVIEW".
 */
public class Review implements java.io.Serializable {

    /**
     * Primary key of the table, filled from the SQLite row id after insert. The id field below is
     * an ordinary column and is not used as the key.
     */
    private Long local_id;
    private Long id;
    private Long activityId;
    /**
     * ReviewDao stores this as milliseconds since the epoch in an INTEGER column.
     */
    private java.util.Date created_at;
    private String note;
    /**
     * Stored in a REAL column: it goes in as a double and comes back out as a float.
     */
    private Float rating;
    private Long userId;
    /**
     * Matched against UserVintage's local_id, not its id, unlike the other three links.
     */
    private Long user_vintage_id;
    private Long vintageId;
    private String language;
    private String colorMetadata;
    private Activity review_activity;
    private UserVintage userVintage;
    private User review_user;
    private Vintage review_vintage;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ReviewDao myDao;

    /**
     * Each resolved key records the foreign key its cached object was loaded or set for. Null
     * means unresolved, so an attached entity looks the object up again on the next getter call.
     */
    private transient Long review_activity__resolvedKey;
    private transient Long userVintage__resolvedKey;
    private transient Long review_user__resolvedKey;
    private transient Long review_vintage__resolvedKey;

    public Review() {
    }

    public Review(Long local_id) {
        this.local_id = local_id;
    }

    public Review(Long local_id, Long id, Long activityId, java.util.Date created_at, String note, Float rating, Long userId, Long user_vintage_id, Long vintageId, String language, String colorMetadata) {
        this.local_id = local_id;
        this.id = id;
        this.activityId = activityId;
        this.created_at = created_at;
        this.note = note;
        this.rating = rating;
        this.userId = userId;
        this.user_vintage_id = user_vintage_id;
        this.vintageId = vintageId;
        this.language = language;
        this.colorMetadata = colorMetadata;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, setting both the session and myDao to null.
        myDao = daoSession != null ? daoSession.getReviewDao() : null;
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

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getColorMetadata() {
        return colorMetadata;
    }

    public void setColorMetadata(String colorMetadata) {
        this.colorMetadata = colorMetadata;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Activity getReview_activity() {
        Long __key = this.activityId;
        // Example: after setActivityId(7) while 5 is the cached key, this branch loads the
        // Activity for 7 and records 7. While activityId stays null, the resolved key stays null,
        // so each call on an attached entity repeats the lookup.
        if (daoSession != null && (review_activity__resolvedKey == null || !review_activity__resolvedKey.equals(__key))) {
            Activity review_activityNew = daoSession.getActivityDao().load(__key);
            // The lookup happens outside the lock; the lock only keeps the object and its key in
            // step.
            synchronized (this) {
                review_activity = review_activityNew;
                review_activity__resolvedKey = __key;
            }
        }
        return review_activity;
    }

    public void setReview_activity(Activity review_activity) {
        synchronized (this) {
            this.review_activity = review_activity;
            // The foreign key is taken from the object, so the column ReviewDao writes follows the
            // assigned Activity. Passing null clears both.
            activityId = review_activity == null ? null : review_activity.getId();
            review_activity__resolvedKey = activityId;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public UserVintage getUserVintage() {
        Long __key = this.user_vintage_id;
        if (daoSession != null && (userVintage__resolvedKey == null || !userVintage__resolvedKey.equals(__key))) {
            UserVintage userVintageNew = daoSession.getUserVintageDao().load(__key);
            synchronized (this) {
                userVintage = userVintageNew;
                userVintage__resolvedKey = __key;
            }
        }
        return userVintage;
    }

    public void setUserVintage(UserVintage userVintage) {
        synchronized (this) {
            this.userVintage = userVintage;
            // Uses getLocal_id, the same UserVintage key that getUserVintage loads by.
            user_vintage_id = userVintage == null ? null : userVintage.getLocal_id();
            userVintage__resolvedKey = user_vintage_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public User getReview_user() {
        Long __key = this.userId;
        if (daoSession != null && (review_user__resolvedKey == null || !review_user__resolvedKey.equals(__key))) {
            User review_userNew = daoSession.getUserDao().load(__key);
            synchronized (this) {
                review_user = review_userNew;
                review_user__resolvedKey = __key;
            }
        }
        return review_user;
    }

    public void setReview_user(User review_user) {
        synchronized (this) {
            this.review_user = review_user;
            // The user's id becomes both userId and the resolved key, so the next getReview_user
            // returns this object without a lookup.
            userId = review_user == null ? null : review_user.getId();
            review_user__resolvedKey = userId;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Vintage getReview_vintage() {
        Long __key = this.vintageId;
        // Reloads only on an attached entity whose cached key differs from vintageId, for example
        // after setVintageId changed it.
        if (daoSession != null && (review_vintage__resolvedKey == null || !review_vintage__resolvedKey.equals(__key))) {
            Vintage review_vintageNew = daoSession.getVintageDao().load(__key);
            synchronized (this) {
                review_vintage = review_vintageNew;
                review_vintage__resolvedKey = __key;
            }
        }
        return review_vintage;
    }

    public void setReview_vintage(Vintage review_vintage) {
        synchronized (this) {
            this.review_vintage = review_vintage;
            vintageId = review_vintage == null ? null : review_vintage.getId();
            review_vintage__resolvedKey = vintageId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until ReviewDao attaches this entity, and again after
        // __setDaoSession(null).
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
