/*
 * Holds one USER row and resolves four to-one links through the DaoSession that the DAO hands in
 * via __setDaoSession. The profile image uses image_id and the background image uses
 * background_image_id, both looked up in the WineImage DAO. The statistics and the relationship
 * are looked up by this user's own id. Each getter caches its target with the key it was resolved
 * for and reloads when the key field changes. Each setter updates the target, the key field and
 * the cached key together. delete, update and refresh throw DaoException while the user is
 * detached.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.UserRanking;
import com.soltator.databasemanager.othermodels.UserVisibility;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER".
 */
public class User implements java.io.Serializable {

    private Long id;
    private String image_id;
    private Boolean is_featured;
    private String alias;
    private UserVisibility visibility;
    private String background_image_id;
    private Integer purchase_order_count;
    private String seo_name;
    private String bio;
    private Address address;
    private String website;
    private UserRanking ranking;
    /**
     * Cached targets; without a session they return only what a setter stored.
     */
    private WineImage wineImage;
    private WineImage backgroundImage;
    private UserStatistics userStatistics;
    private UserRelationship userRelationship;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    /**
     * Last key each target was resolved for. The statistics and relationship keys both track id,
     * so changing id makes both reload.
     */
    private transient String wineImage__resolvedKey;
    private transient String backgroundImage__resolvedKey;
    private transient Long userStatistics__resolvedKey;
    private transient Long userRelationship__resolvedKey;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    public User(Long id, String image_id, Boolean is_featured, String alias, UserVisibility visibility, String background_image_id, Integer purchase_order_count, String seo_name, String bio, Address address, String website, UserRanking ranking) {
        this.id = id;
        this.image_id = image_id;
        this.is_featured = is_featured;
        this.alias = alias;
        this.visibility = visibility;
        this.background_image_id = background_image_id;
        this.purchase_order_count = purchase_order_count;
        this.seo_name = seo_name;
        this.bio = bio;
        this.address = address;
        this.website = website;
        this.ranking = ranking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, leaving the entity detached.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Boolean getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(Boolean is_featured) {
        this.is_featured = is_featured;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    public Integer getPurchase_order_count() {
        return purchase_order_count;
    }

    public void setPurchase_order_count(Integer purchase_order_count) {
        this.purchase_order_count = purchase_order_count;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public UserRanking getRanking() {
        return ranking;
    }

    public void setRanking(UserRanking ranking) {
        this.ranking = ranking;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Reloads when nothing has been resolved yet or image_id has changed. A null image_id
        // never caches, so each call repeats the lookup.
        if (daoSession != null && (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key))) {
            WineImage wineImageNew = daoSession.getWineImageDao().load(__key);
            // Only the swap of object and key is locked, so they are published as a pair; the load
            // itself may run in two threads at once.
            synchronized (this) {
                wineImage = wineImageNew;
                wineImage__resolvedKey = __key;
            }
        }
        return wineImage;
    }

    public void setWineImage(WineImage wineImage) {
        synchronized (this) {
            this.wineImage = wineImage;
            // The WineImage key is its location; the resolved key is set to match so the next get
            // does not reload.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
        // Same rule as getWineImage, keyed on background_image_id; both links may point at the
        // same WineImage row.
        if (daoSession != null && (backgroundImage__resolvedKey == null || !backgroundImage__resolvedKey.equals(__key))) {
            WineImage backgroundImageNew = daoSession.getWineImageDao().load(__key);
            synchronized (this) {
                backgroundImage = backgroundImageNew;
                backgroundImage__resolvedKey = __key;
            }
        }
        return backgroundImage;
    }

    public void setBackgroundImage(WineImage backgroundImage) {
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public UserStatistics getUserStatistics() {
        // Keyed by this user's primary key, so the statistics row shares the user's id; a user
        // with no id looks it up again on every call.
        Long __key = this.id;
        if (daoSession != null && (userStatistics__resolvedKey == null || !userStatistics__resolvedKey.equals(__key))) {
            UserStatistics userStatisticsNew = daoSession.getUserStatisticsDao().load(__key);
            synchronized (this) {
                userStatistics = userStatisticsNew;
                userStatistics__resolvedKey = __key;
            }
        }
        return userStatistics;
    }

    public void setUserStatistics(UserStatistics userStatistics) {
        synchronized (this) {
            this.userStatistics = userStatistics;
            // The key is this user's own id, so setting statistics replaces id with the
            // statistics' id, and passing null clears id. Because id changed, getUserRelationship
            // reloads on its next call.
            id = userStatistics == null ? null : userStatistics.getId();
            userStatistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public UserRelationship getUserRelationship() {
        Long __key = this.id;
        // Same shared-key rule as getUserStatistics, also keyed on id.
        if (daoSession != null && (userRelationship__resolvedKey == null || !userRelationship__resolvedKey.equals(__key))) {
            UserRelationship userRelationshipNew = daoSession.getUserRelationshipDao().load(__key);
            synchronized (this) {
                userRelationship = userRelationshipNew;
                userRelationship__resolvedKey = __key;
            }
        }
        return userRelationship;
    }

    public void setUserRelationship(UserRelationship userRelationship) {
        synchronized (this) {
            this.userRelationship = userRelationship;
            // Writes the relationship's id into this user's id, which also makes getUserStatistics
            // reload next time.
            id = userRelationship == null ? null : userRelationship.getId();
            userRelationship__resolvedKey = id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws while myDao is null, i.e. before attachment or after __setDaoSession(null).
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
