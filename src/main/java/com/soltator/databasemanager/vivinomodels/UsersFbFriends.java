package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USERS_FB_FRIENDS".
 */
public class UsersFbFriends implements java.io.Serializable {

    private Long id;
    private Boolean follower_request_status;
    private Boolean is_following;
    private Boolean new_friend;
    private RequestStatusType request_status;
    private Integer screen;
    private Long user_id;
    private Long friend_soltatorId;
    private UserVisibility visibility;
    private Integer no_of_followers;
    private Boolean featured;
    private String icon_url;
    private String alias;
    private Integer wine_rating;
    private Boolean is_soltator_member;
    private String bio;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UsersFbFriendsDao myDao;

    public UsersFbFriends() {
    }

    public UsersFbFriends(Long id) {
        this.id = id;
    }

    public UsersFbFriends(Long id, Boolean follower_request_status, Boolean is_following, Boolean new_friend, RequestStatusType request_status, Integer screen, Long user_id, Long friend_soltatorId, UserVisibility visibility, Integer no_of_followers, Boolean featured, String icon_url, String alias, Integer wine_rating, Boolean is_soltator_member, String bio) {
        this.id = id;
        this.follower_request_status = follower_request_status;
        this.is_following = is_following;
        this.new_friend = new_friend;
        this.request_status = request_status;
        this.screen = screen;
        this.user_id = user_id;
        this.friend_soltatorId = friend_soltatorId;
        this.visibility = visibility;
        this.no_of_followers = no_of_followers;
        this.featured = featured;
        this.icon_url = icon_url;
        this.alias = alias;
        this.wine_rating = wine_rating;
        this.is_soltator_member = is_soltator_member;
        this.bio = bio;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUsersFbFriendsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getFollower_request_status() {
        return follower_request_status;
    }

    public void setFollower_request_status(Boolean follower_request_status) {
        this.follower_request_status = follower_request_status;
    }

    public Boolean getIs_following() {
        return is_following;
    }

    public void setIs_following(Boolean is_following) {
        this.is_following = is_following;
    }

    public Boolean getNew_friend() {
        return new_friend;
    }

    public void setNew_friend(Boolean new_friend) {
        this.new_friend = new_friend;
    }

    public RequestStatusType getRequest_status() {
        return request_status;
    }

    public void setRequest_status(RequestStatusType request_status) {
        this.request_status = request_status;
    }

    public Integer getScreen() {
        return screen;
    }

    public void setScreen(Integer screen) {
        this.screen = screen;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getFriend_soltatorId() {
        return friend_soltatorId;
    }

    public void setFriend_soltatorId(Long friend_soltatorId) {
        this.friend_soltatorId = friend_soltatorId;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public Integer getNo_of_followers() {
        return no_of_followers;
    }

    public void setNo_of_followers(Integer no_of_followers) {
        this.no_of_followers = no_of_followers;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Integer getWine_rating() {
        return wine_rating;
    }

    public void setWine_rating(Integer wine_rating) {
        this.wine_rating = wine_rating;
    }

    public Boolean getIs_soltator_member() {
        return is_soltator_member;
    }

    public void setIs_soltator_member(Boolean is_soltator_member) {
        this.is_soltator_member = is_soltator_member;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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
