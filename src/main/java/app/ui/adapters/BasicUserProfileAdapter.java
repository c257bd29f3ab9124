/*
 * Wraps a BasicUser so it can be shown as a UserSearchAdapter.UserSearchItem. Each getter reads
 * one field of the wrapped user directly. The rating and follower counts come from the user's
 * basic statistics and fall back to zero when those statistics are absent.
 */
package app.ui.adapters;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.UserStatisticsBasic;

import app.social.follow2.UserSearchAdapter;

public class BasicUserProfileAdapter implements UserSearchAdapter.UserSearchItem {
    public final BasicUser user;

    @Override
    public UserRelationship getRelationship() {
        return this.user.userRelationship;
    }

    @Override
    public int getRatingsCount() {
        UserStatisticsBasic userStatisticsBasic = this.user.userStatistics;
        // Missing statistics read as 0, so a user without statistics shows zero ratings instead of
        // failing.
        return userStatisticsBasic != null ? userStatisticsBasic.ratingsCount : 0;
    }

    @Override
    public int getFollowersCount() {
        UserStatisticsBasic userStatisticsBasic = this.user.userStatistics;
        // Same fallback as the ratings count: no statistics gives 0 followers.
        return userStatisticsBasic != null ? userStatisticsBasic.followersCount : 0;
    }

    @Override
    public Long getId() {
        return this.user.id;
    }

    public BasicUserProfileAdapter(UserProfileAdapter userProfileAdapter, BasicUser basicUser) {
        this.user = basicUser;
    }

    @Override
    public String getName() {
        return this.user.alias;
    }

    @Override
    public UserVisibility getVisibility() {
        return this.user.visibility;
    }

    @Override
    public UserStatistics getStatistics() {
        // Always null here; only the basic counts above are available from a BasicUser.
        return null;
    }

    @Override
    public WineImage getImage() {
        return this.user.image;
    }
}
