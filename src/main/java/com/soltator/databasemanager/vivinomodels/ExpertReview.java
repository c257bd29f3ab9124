/*
 * Holds one EXPERT_REVIEW row: a key, a points score and two foreign keys, expertId for an
 * ExpertReviewer and vintageId for a vintage row. The expertId key and the cached expertReviewer
 * object are kept in step through expertReviewer__resolvedKey. The getter reloads through the
 * session whenever the key differs from the one last resolved, and the setter updates all three
 * together. The session fields are transient, so a deserialized instance stays detached until the
 * DAO attaches it again.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "EXPERT_REVIEW".
 */
public class ExpertReview implements java.io.Serializable {

    private Long id;
    private Long expertId;
    private Integer points;
    private Long vintageId;
    /**
     * Cached reviewer object; it is current only while expertReviewer__resolvedKey equals
     * expertId.
     */
    private ExpertReviewer expertReviewer;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExpertReviewDao myDao;

    /**
     * The expertId value the cache was last filled for; because it is transient, it is null after
     * deserialization and the first attached access reloads.
     */
    private transient Long expertReviewer__resolvedKey;

    public ExpertReview() {
    }

    public ExpertReview(Long id) {
        this.id = id;
    }

    public ExpertReview(Long id, Long expertId, Integer points, Long vintageId) {
        this.id = id;
        this.expertId = expertId;
        this.points = points;
        this.vintageId = vintageId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getExpertReviewDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getExpertId() {
        return expertId;
    }

    public void setExpertId(Long expertId) {
        this.expertId = expertId;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public ExpertReviewer getExpertReviewer() {
        Long __key = this.expertId;
        // Reloads when the entity is attached and the key has changed since the last resolve, e.g.
        // setExpertId moves it from 5 to 7. A null expertId leaves the resolved key null, so every
        // attached call repeats the load.
        if (daoSession != null && (expertReviewer__resolvedKey == null || !expertReviewer__resolvedKey.equals(__key))) {
            ExpertReviewer expertReviewerNew = daoSession.getExpertReviewerDao().load(__key);
            // The database load happens outside the lock; the lock only makes the cached object
            // and its key change together.
            synchronized (this) {
                expertReviewer = expertReviewerNew;
                expertReviewer__resolvedKey = __key;
            }
        }
        return expertReviewer;
    }

    public void setExpertReviewer(ExpertReviewer expertReviewer) {
        synchronized (this) {
            this.expertReviewer = expertReviewer;
            // Taking the key from the reviewer and marking it resolved means the getter will not
            // reload; a reviewer not yet inserted has a null id, which nulls expertId.
            expertId = expertReviewer == null ? null : expertReviewer.getId();
            expertReviewer__resolvedKey = expertId;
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
