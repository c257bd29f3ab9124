/*
 * Holds one ACTIVITY row (a verb, an object reference, a subject id, a timestamp, a JSON context
 * and raw object JSON) plus three related objects fetched lazily. The DAO attaches a session
 * through __setDaoSession. After that, the to-one getters query the other DAOs, and delete, update
 * and refresh pass the call to this table's DAO. Each relation caches its loaded object together
 * with the key it was loaded for, and reloads only when that foreign key field has changed since.
 * The user relation follows subject_id, while the user context and statistics relations both
 * follow this row's own id, so they share its primary key.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.othermodels.Context;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ACTIVITY".
 */
public class Activity implements java.io.Serializable {

    /**
     * Primary key; null until inserted, when the DAO copies the new row id in. It is also the
     * lookup key for the user context and statistics relations.
     */
    private Long id;
    private Long object_id;
    private ActivityObjectType object_type;
    /**
     * Foreign key read by getUser; changing it makes the next getUser call load again.
     */
    private Long subject_id;
    private ActivityVerb verb;
    private java.util.Date created_at;
    /**
     * Stored by the DAO as one JSON text column, not as a column per field.
     */
    private Context context;
    /**
     * Kept as an opaque string; the DAO writes and reads it unchanged.
     */
    private String object_json;
    /**
     * Cached relation targets, not columns of this table. They are filled by the setters, by a
     * deep load, or on the first getter call while a session is attached.
     */
    private User user;
    private UserContext userContext;
    private ActivityStatistics activityStatistics;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActivityDao myDao;

    /**
     * Key each cached relation was last loaded or set for; null means not yet resolved. Being
     * transient, these keys and the session are dropped by Java serialization, so a deserialized
     * copy behaves as detached.
     */
    private transient Long user__resolvedKey;
    private transient Long userContext__resolvedKey;
    private transient Long activityStatistics__resolvedKey;

    public Activity() {
    }

    public Activity(Long id) {
        this.id = id;
    }

    /**
     * Full constructor the DAO uses when reading a row; the relation caches stay empty.
     */
    public Activity(Long id, Long object_id, ActivityObjectType object_type, Long subject_id, ActivityVerb verb, java.util.Date created_at, Context context, String object_json) {
        this.id = id;
        this.object_id = object_id;
        this.object_type = object_type;
        this.subject_id = subject_id;
        this.verb = verb;
        this.created_at = created_at;
        this.context = context;
        this.object_json = object_json;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getActivityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getObject_id() {
        return object_id;
    }

    public void setObject_id(Long object_id) {
        this.object_id = object_id;
    }

    public ActivityObjectType getObject_type() {
        return object_type;
    }

    public void setObject_type(ActivityObjectType object_type) {
        this.object_type = object_type;
    }

    public Long getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(Long subject_id) {
        this.subject_id = subject_id;
    }

    public ActivityVerb getVerb() {
        return verb;
    }

    public void setVerb(ActivityVerb verb) {
        this.verb = verb;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getObject_json() {
        return object_json;
    }

    public void setObject_json(String object_json) {
        this.object_json = object_json;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public User getUser() {
        // Example: with subject_id 7 and nothing resolved, this loads user 7 and records key 7.
        // Later calls return the cache until subject_id changes, say to 9, which triggers a new
        // load. When subject_id is null the recorded key stays null, so every call queries again.
        Long __key = this.subject_id;
        if (daoSession != null && (user__resolvedKey == null || !user__resolvedKey.equals(__key))) {
            // The load runs outside the lock; only the object and its key are replaced under it,
            // so concurrent setters and loaders change the pair together.
            User userNew = daoSession.getUserDao().load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        return user;
    }

    public void setUser(User user) {
        synchronized (this) {
            this.user = user;
            // Copies the target's id into subject_id and marks it resolved, so the next getUser
            // returns this object without a query; passing null clears both.
            subject_id = user == null ? null : user.getId();
            user__resolvedKey = subject_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public UserContext getUserContext() {
        // Uses this entity's own id as the key, so it finds the UserContext whose id equals this
        // Activity's id.
        Long __key = this.id;
        if (daoSession != null && (userContext__resolvedKey == null || !userContext__resolvedKey.equals(__key))) {
            UserContext userContextNew = daoSession.getUserContextDao().load(__key);
            synchronized (this) {
                userContext = userContextNew;
                userContext__resolvedKey = __key;
            }
        }
        return userContext;
    }

    public void setUserContext(UserContext userContext) {
        synchronized (this) {
            this.userContext = userContext;
            // Setting this relation rewrites this entity's own id to the context's id, and null
            // clears it. The statistics relation also keys on id, so its cache reloads on next
            // access if its recorded key differs.
            id = userContext == null ? null : userContext.getId();
            userContext__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public ActivityStatistics getActivityStatistics() {
        // Same caching as getUserContext, keyed on id, with its own recorded key.
        Long __key = this.id;
        if (daoSession != null && (activityStatistics__resolvedKey == null || !activityStatistics__resolvedKey.equals(__key))) {
            ActivityStatistics activityStatisticsNew = daoSession.getActivityStatisticsDao().load(__key);
            synchronized (this) {
                activityStatistics = activityStatisticsNew;
                activityStatistics__resolvedKey = __key;
            }
        }
        return activityStatistics;
    }

    public void setActivityStatistics(ActivityStatistics activityStatistics) {
        synchronized (this) {
            this.activityStatistics = activityStatistics;
            // Like setUserContext, this overwrites id with the statistics row's id.
            id = activityStatistics == null ? null : activityStatistics.getId();
            activityStatistics__resolvedKey = id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails at once for entities never attached or restored by deserialization, before any
        // database work.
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
