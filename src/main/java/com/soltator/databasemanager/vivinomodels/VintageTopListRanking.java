/*
 * Entity placing a vintage at a rank within a top list, keeping the current and previous rank
 * together with the vintage and top-list ids. Its TopList is a lazily loaded to-one relation:
 * topListId is the stored foreign key, the topList field caches the loaded object, and
 * topList__resolvedKey records which key that cache belongs to. Once attached by
 * VintageTopListRankingDao, it can delete, update or refresh its own row.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "VINTAGE_TOP_LIST_RANKING".
 */
public class VintageTopListRanking implements java.io.Serializable {

    private Long id;
    private Long vintageId;
    private Integer rank;
    private Long topListId;
    private Integer previous_rank;
    /**
     * The DAO never writes this cached object; only topListId is stored in the table.
     */
    private TopList topList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VintageTopListRankingDao myDao;

    /**
     * This is the key for which topList was last loaded or set; a mismatch with topListId makes
     * getTopList reload.
     */
    private transient Long topList__resolvedKey;

    public VintageTopListRanking() {
    }

    public VintageTopListRanking(Long id) {
        this.id = id;
    }

    /**
     * The argument order follows the table's columns, which the DAO's readEntity depends on.
     */
    public VintageTopListRanking(Long id, Long vintageId, Integer rank, Long topListId, Integer previous_rank) {
        this.id = id;
        this.vintageId = vintageId;
        this.rank = rank;
        this.topListId = topListId;
        this.previous_rank = previous_rank;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao and stops getTopList from loading.
        myDao = daoSession != null ? daoSession.getVintageTopListRankingDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Long getTopListId() {
        return topListId;
    }

    /**
     * Changing only the id leaves the cached topList in place until getTopList notices the key
     * mismatch and reloads it.
     */
    public void setTopListId(Long topListId) {
        this.topListId = topListId;
    }

    public Integer getPrevious_rank() {
        return previous_rank;
    }

    public void setPrevious_rank(Integer previous_rank) {
        this.previous_rank = previous_rank;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public TopList getTopList() {
        // Example: after setTopListId(7) on an entity whose cache was resolved for key 5, 7
        // differs from 5, so TopList 7 is loaded and cached with resolved key 7; a second call
        // finds the keys equal and skips the load.
        Long __key = this.topListId;
        if (daoSession != null && (topList__resolvedKey == null || !topList__resolvedKey.equals(__key))) {
            // The load runs outside the lock, and only the two assignments are synchronized, so
            // the cache and its key change together.
            TopList topListNew = daoSession.getTopListDao().load(__key);
            synchronized (this) {
                topList = topListNew;
                topList__resolvedKey = __key;
            }
        }
        return topList;
    }

    public void setTopList(TopList topList) {
        synchronized (this) {
            this.topList = topList;
            // The id is taken from the given TopList and recorded as resolved, so the next
            // getTopList returns this object without a database load; a null TopList clears the id
            // as well.
            topListId = topList == null ? null : topList.getId();
            topList__resolvedKey = topListId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // A detached entity fails here with DaoException.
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
