/*
 * Holds one USER_RELATIONSHIP row: an id and four nullable Boolean flags. UserRelationshipDao
 * stores each flag as 0 or 1 and reads any nonzero value back as true. After __setDaoSession
 * attaches it, delete, update and refresh forward to that DAO. Without a session they throw
 * DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_RELATIONSHIP".
 */
public class UserRelationship implements java.io.Serializable {

    private Long id;
    // False until set: FollowingAdapter builds a relationship with only the two other flags, and UserViewHolder reads this one too.
    private Boolean ignored_my_follow_request = false;
    /**
     * These three start null, so unless set their columns are stored as NULL.
     */
    private Boolean is_followed_by_me;
    private Boolean follow_requested;
    private Boolean is_following_me;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserRelationshipDao myDao;

    public UserRelationship() {
    }

    public UserRelationship(Long id) {
        this.id = id;
    }

    /**
     * The full constructor overwrites the false default with whatever is passed in. readEntity
     * passes null for a NULL IGNORED_MY_FOLLOW_REQUEST column, so the field can be null after
     * loading.
     */
    public UserRelationship(Long id, Boolean ignored_my_follow_request, Boolean is_followed_by_me, Boolean follow_requested, Boolean is_following_me) {
        this.id = id;
        this.ignored_my_follow_request = ignored_my_follow_request;
        this.is_followed_by_me = is_followed_by_me;
        this.follow_requested = follow_requested;
        this.is_following_me = is_following_me;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, detaching the entity.
        myDao = daoSession != null ? daoSession.getUserRelationshipDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIgnored_my_follow_request() {
        return ignored_my_follow_request;
    }

    public void setIgnored_my_follow_request(Boolean ignored_my_follow_request) {
        this.ignored_my_follow_request = ignored_my_follow_request;
    }

    public Boolean getIs_followed_by_me() {
        return is_followed_by_me;
    }

    public void setIs_followed_by_me(Boolean is_followed_by_me) {
        this.is_followed_by_me = is_followed_by_me;
    }

    public Boolean getFollow_requested() {
        return follow_requested;
    }

    public void setFollow_requested(Boolean follow_requested) {
        this.follow_requested = follow_requested;
    }

    public Boolean getIs_following_me() {
        return is_following_me;
    }

    public void setIs_following_me(Boolean is_following_me) {
        this.is_following_me = is_following_me;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails with DaoException when no session has been attached.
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
        // The row is located by id, so the entity must have been inserted or loaded first.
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
        // Overwrites all four flags and the id with what is stored for this id.
        myDao.refresh(this);
    }

}
