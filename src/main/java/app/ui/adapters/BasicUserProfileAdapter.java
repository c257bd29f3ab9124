package app.ui.adapters;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.UserStatisticsBasic;

import app.social.follow2.UserSearchAdapter;

/**
 * Exposes a BasicUser as a search list item; the profile adapter argument is not kept.
 */
public class BasicUserProfileAdapter implements UserSearchAdapter.UserSearchItem {
    public final BasicUser user;

    @Override // app.social.follow2.UserSearchAdapter.UserSearchItem
    public UserRelationship getRelationship() {
        return this.user.userRelationship;
    }

    @Override // app.social.follow2.UserSearchAdapter.UserSearchItem
    public int getRatingsCount() {
        UserStatisticsBasic userStatisticsBasic = this.user.userStatistics;
        // Missing statistics count as zero rather than failing.
        return userStatisticsBasic != null ? userStatisticsBasic.ratingsCount : 0;
    }

    @Override // app.social.follow2.UserSearchAdapter.UserSearchItem
    public int getFollowersCount() {
        UserStatisticsBasic userStatisticsBasic = this.user.userStatistics;
        return userStatisticsBasic != null ? userStatisticsBasic.followersCount : 0;
    }

    @Override // app.social.follow2.UserSearchAdapter.UserSearchItem
    public Long getId() {
        return this.user.id;
    }

    public BasicUserProfileAdapter(UserProfileAdapter userProfileAdapter, BasicUser basicUser) {
        this.user = basicUser;
    }

    @Override // app.social.follow2.UserSearchAdapter.UserSearchItem
    public String getName() {
        return this.user.alias;
    }

    @Override // app.social.follow2.UserSearchAdapter.UserSearchItem
    public UserVisibility getVisibility() {
        return this.user.visibility;
    }

    @Override // app.social.follow2.UserSearchAdapter.UserSearchItem
    public UserStatistics getStatistics() {
        return null;
    }

    @Override // app.social.follow2.UserSearchAdapter.UserSearchItem
    public WineImage getImage() {
        return this.user.image;
    }
}
