/*
 * Holds one USER_STATISTICS row of six nullable counters keyed by id, plus a to-one link to a
 * UserPriceRange that uses the same id as its key. Only id and the counters are stored as columns.
 * The price range is loaded through the attached session's UserPriceRangeDao using this entity's
 * id and cached together with the key it was loaded for. setUserPriceRange works the other way
 * round and rewrites this entity's id to the range's id. delete, update and refresh need a session
 * from __setDaoSession and throw DaoException without one.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_STATISTICS".
 */
public class UserStatistics implements java.io.Serializable {

    /**
     * Both the row key and the key used to look up the related UserPriceRange.
     */
    private Long id;
    private Integer followers_count;
    private Integer user_vintages_count;
    private Integer ratings_count;
    private Integer wishlist_count;
    private Integer activity_stories_count;
    private Integer followings_count;
    /**
     * Cached related object; it has no column, so the DAO neither writes it nor fills it from a
     * cursor.
     */
    private UserPriceRange userPriceRange;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserStatisticsDao myDao;

    /**
     * The id that the cached userPriceRange was loaded or set for. Being transient, it is null
     * after deserialization, so once a session is set again the next getUserPriceRange call
     * reloads.
     */
    private transient Long userPriceRange__resolvedKey;

    public UserStatistics() {
    }

    public UserStatistics(Long id) {
        this.id = id;
    }

    /**
     * There is no price-range argument; the relation is resolved later from id.
     */
    public UserStatistics(Long id, Integer followers_count, Integer user_vintages_count, Integer ratings_count, Integer wishlist_count, Integer activity_stories_count, Integer followings_count) {
        this.id = id;
        this.followers_count = followers_count;
        this.user_vintages_count = user_vintages_count;
        this.ratings_count = ratings_count;
        this.wishlist_count = wishlist_count;
        this.activity_stories_count = activity_stories_count;
        this.followings_count = followings_count;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao and also stops getUserPriceRange from querying.
        myDao = daoSession != null ? daoSession.getUserStatisticsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(Integer followers_count) {
        this.followers_count = followers_count;
    }

    public Integer getUser_vintages_count() {
        return user_vintages_count;
    }

    public void setUser_vintages_count(Integer user_vintages_count) {
        this.user_vintages_count = user_vintages_count;
    }

    public Integer getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(Integer ratings_count) {
        this.ratings_count = ratings_count;
    }

    public Integer getWishlist_count() {
        return wishlist_count;
    }

    public void setWishlist_count(Integer wishlist_count) {
        this.wishlist_count = wishlist_count;
    }

    public Integer getActivity_stories_count() {
        return activity_stories_count;
    }

    public void setActivity_stories_count(Integer activity_stories_count) {
        this.activity_stories_count = activity_stories_count;
    }

    public Integer getFollowings_count() {
        return followings_count;
    }

    public void setFollowings_count(Integer followings_count) {
        this.followings_count = followings_count;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public UserPriceRange getUserPriceRange() {
        // The relation's key is this entity's own id, so changing id, for example through setId,
        // makes the cache stale and forces a reload on the next call.
        Long __key = this.id;
        // Reloads when nothing has been resolved yet or the resolved key differs from id. With id
        // 5 and resolved key 3, the range for 5 is loaded; with both at 5, the cached object is
        // returned without a query.
        if (daoSession != null && (userPriceRange__resolvedKey == null || !userPriceRange__resolvedKey.equals(__key))) {
            // The load runs outside the lock; only the assignment of the object and its key is
            // synchronized, so the two are always replaced together.
            UserPriceRange userPriceRangeNew = daoSession.getUserPriceRangeDao().load(__key);
            synchronized (this) {
                userPriceRange = userPriceRangeNew;
                userPriceRange__resolvedKey = __key;
            }
        }
        return userPriceRange;
    }

    public void setUserPriceRange(UserPriceRange userPriceRange) {
        synchronized (this) {
            this.userPriceRange = userPriceRange;
            // Assigning a range also changes this entity's primary key: a range with id 7 makes id
            // 7, and a null range sets id to null.
            id = userPriceRange == null ? null : userPriceRange.getId();
            // Recording the same value as the resolved key keeps getUserPriceRange from reloading
            // and replacing the object just set.
            userPriceRange__resolvedKey = id;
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
        // Deletes the USER_STATISTICS row only; the cached userPriceRange is not touched.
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
        // Writes id and the counters back. The price range has no column here, so it is not saved
        // by this call.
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
        // Re-reads id and the counters. If the id read back differs from the resolved key, the
        // next getUserPriceRange call reloads the range.
        myDao.refresh(this);
    }

}
