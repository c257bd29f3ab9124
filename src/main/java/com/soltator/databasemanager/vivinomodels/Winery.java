/*
 * Represents one WINERY row: scalar fields, a Uri kept as its string form, a review status enum,
 * an Address object and foreign keys for five to-one relations. Each relation pairs a key field
 * with a cached target and a resolved key. The getter loads the target through the attached
 * session when the key has changed, and the setter stores the target and copies its key back into
 * the entity. The statistics relation uses the winery's own id as its key, so setting it rewrites
 * id. Active delete, update and refresh need __setDaoSession to have run with a non-null session.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.WineryReviewStatus;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINERY".
 */
public class Winery implements java.io.Serializable {

    /**
     * Primary key, and also the key of the wineryStatistics relation, so changing it makes
     * getWineryStatistics load a different row.
     */
    private Long id;
    /**
     * Kept as the Uri's string form. The constructor and accessors convert between the two, and
     * null stays null either way.
     */
    private String backgroundVideo;
    private String name;
    private Long region_id;
    private String seo_name;
    private String status;
    private Long winery_group_id;
    private String twitter;
    /**
     * Latitude and longitude are nullable Doubles stored as REAL, and no range is checked here.
     */
    private Double latitude;
    private Double longitude;
    private String description;
    /**
     * Both are objects in memory. WineryDao writes the enum by name and writes the Address through
     * a converter, each into a TEXT column.
     */
    private WineryReviewStatus review_status;
    private Address address;
    private String winemaker;
    private String image_id;
    private String background_image_id;
    /**
     * Cached relation targets, each filled by its getter or setter and tied to one key field:
     * local_region to region_id, wineImage to image_id, wineryStatistics to id, wineryGroup to
     * winery_group_id and backgroundImage to background_image_id.
     */
    private Region local_region;
    private WineImage wineImage;
    private WineryStatistics wineryStatistics;
    private WineryGroup wineryGroup;
    private WineImage backgroundImage;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineryDao myDao;

    /**
     * Key each cached target was resolved for. A null value means nothing has been resolved, so
     * the next getter call with a session queries again.
     */
    private transient Long local_region__resolvedKey;
    private transient String wineImage__resolvedKey;
    private transient Long wineryStatistics__resolvedKey;
    private transient Long wineryGroup__resolvedKey;
    private transient String backgroundImage__resolvedKey;

    public Winery() {
    }

    public Winery(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the WINERY column order that WineryDao.readEntity passes in, and the
     * Uri is turned into its string here.
     */
    public Winery(Long id, android.net.Uri backgroundVideo, String name, Long region_id, String seo_name, String status, Long winery_group_id, String twitter, Double latitude, Double longitude, String description, WineryReviewStatus review_status, Address address, String winemaker, String image_id, String background_image_id) {
        this.id = id;
        this.backgroundVideo = backgroundVideo != null ? backgroundVideo.toString() : null;
        this.name = name;
        this.region_id = region_id;
        this.seo_name = seo_name;
        this.status = status;
        this.winery_group_id = winery_group_id;
        this.twitter = twitter;
        this.latitude = latitude;
        this.longitude = longitude;
        this.description = description;
        this.review_status = review_status;
        this.address = address;
        this.winemaker = winemaker;
        this.image_id = image_id;
        this.background_image_id = background_image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity.
        myDao = daoSession != null ? daoSession.getWineryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public android.net.Uri getBackgroundVideo() {
        // Parses a new Uri on every call, so two calls return separate objects parsed from the
        // same string.
        return backgroundVideo != null ? android.net.Uri.parse(backgroundVideo) : null;
    }

    public void setBackgroundVideo(android.net.Uri backgroundVideo) {
        this.backgroundVideo = backgroundVideo != null ? backgroundVideo.toString() : null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getWinery_group_id() {
        return winery_group_id;
    }

    public void setWinery_group_id(Long winery_group_id) {
        this.winery_group_id = winery_group_id;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public WineryReviewStatus getReview_status() {
        return review_status;
    }

    public void setReview_status(WineryReviewStatus review_status) {
        this.review_status = review_status;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getWinemaker() {
        return winemaker;
    }

    public void setWinemaker(String winemaker) {
        this.winemaker = winemaker;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Region getLocal_region() {
        Long __key = this.region_id;
        // Queries RegionDao by region_id when the key differs from the one last resolved, for
        // example after setRegion_id changes it. A null key is never remembered, so every call
        // with a null region_id queries again. When detached, the getter returns whatever was
        // cached.
        if (daoSession != null && (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key))) {
            Region local_regionNew = daoSession.getRegionDao().load(__key);
            synchronized (this) {
                local_region = local_regionNew;
                local_region__resolvedKey = __key;
            }
        }
        return local_region;
    }

    public void setLocal_region(Region local_region) {
        synchronized (this) {
            this.local_region = local_region;
            // The region's id becomes region_id and is marked resolved, so a later get returns
            // this object without a query. A null region clears the key.
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Same lazy pattern, keyed by the image_id string and compared with equals, so a different
        // String with the same text still counts as resolved.
        if (daoSession != null && (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key))) {
            WineImage wineImageNew = daoSession.getWineImageDao().load(__key);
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
            // WineImage is keyed by its location, which becomes image_id.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineryStatistics getWineryStatistics() {
        // Unlike the other relations, this one uses the winery's own id as its key, so
        // WINERY_STATISTICS rows share ids with WINERY rows.
        Long __key = this.id;
        if (daoSession != null && (wineryStatistics__resolvedKey == null || !wineryStatistics__resolvedKey.equals(__key))) {
            WineryStatistics wineryStatisticsNew = daoSession.getWineryStatisticsDao().load(__key);
            synchronized (this) {
                wineryStatistics = wineryStatisticsNew;
                wineryStatistics__resolvedKey = __key;
            }
        }
        return wineryStatistics;
    }

    public void setWineryStatistics(WineryStatistics wineryStatistics) {
        synchronized (this) {
            this.wineryStatistics = wineryStatistics;
            // Because the key is id, setting statistics changes this winery's id to the
            // statistics' id, and passing null makes id null.
            id = wineryStatistics == null ? null : wineryStatistics.getId();
            wineryStatistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineryGroup getWineryGroup() {
        Long __key = this.winery_group_id;
        if (daoSession != null && (wineryGroup__resolvedKey == null || !wineryGroup__resolvedKey.equals(__key))) {
            WineryGroup wineryGroupNew = daoSession.getWineryGroupDao().load(__key);
            synchronized (this) {
                wineryGroup = wineryGroupNew;
                wineryGroup__resolvedKey = __key;
            }
        }
        return wineryGroup;
    }

    public void setWineryGroup(WineryGroup wineryGroup) {
        synchronized (this) {
            this.wineryGroup = wineryGroup;
            // The group's id becomes winery_group_id and is marked resolved.
            winery_group_id = wineryGroup == null ? null : wineryGroup.getId();
            wineryGroup__resolvedKey = winery_group_id;
        }
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
        // Loads through the same WineImageDao as getWineImage, but keyed by background_image_id
        // with its own cache, so the two images resolve independently.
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
            // The image's location becomes background_image_id and is marked resolved.
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, update and refresh all throw DaoException until a DAO has attached the entity.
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
