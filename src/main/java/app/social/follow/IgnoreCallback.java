/*
 * Declines a follower's request from the Ignore button. onSuccess clears the request flag, queues
 * a background IGNORE job for the friend's id and deletes the user from the database instead of
 * saving it, then hides the tapped view, sets the Ignore text's side padding and refreshes the
 * list.
 */
package app.social.follow;

import android.view.View;
import android.widget.TextView;

import com.soltator.MainApplication;

import app.database.WineDatabaseHelper;
import app.jobs.FollowUserJob;
import app.vintage.SuccessCallback2;

import soltator.web.app.R;

public final class IgnoreCallback implements SuccessCallback2 {
    public final FollowersAdapter adapter;
    public final View anchorView;

    public IgnoreCallback(final FollowersAdapter adapter, final View anchorView) {
        this.adapter = adapter;
        this.anchorView = anchorView;
    }

    @Override
    public final void onSuccess() {
        FollowersAdapter followersAdapter = adapter;
        View view = anchorView;
        // The anchor is the tapped Ignore view, and View.findViewById also matches the view it is
        // called on, so this lookup can return the anchor itself.
        TextView ignoreText = view.findViewById(R.id.txtIgnore);
        followersAdapter.user.setFollower_request_status(false);
        followersAdapter.user.getUser_id();
        MainApplication.sessionManager.addJobInBackground(new FollowUserJob(followersAdapter.user.getFriend_soltatorId(), FollowUserJob.FollowAction.IGNORE));
        WineDatabaseHelper.getUsersFbFriendsDao().delete(followersAdapter.user);
        view.setVisibility(View.GONE);
        ignoreText.setPadding(followersAdapter.horizontalPadding, 0, followersAdapter.horizontalPadding, 0);
        followersAdapter.listener.onRefresh();
    }
}
