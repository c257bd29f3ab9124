/*
 * Holds one WINE_CRITIC_REVIEW row: a review date, a raw and a normalized score, and two foreign
 * keys. wine_critic_id backs a lazily loaded to-one link to WineCritic. getWineCritic loads the
 * critic through the session only when that id has changed since the last lookup, and
 * setWineCritic updates the object, the id and the resolved key together. vintage_id is only
 * stored here; WineCriticReviewDao queries on it to build a vintage's list of reviews.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_CRITIC_REVIEW".
 */
public class WineCriticReview implements java.io.Serializable {

    private Long id;
    /**
     * Saved as epoch milliseconds in an INTEGER column, so only millisecond precision survives a
     * round trip.
     */
    private java.util.Date reviewed_at;
    private Float score;
    private Float score_normalized;
    /**
     * Foreign key to WineCritic.id; changing it directly makes the next getWineCritic reload.
     */
    private Long wine_critic_id;
    /**
     * Column the to-many "wineCriticReviewList" query filters on.
     */
    private Long vintage_id;
    private WineCritic wineCritic;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineCriticReviewDao myDao;

    /**
     * wine_critic_id value the cached wineCritic belongs to; null means nothing resolved yet.
     */
    private transient Long wineCritic__resolvedKey;

    public WineCriticReview() {
    }

    public WineCriticReview(Long id) {
        this.id = id;
    }

    public WineCriticReview(Long id, java.util.Date reviewed_at, Float score, Float score_normalized, Long wine_critic_id, Long vintage_id) {
        this.id = id;
        this.reviewed_at = reviewed_at;
        this.score = score;
        this.score_normalized = score_normalized;
        this.wine_critic_id = wine_critic_id;
        this.vintage_id = vintage_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineCriticReviewDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getReviewed_at() {
        return reviewed_at;
    }

    public void setReviewed_at(java.util.Date reviewed_at) {
        this.reviewed_at = reviewed_at;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Float getScore_normalized() {
        return score_normalized;
    }

    public void setScore_normalized(Float score_normalized) {
        this.score_normalized = score_normalized;
    }

    public Long getWine_critic_id() {
        return wine_critic_id;
    }

    public void setWine_critic_id(Long wine_critic_id) {
        this.wine_critic_id = wine_critic_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineCritic getWineCritic() {
        Long __key = this.wine_critic_id;
        // Example: resolved for critic 5, then setWine_critic_id(7) gives 5 != 7, so the critic is
        // loaded again. With no session the last set or loaded value is returned.
        if (daoSession != null && (wineCritic__resolvedKey == null || !wineCritic__resolvedKey.equals(__key))) {
            WineCritic wineCriticNew = daoSession.getWineCriticDao().load(__key);
            // Only the swap is locked; the lookup itself happens before it.
            synchronized (this) {
                wineCritic = wineCriticNew;
                wineCritic__resolvedKey = __key;
            }
        }
        return wineCritic;
    }

    public void setWineCritic(WineCritic wineCritic) {
        synchronized (this) {
            this.wineCritic = wineCritic;
            // Takes the key from the critic's own id, so a critic that is not yet inserted (null
            // id) leaves wine_critic_id null.
            wine_critic_id = wineCritic == null ? null : wineCritic.getId();
            wineCritic__resolvedKey = wine_critic_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Detached entities throw DaoException here instead of reaching the database.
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
