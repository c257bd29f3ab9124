/*
 * Holds one row of the USER_WINE_STYLE table as a greenDAO entity. Besides its plain columns, it
 * has four to-one links (two Ranking rows, a WineStyle and a WineStyleLevel), each kept as a
 * foreign-key id column. The DAO fills the columns through the full constructor or the setters,
 * then attaches the entity by calling __setDaoSession. That call supplies both the session used to
 * resolve links lazily and the entity's own DAO for delete, update and refresh. Each link getter
 * caches the loaded object against the key it was loaded for and reloads only when the id column
 * has moved on. Each link setter writes the object, its id and that cached key together under the
 * entity's lock.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_WINE_STYLE".
 */
public class UserWineStyle implements java.io.Serializable {

    /**
     * Primary key; it stays null until it is set or until the DAO writes the new row id back after
     * an insert.
     */
    private Long local_id;
    private Long style_id;
    private Long level_id;
    private Long user_id;
    /**
     * Primitive, so it starts at 0 and can never be null, matching the NOT NULL column.
     */
    private int ratings_count;
    /**
     * Stored in a REAL column through a double binding and read back as a float.
     */
    private float ratings_average;
    private Long ranking_country_id;
    private Long ranking_friends_id;
    /**
     * Cached link objects; each is valid only while its matching __resolvedKey equals the id
     * column it was loaded from.
     */
    private Ranking countryRanking;
    private Ranking friendsRanking;
    private WineStyle wineStyle;
    private WineStyleLevel wineStyleLevel;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserWineStyleDao myDao;

    /**
     * Key that each cached link was resolved for. These are transient, so after deserialization
     * they are null, and an attached getter queries again.
     */
    private transient Long countryRanking__resolvedKey;
    private transient Long friendsRanking__resolvedKey;
    private transient Long wineStyle__resolvedKey;
    private transient Long wineStyleLevel__resolvedKey;

    /**
     * No-arg constructor: ids and links start null, and the two numeric fields start at 0.
     */
    public UserWineStyle() {
    }

    public UserWineStyle(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Used when a row is read. The link objects are left unresolved and load on the first getter
     * call.
     */
    public UserWineStyle(Long local_id, Long style_id, Long level_id, Long user_id, int ratings_count, float ratings_average, Long ranking_country_id, Long ranking_friends_id) {
        this.local_id = local_id;
        this.style_id = style_id;
        this.level_id = level_id;
        this.user_id = user_id;
        this.ratings_count = ratings_count;
        this.ratings_average = ratings_average;
        this.ranking_country_id = ranking_country_id;
        this.ranking_friends_id = ranking_friends_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves the entity detached: myDao becomes null, so delete, update and
        // refresh throw, and the link getters just return whatever was set.
        myDao = daoSession != null ? daoSession.getUserWineStyleDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public Long getLevel_id() {
        return level_id;
    }

    public void setLevel_id(Long level_id) {
        this.level_id = level_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public int getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(int ratings_count) {
        this.ratings_count = ratings_count;
    }

    public float getRatings_average() {
        return ratings_average;
    }

    public void setRatings_average(float ratings_average) {
        this.ratings_average = ratings_average;
    }

    public Long getRanking_country_id() {
        return ranking_country_id;
    }

    public void setRanking_country_id(Long ranking_country_id) {
        this.ranking_country_id = ranking_country_id;
    }

    public Long getRanking_friends_id() {
        return ranking_friends_id;
    }

    public void setRanking_friends_id(Long ranking_friends_id) {
        this.ranking_friends_id = ranking_friends_id;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Ranking getCountryRanking() {
        // Example: if ranking_country_id was changed from 5 to 7 through setRanking_country_id,
        // the resolved key 5 no longer equals 7, so the Ranking is loaded again. With both at 7,
        // the cached object is returned without a query.
        Long __key = this.ranking_country_id;
        if (daoSession != null && (countryRanking__resolvedKey == null || !countryRanking__resolvedKey.equals(__key))) {
            // The query runs outside the lock; only the swap of object and key is synchronized, so
            // those two always change as a pair.
            Ranking countryRankingNew = daoSession.getRankingDao().load(__key);
            synchronized (this) {
                countryRanking = countryRankingNew;
                countryRanking__resolvedKey = __key;
            }
        }
        return countryRanking;
    }

    public void setCountryRanking(Ranking countryRanking) {
        synchronized (this) {
            this.countryRanking = countryRanking;
            // Keeps the id column in step with the object and marks it resolved, so the next
            // getter call does not query. Passing null clears both the id and the resolved key,
            // and an attached entity then looks the link up again on its next get.
            ranking_country_id = countryRanking == null ? null : countryRanking.getId();
            countryRanking__resolvedKey = ranking_country_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Ranking getFriendsRanking() {
        // Same scheme as the country link, but keyed on ranking_friends_id; both links load
        // through the Ranking DAO.
        Long __key = this.ranking_friends_id;
        if (daoSession != null && (friendsRanking__resolvedKey == null || !friendsRanking__resolvedKey.equals(__key))) {
            Ranking friendsRankingNew = daoSession.getRankingDao().load(__key);
            synchronized (this) {
                friendsRanking = friendsRankingNew;
                friendsRanking__resolvedKey = __key;
            }
        }
        return friendsRanking;
    }

    public void setFriendsRanking(Ranking friendsRanking) {
        synchronized (this) {
            this.friendsRanking = friendsRanking;
            ranking_friends_id = friendsRanking == null ? null : friendsRanking.getId();
            friendsRanking__resolvedKey = ranking_friends_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineStyle getWineStyle() {
        // Keyed on style_id and loaded through the WineStyle DAO.
        Long __key = this.style_id;
        if (daoSession != null && (wineStyle__resolvedKey == null || !wineStyle__resolvedKey.equals(__key))) {
            WineStyle wineStyleNew = daoSession.getWineStyleDao().load(__key);
            synchronized (this) {
                wineStyle = wineStyleNew;
                wineStyle__resolvedKey = __key;
            }
        }
        return wineStyle;
    }

    public void setWineStyle(WineStyle wineStyle) {
        synchronized (this) {
            this.wineStyle = wineStyle;
            style_id = wineStyle == null ? null : wineStyle.getId();
            wineStyle__resolvedKey = style_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineStyleLevel getWineStyleLevel() {
        // Keyed on level_id and loaded through the WineStyleLevel DAO.
        Long __key = this.level_id;
        if (daoSession != null && (wineStyleLevel__resolvedKey == null || !wineStyleLevel__resolvedKey.equals(__key))) {
            WineStyleLevel wineStyleLevelNew = daoSession.getWineStyleLevelDao().load(__key);
            synchronized (this) {
                wineStyleLevel = wineStyleLevelNew;
                wineStyleLevel__resolvedKey = __key;
            }
        }
        return wineStyleLevel;
    }

    public void setWineStyleLevel(WineStyleLevel wineStyleLevel) {
        synchronized (this) {
            this.wineStyleLevel = wineStyleLevel;
            level_id = wineStyleLevel == null ? null : wineStyleLevel.getId();
            wineStyleLevel__resolvedKey = level_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with new and never attached
        // fails here instead of reaching the database.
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
        // Writes every column for the row with this local_id, including ids changed through the
        // link setters.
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
        // Reads the stored row back over this object's column fields.
        myDao.refresh(this);
    }

}
