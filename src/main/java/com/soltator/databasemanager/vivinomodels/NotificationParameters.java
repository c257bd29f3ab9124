/*
 * Holds one row of the NOTIFICATION_PARAMETERS table as a Serializable object with nullable
 * wrapper fields, so a missing column stays null rather than taking a default.
 * NotificationParametersDao builds instances through the full constructor when it reads a cursor,
 * and reads the getters back when it binds an insert or update. It also gives each loaded or saved
 * instance a session through __setDaoSession. The URL is kept as its string form and turned back
 * into a Uri on every read. delete, update and refresh only work after that session call has given
 * the entity a DAO; until then they throw.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.NotificationActivityType;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "NOTIFICATION_PARAMETERS".
 */
public class NotificationParameters implements java.io.Serializable {

    /**
     * Primary key; null until the row is inserted, at which point the DAO writes SQLite's new row
     * id back through setId.
     */
    private Long id;
    private Long club_id;
    private String language;
    private String market;
    /**
     * Kept as the Uri's toString form to match the TEXT column; a null Uri stays null in both
     * directions.
     */
    private String url;
    private Long vintage_id;
    private Long user_vintage_id;
    private Long cart_id;
    /**
     * Enum value that the DAO turns to and from the TEXT column through its activity converter.
     */
    private NotificationActivityType activity;
    private Long activity_id;
    private String po_id;
    private String article_id;
    private String explore_query;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NotificationParametersDao myDao;

    /**
     * Leaves every field null, so the entity has no key and no DAO until it is inserted or
     * attached.
     */
    public NotificationParameters() {
    }

    public NotificationParameters(Long id) {
        this.id = id;
    }

    /**
     * Used by the DAO when reading a cursor; each argument is null where its column is NULL, and
     * the Uri is flattened to its string here so the field and the column hold the same text.
     */
    public NotificationParameters(Long id, Long club_id, String language, String market, android.net.Uri url, Long vintage_id, Long user_vintage_id, Long cart_id, NotificationActivityType activity, Long activity_id, String po_id, String article_id, String explore_query) {
        this.id = id;
        this.club_id = club_id;
        this.language = language;
        this.market = market;
        this.url = url != null ? url.toString() : null;
        this.vintage_id = vintage_id;
        this.user_vintage_id = user_vintage_id;
        this.cart_id = cart_id;
        this.activity = activity;
        this.activity_id = activity_id;
        this.po_id = po_id;
        this.article_id = article_id;
        this.explore_query = explore_query;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both session fields are transient, so a deserialized copy arrives with no DAO and must
        // be attached again before delete, update or refresh will run.
        this.daoSession = daoSession;
        // A null session detaches the entity, which makes the three active methods below throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getNotificationParametersDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClub_id() {
        // Returns 0 in place of null, so callers get a primitive but cannot tell an unset club id
        // from a stored 0.
        return club_id != null ? club_id : 0;
    }

    public void setClub_id(Long club_id) {
        this.club_id = club_id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public android.net.Uri getUrl() {
        // Parses a fresh Uri from the stored string on each call; returns null when no URL is set.
        return url != null ? android.net.Uri.parse(url) : null;
    }

    public void setUrl(android.net.Uri url) {
        this.url = url != null ? url.toString() : null;
    }

    public long getVintage_id() {
        // Same rule as getClub_id: a null vintage id reads as 0, and the same holds for
        // user_vintage_id, cart_id and activity_id below.
        return vintage_id != null ? vintage_id : 0;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public long getUser_vintage_id() {
        return user_vintage_id != null ? user_vintage_id : 0;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public long getCart_id() {
        return cart_id != null ? cart_id : 0;
    }

    public void setCart_id(Long cart_id) {
        this.cart_id = cart_id;
    }

    public NotificationActivityType getActivity() {
        return activity;
    }

    public void setActivity(NotificationActivityType activity) {
        this.activity = activity;
    }

    public long getActivity_id() {
        return activity_id != null ? activity_id : 0;
    }

    public void setActivity_id(Long activity_id) {
        this.activity_id = activity_id;
    }

    public String getPo_id() {
        return po_id;
    }

    public void setPo_id(String po_id) {
        this.po_id = po_id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getExplore_query() {
        return explore_query;
    }

    public void setExplore_query(String explore_query) {
        this.explore_query = explore_query;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null when __setDaoSession was never called or was called with null.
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
