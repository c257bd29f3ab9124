/*
 * Adapts a User to the user search item interface, reading each value directly from the wrapped
 * user on every call. The host adapter passed to the constructor is not stored.
 */
package app.ui.adapters;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;

import app.social.follow2.UserSearchAdapter;

public class UserProfileSummary implements UserSearchAdapter.UserSearchItem {
    /**
     * Each getter reads this user afresh, so later changes to the user show through.
     */
    public final User user;

    public UserProfileSummary(UserProfileAdapter host, User user) {
        this.user = user;
    }

    @Override
    public Long getId() {
        return user.getId();
    }

    @Override
    public int getRatingsCount() {
        // Zero when either the statistics or the ratings count is missing.
        return user.getUserStatistics() != null && user.getUserStatistics().getRatings_count() != null ? user.getUserStatistics().getRatings_count() : 0;
    }

    @Override
    public int getFollowersCount() {
        // Zero when the user has no statistics.
        return user.getUserStatistics() != null ? user.getUserStatistics().getFollowers_count() : 0;
    }

    @Override
    public String getName() {
        return user.getAlias();
    }

    @Override
    public UserRelationship getRelationship() {
        return user.getUserRelationship();
    }

    @Override
    public UserVisibility getVisibility() {
        return user.getVisibility();
    }

    @Override
    public WineImage getImage() {
        return user.getWineImage();
    }

    @Override
    public UserStatistics getStatistics() {
        return user.getUserStatistics();
    }
}
