/*
 * Holds one USER_ADVENTURE row linking a user to an adventure and the user's progress in it. The
 * to-one getter loads the Adventure by adventureId through the session that __setDaoSession
 * stores, and reloads when adventureId changes. getCompletedProgress reads the result through that
 * getter. The setter rejects null because adventureId is a primitive, non-null key. delete, update
 * and refresh go through the entity's DAO and throw DaoException while it is detached.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Progress;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_ADVENTURE".
 */
public class UserAdventure implements java.io.Serializable {

    private Long id;
    /**
     * A primitive long, so it is never null; the no-argument and id-only constructors leave it 0.
     */
    private long adventureId;
    /**
     * progress, startedAt, updatedAt and adventure are public, so writes can bypass the setters;
     * assigning adventure directly leaves adventureId and its resolved key unchanged.
     */
    public Progress progress;
    public Date startedAt;
    public Date updatedAt;
    private Long userId;
    public Adventure adventure;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserAdventureDao myDao;

    /**
     * Null only until the first resolve or set, since adventureId itself cannot be null.
     */
    private transient Long adventure__resolvedKey;

    public UserAdventure() {
    }

    public UserAdventure(Long id) {
        this.id = id;
    }

    public UserAdventure(Long id, long adventureId, Progress progress, Date startedAt, Date updatedAt, Long userId) {
        this.id = id;
        this.adventureId = adventureId;
        this.progress = progress;
        this.startedAt = startedAt;
        this.updatedAt = updatedAt;
        this.userId = userId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserAdventureDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAdventureId() {
        return adventureId;
    }

    public void setAdventureId(long adventureId) {
        this.adventureId = adventureId;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(Date startedAt) {
        this.startedAt = startedAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Adventure getAdventure() {
        long __key = this.adventureId;
        // The long key is boxed for equals, so a loaded adventure is reused until adventureId
        // changes.
        if (daoSession != null && (adventure__resolvedKey == null || !adventure__resolvedKey.equals(__key))) {
            Adventure adventureNew = daoSession.getAdventureDao().load(__key);
            synchronized (this) {
                adventure = adventureNew;
                adventure__resolvedKey = __key;
            }
        }
        return adventure;
    }

    public void setAdventure(Adventure adventure) {
        // Rejected up front because adventureId cannot store null.
        if (adventure == null) {
            throw new DaoException("To-one property 'adventureId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.adventure = adventure;
            // adventureId and the resolved key are set together so the next getAdventure does not
            // reload.
            adventureId = adventure.getId();
            adventure__resolvedKey = adventureId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session.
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

    /** How far the user is through the adventure, as the adventure last worked it out. */
    public int getCompletedProgress() {
        Adventure adventure = getAdventure();
        // Goes through getAdventure, so a changed adventureId is reloaded first. The result is 0
        // when no adventure is available, such as a detached entity that was never given one.
        return adventure != null ? adventure.completedProgress : 0;
    }

}
