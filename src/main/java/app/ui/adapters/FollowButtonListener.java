/*
 * Reacts to a completed follow-button action on a liked user's row. It copies the user's backend
 * data into a UsersFbFriends snapshot and uses the request status and visibility to choose one of
 * four outcomes: unfollow, follow at once, send a follow request, or withdraw a request. Each
 * outcome restyles the tapped button, queues a FollowUserJob in the background, copies the new
 * status into an OtherFollowers record and updates user.relationship in memory. The adapter is
 * then refreshed so other rows read the changed relationship.
 */
package app.ui.adapters;

import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import app.checkout.util.CheckoutUtils;
import app.jobs.FollowUserJob;
import app.vintage.SuccessCallback2;
import app.vintage.UserUtils;
import app.util.AppUtils;

import soltator.web.app.R;

public final class FollowButtonListener implements SuccessCallback2 {
    public final LikeListAdapter.FollowClickListener holder;

    public final View buttonView;

    @Override
    public final void onSuccess() {
        LikeListAdapter.FollowClickListener holder = this.holder;
        View buttonView = this.buttonView;
        // The view is assumed to be a Button; any other view type fails this cast.
        Button button = (Button) buttonView;
        UserBackend user = holder.like.user;
        UsersFbFriends friends = new UsersFbFriends();
        friends.setAlias(user.getAlias());
        friends.setFriend_soltatorId(user.getId());
        friends.setFeatured(user.getIs_featured());
        WineImageBackend image = user.image;
        ImageVariations variations;
        Uri smallSquare;
        // The icon URL is set only when the image, its variations and the small square URI are all
        // present. Otherwise the snapshot keeps whatever icon it had by default.
        if (image != null && (variations = image.variations) != null) {
            smallSquare = variations.small_square;
        }
        else {
            smallSquare = null;
        }

        if (smallSquare != null) {
            friends.setIcon_url(smallSquare.toString());
        }

        friends.setVisibility(user.getVisibility());
        UserStatistics statistics = user.statistics;
        if (statistics != null) {
            friends.setWine_rating(statistics.getRatings_count());
            // Reads through user.statistics again, which is the same object that was null-checked
            // as statistics.
            friends.setNo_of_followers(user.statistics.getFollowers_count());
        }

        UserRelationship relationship = user.relationship;
        // With no relationship, neither the request status nor the following flag is written here,
        // so the branch chosen below depends on the snapshot's defaults.
        if (relationship != null) {
            if (relationship.getFollow_requested()) {
                friends.setRequest_status(RequestStatusType.pending);
            }
            else {
                friends.setRequest_status(RequestStatusType.none);
            }

            if (relationship.getIs_followed_by_me()) {
                friends.setIs_following(Boolean.TRUE);
            }
            else {
                friends.setIs_following(Boolean.FALSE);
            }
        }

        friends.setUser_id(CoreApplication.getCurrentUserId());
        RequestStatusType pending = RequestStatusType.pending;
        // Neither pending nor ignored means no request is outstanding. The user is either already
        // followed or can be followed or requested. Pending and ignored fall through to the
        // request-withdrawal branch instead.
        if (!pending.equals(friends.getRequest_status())
                && !RequestStatusType.ignored.equals(friends.getRequest_status())) {
            // Unfollow path. The stored total_followings counter drops by one; for example, 10
            // becomes 9. A missing key reads as 0.
            if (friends.getIs_following()) {
                friends.setIs_following(Boolean.FALSE);
                button.setText(holder.adapter.getContext().getString(R.string.follow));
                button.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                button.setTextColor(holder.adapter.getContext().getColor(R.color.cash));
                int followings = CoreApplication.instance.getWineListPreferences().getInt("total_followings", 0);
                CoreApplication.instance.getWineListPreferences().edit().putInt("total_followings", followings - 1).apply();
                friends.getUser_id();
                MainApplication.sessionManager.addJobInBackground(new FollowUserJob(friends.getFriend_soltatorId(), FollowUserJob.FollowAction.UNFOLLOW));
                OtherFollowers followers = UserUtils.toOtherFollowers(user, CoreApplication.getCurrentUserId(), FollowersType.followings);
                AppUtils.copyFollowerStatus(friends, followers, followers);
                user.relationship.setIs_followed_by_me(false);
                user.relationship.setFollow_requested(false);
            }
            else if (UserVisibility.all.equals(friends.getVisibility())) {
                // When this check fails, the method returns before anything is changed, so the
                // adapter is not refreshed either.
                if (!CheckoutUtils.isProfileModified()) {
                    CheckoutUtils.showFollowError();
                    return;
                }

                friends.setIs_following(Boolean.TRUE);
                button.setText(holder.adapter.getContext().getString(R.string.following));
                button.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                button.setTextColor(holder.adapter.getContext().getColor(R.color.glass_bright));
                int followings = CoreApplication.instance.getWineListPreferences().getInt("total_followings", 0);
                CoreApplication.instance.getWineListPreferences().edit().putInt("total_followings", followings + 1).apply();
                friends.getUser_id();
                MainApplication.sessionManager.addJobInBackground(new FollowUserJob(friends.getFriend_soltatorId(), FollowUserJob.FollowAction.FOLLOWING));
                OtherFollowers followers = UserUtils.toOtherFollowers(user, CoreApplication.getCurrentUserId(), FollowersType.followings);
                AppUtils.copyFollowerStatus(friends, followers, followers);
                user.relationship.setIs_followed_by_me(true);
                user.relationship.setFollow_requested(false);
            }
            else if (UserVisibility.authorized.equals(friends.getVisibility())) {
                if (!CheckoutUtils.isProfileModified()) {
                    CheckoutUtils.showFollowError();
                    return;
                }

                button.setText(holder.adapter.getContext().getString(R.string.requested_with_ellipsis));
                button.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                button.setTextColor(holder.adapter.getContext().getResources().getColor(R.color.glass_bright));
                friends.setRequest_status(pending);
                friends.getUser_id();
                MainApplication.sessionManager.addJobInBackground(new FollowUserJob(friends.getFriend_soltatorId(), FollowUserJob.FollowAction.FOLLOW));
                OtherFollowers followers = UserUtils.toOtherFollowers(user, CoreApplication.getCurrentUserId(), FollowersType.followings);
                AppUtils.copyFollowerStatus(friends, followers, followers);
                user.relationship.setFollow_requested(true);
            }
        }
        else if (UserVisibility.authorized.equals(friends.getVisibility())) {
            button.setText(holder.adapter.getContext().getString(R.string.request));
            button.setTextColor(holder.adapter.getContext().getColor(R.color.cash));
            button.setBackgroundResource(R.drawable.follow_hollow_button_shape);
            friends.setIs_following(Boolean.FALSE);
            friends.setRequest_status(RequestStatusType.none);
            friends.getUser_id();
            MainApplication.sessionManager.addJobInBackground(new FollowUserJob(friends.getFriend_soltatorId(), FollowUserJob.FollowAction.UNREQUEST));
            OtherFollowers followers = UserUtils.toOtherFollowers(user, CoreApplication.getCurrentUserId(), FollowersType.followings);
            AppUtils.copyFollowerStatus(friends, followers, followers);
            user.relationship.setIs_followed_by_me(false);
            user.relationship.setFollow_requested(false);
        }

        // Refreshes the whole adapter, because every row bound to this user reads the relationship
        // flags changed above.
        holder.adapter.notifyDataSetChanged();
    }

    public FollowButtonListener(LikeListAdapter.FollowClickListener holder, View buttonView) {
        super();
        this.holder = holder;
        this.buttonView = buttonView;
    }
}
