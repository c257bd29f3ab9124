/*
 * Holds one NOTIFICATION row: ids, text fields, two enum-typed fields, a creation Date, an unread
 * flag and a large icon. The icon is kept as a String internally and converted at the edges. The
 * full constructor and setLargeIcon take a Uri and store its toString; getLargeIcon parses a new
 * Uri on each call. NotificationDao reads and writes every field through these accessors and
 * passes its session in through __setDaoSession, which is what lets delete, update and refresh
 * reach the Notification DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "NOTIFICATION".
 */
public class Notification implements java.io.Serializable {

    /**
     * Row key, stored in the "_id" column. It stays null until an insert copies the SQLite row id
     * in.
     */
    private Long id;
    private Long clubId;
    private Long serverId;
    private String extras;
    private String originalMessage;
    private Long activityId;
    private NotificationActivityType activityType;
    private Long userId;
    private String title;
    private NotificationCategory category;
    /**
     * String form of the icon Uri. Null means no icon, and every conversion point maps null to
     * null.
     */
    private String largeIcon;
    private String message;
    private java.util.Date created;
    private Boolean unread;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NotificationDao myDao;

    public Notification() {
    }

    public Notification(Long id) {
        this.id = id;
    }

    /**
     * Takes largeIcon as a Uri even though the field is a String. This matches what getLargeIcon
     * returns and what NotificationDao.readEntity passes after decoding the column.
     */
    public Notification(Long id, Long clubId, Long serverId, String extras, String originalMessage, Long activityId, NotificationActivityType activityType, Long userId, String title, NotificationCategory category, Uri largeIcon, String message, java.util.Date created, Boolean unread) {
        this.id = id;
        this.clubId = clubId;
        this.serverId = serverId;
        this.extras = extras;
        this.originalMessage = originalMessage;
        this.activityId = activityId;
        this.activityType = activityType;
        this.userId = userId;
        this.title = title;
        this.category = category;
        this.largeIcon = largeIcon != null ? largeIcon.toString() : null;
        this.message = message;
        this.created = created;
        this.unread = unread;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so delete, update and refresh throw DaoException.
        myDao = daoSession != null ? daoSession.getNotificationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClubId() {
        return clubId;
    }

    public void setClubId(Long clubId) {
        this.clubId = clubId;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getOriginalMessage() {
        return originalMessage;
    }

    public void setOriginalMessage(String originalMessage) {
        this.originalMessage = originalMessage;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public NotificationActivityType getActivityType() {
        return activityType;
    }

    public void setActivityType(NotificationActivityType activityType) {
        this.activityType = activityType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NotificationCategory getCategory() {
        return category;
    }

    public void setCategory(NotificationCategory category) {
        this.category = category;
    }

    public Uri getLargeIcon() {
        // Each call returns a freshly parsed Uri, so changing the icon has to go through
        // setLargeIcon; nothing done to the returned object is stored.
        return largeIcon != null ? android.net.Uri.parse(largeIcon) : null;
    }

    public void setLargeIcon(Uri largeIcon) {
        this.largeIcon = largeIcon != null ? largeIcon.toString() : null;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public java.util.Date getCreated() {
        return created;
    }

    public void setCreated(java.util.Date created) {
        this.created = created;
    }

    public Boolean getUnread() {
        // Three states: null when the UNREAD column is NULL, otherwise true for any nonzero stored
        // value and false for 0.
        return unread;
    }

    public void setUnread(Boolean unread) {
        this.unread = unread;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails for a Notification built with new, or loaded through a DAO constructed without a
        // session.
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
