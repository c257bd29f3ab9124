/*
 * On a click, queues one background unfollow job per listed user with an id and clears each local
 * followed flag so the list shows it at once. It then brings back the follow-all button and
 * redisplays the same users.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.FindFriendsFragment;

import java.util.List;

import app.jobs.FollowUserJob;

/**
 * Unfollows every friend listed for the selected network, then offers to follow them all again.
 */
public final class UnfollowAllClickListener implements View.OnClickListener {
    public final FindFriendsFragment fragment;

    public UnfollowAllClickListener(FindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // No selected network or no users leaves the buttons and the list unchanged.
        List<User> users = fragment.selectedNetwork == null ? null : fragment.getUsersForNetwork();
        if (users == null || users.isEmpty()) {
            return;
        }
        for (User user : users) {
            // Users without an id are skipped: no job is queued and their flag keeps its value.
            if (user.getId() == null) {
                continue;
            }
            MainApplication.sessionManager.addJobInBackground(new FollowUserJob(user.getId(), FollowUserJob.FollowAction.UNFOLLOW));
            if (user.getUserRelationship() != null) {
                user.getUserRelationship().setIs_followed_by_me(false);
            }
        }
        fragment.followAllButton.setVisibility(View.VISIBLE);
        fragment.unfollowAllButton.setVisibility(View.GONE);
        fragment.showUsers(users, true);
    }
}
