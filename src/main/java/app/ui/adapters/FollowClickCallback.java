/*
 * Toggles the follow state for one user row once a success callback fires. The row's position tag
 * picks the user from the adapter's list, and that user is converted into a friend record. The
 * record's following flag and visibility then choose between unfollowing, following outright, or
 * sending a follow request. Each acting branch restyles the row's follow button, queues a
 * FollowUserJob in the background, updates the adapter's integerCache, copies the new status into
 * an OtherFollowers record, and updates the user's relationship flags. The users list and cache
 * belong to the adapter, and FollowersAdapter2.sharedCounter is static, so all instances share it.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.Button;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.checkout.util.CheckoutUtils;
import app.jobs.FollowUserJob;
import app.util.AppUtils;
import app.vintage.SuccessCallback;
import app.vintage.UserUtils;

import soltator.web.app.R;

/**
 * The position is read from the row's tag when onSuccess runs rather than captured at
 * construction, so the user acted on is the one the row holds at that moment.
 */
public final class FollowClickCallback implements SuccessCallback {

    public final FollowersAdapter2 adapter;
    public final View row;

    public FollowClickCallback(
            final FollowersAdapter2 adapter,
            final View row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public final void onSuccess() {
        // The row must carry an Integer under R.id.position. If the tag is missing, the unboxing
        // cast throws NullPointerException, and an index outside users throws
        // IndexOutOfBoundsException.
        int position = (int) row.getTag(R.id.position);
        UserBackend user = adapter.users.get(position);
        long userId = CoreApplication.getCurrentUserId();
        Button btnFollow = (Button) row.findViewById(R.id.btnFollow);
        UsersFbFriends fbFriend = UserUtils.toFbFriendsFromBackend(adapter.users.get(position),
                CoreApplication.getCurrentUserId(), null);
        UserBackend asBackend = adapter.users.get(position);
        UserVisibility visibility = fbFriend.getVisibility();
        // The current state comes from the converted backend user, so the button action is worked
        // out again on each click; a null following flag counts as not following.
        final boolean isFollowing = Boolean.TRUE.equals(fbFriend.getIs_following());
        if (isFollowing) {
            fbFriend.setIs_following(Boolean.FALSE);
            btnFollow.setText(adapter.context.getString(R.string.follow));
            btnFollow.setBackgroundResource(R.drawable.follow_hollow_button_shape);
            btnFollow.setTextColor(adapter.context.getResources().getColor(R.color.cash));
            MainApplication.sessionManager.addJobInBackground(
                    new FollowUserJob(fbFriend.getFriend_soltatorId(), FollowUserJob.FollowAction.UNFOLLOW));
            adapter.listener.onUnfollowed(fbFriend.getFriend_soltatorId());
            // Ids are put into the cache on a follow or request and removed here on an unfollow,
            // so the cache size checked in the follow branch grows and shrinks with these actions.
            adapter.integerCache.remove(fbFriend.getFriend_soltatorId());
            OtherFollowers otherFollowerForUpdate = UserUtils.toOtherFollowers(asBackend, userId, FollowersType.followings);
            AppUtils.copyFollowerStatus(fbFriend, otherFollowerForUpdate, otherFollowerForUpdate);
            adapter.users.get(position).relationship.setIs_followed_by_me(false);
            adapter.users.get(position).relationship.setFollow_requested(false);
        } else {
            // Only the all and authorized visibilities act. Any other value, null included,
            // changes nothing but the padding at the end.
            if (UserVisibility.all.equals(visibility)) {
                // When the profile check fails, an error is shown and the method returns before
                // touching the button, jobs or cache, which also skips the padding reset.
                if (!CheckoutUtils.isProfileModified()) {
                    CheckoutUtils.showFollowError();
                    return;
                }
                fbFriend.setIs_following(Boolean.TRUE);
                btnFollow.setText(adapter.context.getString(R.string.following));
                btnFollow.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                btnFollow.setTextColor(adapter.context.getResources().getColor(R.color.glass_bright));
                MainApplication.sessionManager.addJobInBackground(
                        new FollowUserJob(fbFriend.getFriend_soltatorId(), FollowUserJob.FollowAction.FOLLOWING));
                adapter.integerCache.put(fbFriend.getFriend_soltatorId(), 1);
                user.toString();
                adapter.listener.onFollowed(fbFriend.getFriend_soltatorId());
                // The counter is only read and reset here, never increased. For example, with
                // sharedCounter at 4 and two cached ids, onTabSelected(4) runs and the counter
                // drops to 0; with only one cached id nothing happens.
                if (FollowersAdapter2.sharedCounter >= 4 && adapter.integerCache.size() >= 2) {
                    adapter.listener.onTabSelected(FollowersAdapter2.sharedCounter);
                    FollowersAdapter2.sharedCounter = 0;
                }
                OtherFollowers otherFollowerForUpdate = UserUtils.toOtherFollowers(asBackend, userId, FollowersType.followings);
                AppUtils.copyFollowerStatus(fbFriend, otherFollowerForUpdate, otherFollowerForUpdate);
                adapter.users.get(position).relationship.setIs_followed_by_me(true);
                adapter.users.get(position).relationship.setFollow_requested(false);
            } else if (UserVisibility.authorized.equals(visibility)) {
                if (!CheckoutUtils.isProfileModified()) {
                    CheckoutUtils.showFollowError();
                    return;
                }
                // A request leaves is_following unchanged and marks the request pending instead.
                // Unlike a direct follow, it doesn't notify the listener or check the shared
                // counter, but it still adds the id to the cache.
                btnFollow.setText(adapter.context.getString(R.string.requested_with_ellipsis));
                btnFollow.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                btnFollow.setTextColor(adapter.context.getResources().getColor(R.color.glass_bright));
                fbFriend.setRequest_status(RequestStatusType.pending);
                MainApplication.sessionManager.addJobInBackground(
                        new FollowUserJob(fbFriend.getFriend_soltatorId(), FollowUserJob.FollowAction.REQUESTED));
                adapter.integerCache.put(fbFriend.getFriend_soltatorId(), 1);
                OtherFollowers otherFollowerForUpdate = UserUtils.toOtherFollowers(asBackend, userId, FollowersType.followings);
                AppUtils.copyFollowerStatus(fbFriend, otherFollowerForUpdate, otherFollowerForUpdate);
                adapter.users.get(position).relationship.setFollow_requested(true);
            }
        }
        // Padding is reapplied because setting a background resource can replace the view's
        // padding with the drawable's own padding.
        btnFollow.setPadding(adapter.padding, 0, adapter.padding, 0);
    }
}
