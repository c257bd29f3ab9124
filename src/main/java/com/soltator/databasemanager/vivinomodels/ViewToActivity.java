/*
 * Holds one row that links an activity id to a ViewType, a string kept in unique and a creation
 * date. After __setDaoSession attaches the entity to a DaoSession, delete, update and refresh
 * forward to that session's ViewToActivityDao. The session and DAO fields are transient, so a
 * deserialized copy is detached until it is attached again.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "VIEW_TO_ACTIVITY".
 */
public class ViewToActivity implements java.io.Serializable {

    /**
     * A Long, so the no-argument constructor leaves it null, whereas activityId, a primitive,
     * starts at 0.
     */
    private Long id;
    private long activityId;
    private ViewType view;
    private String unique;
    private Date created;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ViewToActivityDao myDao;

    public ViewToActivity() {
    }

    public ViewToActivity(Long id) {
        this.id = id;
    }

    public ViewToActivity(Long id, long activityId, ViewType view, String unique, Date created) {
        this.id = id;
        this.activityId = activityId;
        this.view = view;
        this.unique = unique;
        this.created = created;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the three active operations
        // below then throw DaoException instead of reaching a DAO.
        myDao = daoSession != null ? daoSession.getViewToActivityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public ViewType getView() {
        return view;
    }

    public void setView(ViewType view) {
        this.view = view;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The check fails for any entity that was never attached, or whose session was cleared, so
        // it throws rather than raising a NullPointerException.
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

    /** Where an activity was shown; stored as its number. */
    public enum ViewType {
        FEED;

        /** The number the VIEW column holds for this view. */
        public int number() {
            // The number comes from the declaration position, so FEED maps to 0; reordering
            // constants or adding one before FEED changes the number stored for existing rows.
            return ordinal();
        }
    }

}
