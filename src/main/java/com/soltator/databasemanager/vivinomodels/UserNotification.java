/*
 * Holds one notification row and resolves three to-one relations lazily through an attached
 * DaoSession. The DAO builds it from a cursor through the seven-argument constructor and then
 * hands it the session via __setDaoSession. Until that happens, or after Java deserialization
 * drops the transient fields, the relation getters return whatever was set, and delete, update and
 * refresh throw. NotificationStatus and NotificationParameters are looked up by this entity's own
 * id, while the related User is looked up by relatedUserId. Each relation caches the key it was
 * loaded for and reloads only when that key has changed.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_NOTIFICATION".
 */
public class UserNotification implements java.io.Serializable {

    private Long id;
    private java.util.Date created_at;
    private NotificationCategory category;
    private String message;
    /**
     * Kept as the Uri's string form. getLargeIcon parses a fresh Uri from it on every call, and
     * null stays null in both directions.
     */
    private String largeIcon;
    private String formattedMessage;
    private Long relatedUserId;
    private NotificationStatus notificationStatus;
    private NotificationParameters notificationParameters;
    private User relatedUser;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserNotificationDao myDao;

    /**
     * Each __resolvedKey records the key its relation was last loaded or set for. When it no
     * longer matches the current key, the next getter call loads again.
     */
    private transient Long notificationStatus__resolvedKey;
    private transient Long notificationParameters__resolvedKey;
    private transient Long relatedUser__resolvedKey;

    public UserNotification() {
    }

    public UserNotification(Long id) {
        this.id = id;
    }

    /**
     * Used by the DAO when reading a row. Relations are not filled here; they load on the first
     * getter call once a session is attached.
     */
    public UserNotification(Long id, java.util.Date created_at, NotificationCategory category, String message, Uri largeIcon, String formattedMessage, Long relatedUserId) {
        this.id = id;
        this.created_at = created_at;
        this.category = category;
        this.message = message;
        this.largeIcon = largeIcon != null ? largeIcon.toString() : null;
        this.formattedMessage = formattedMessage;
        this.relatedUserId = relatedUserId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, update and refresh
        // throw, and the relation getters stop loading.
        myDao = daoSession != null ? daoSession.getUserNotificationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public NotificationCategory getCategory() {
        return category;
    }

    public void setCategory(NotificationCategory category) {
        this.category = category;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Uri getLargeIcon() {
        return largeIcon != null ? android.net.Uri.parse(largeIcon) : null;
    }

    public void setLargeIcon(Uri largeIcon) {
        this.largeIcon = largeIcon != null ? largeIcon.toString() : null;
    }

    public String getFormattedMessage() {
        return formattedMessage;
    }

    public void setFormattedMessage(String formattedMessage) {
        this.formattedMessage = formattedMessage;
    }

    public Long getRelatedUserId() {
        return relatedUserId;
    }

    public void setRelatedUserId(Long relatedUserId) {
        this.relatedUserId = relatedUserId;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public NotificationStatus getNotificationStatus() {
        // Keyed by this entity's own id, so the status row shares this row's primary key. The load
        // runs outside the lock, and only the pair of assignments is synchronized so value and key
        // never disagree; two threads may both load, and the last write wins. While id is null the
        // check never settles, so a load is attempted on every call.
        Long __key = this.id;
        if (daoSession != null && (notificationStatus__resolvedKey == null || !notificationStatus__resolvedKey.equals(__key))) {
            NotificationStatus notificationStatusNew = daoSession.getNotificationStatusDao().load(__key);
            synchronized (this) {
                notificationStatus = notificationStatusNew;
                notificationStatus__resolvedKey = __key;
            }
        }
        return notificationStatus;
    }

    public void setNotificationStatus(NotificationStatus notificationStatus) {
        synchronized (this) {
            this.notificationStatus = notificationStatus;
            id = notificationStatus == null ? null : notificationStatus.getId();
            notificationStatus__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public NotificationParameters getNotificationParameters() {
        // Same scheme as getNotificationStatus: the row is loaded by this entity's own id and
        // cached until id changes.
        Long __key = this.id;
        if (daoSession != null && (notificationParameters__resolvedKey == null || !notificationParameters__resolvedKey.equals(__key))) {
            NotificationParameters notificationParametersNew = daoSession.getNotificationParametersDao().load(__key);
            synchronized (this) {
                notificationParameters = notificationParametersNew;
                notificationParameters__resolvedKey = __key;
            }
        }
        return notificationParameters;
    }

    public void setNotificationParameters(NotificationParameters notificationParameters) {
        synchronized (this) {
            this.notificationParameters = notificationParameters;
            id = notificationParameters == null ? null : notificationParameters.getId();
            notificationParameters__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public User getRelatedUser() {
        // Resolved through relatedUserId rather than id. For example, if a refresh changes
        // relatedUserId from 5 to 8, the cached key 5 no longer equals 8, so the next call loads
        // user 8.
        Long __key = this.relatedUserId;
        if (daoSession != null && (relatedUser__resolvedKey == null || !relatedUser__resolvedKey.equals(__key))) {
            User relatedUserNew = daoSession.getUserDao().load(__key);
            synchronized (this) {
                relatedUser = relatedUserNew;
                relatedUser__resolvedKey = __key;
            }
        }
        return relatedUser;
    }

    /**
     * Sets the object, its foreign key and the cached key together, so a following getRelatedUser
     * returns this object without a database load. Passing null clears relatedUserId as well.
     */
    public void setRelatedUser(User relatedUser) {
        synchronized (this) {
            this.relatedUser = relatedUser;
            relatedUserId = relatedUser == null ? null : relatedUser.getId();
            relatedUser__resolvedKey = relatedUserId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Reached for an entity never loaded or inserted through an attached DAO, and for a
        // deserialized copy, since myDao is transient.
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
