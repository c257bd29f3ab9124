/*
 * Opens the profile of a comment's author, using the comment fixed at construction and the
 * adapter's activity as context; CommentFeedAdapter is used here through its ActivityFeedAdapter
 * type.
 */
package app.activity.feed;

import android.view.View;

import com.soltator.restmanager.jsonModels.CommentBasic;

public final class CommentUserClickListener2 implements View.OnClickListener {
    public final CommentFeedAdapter presenter;
    public final CommentBasic comment;

    public CommentUserClickListener2(CommentFeedAdapter presenter, CommentBasic comment) { this.presenter = presenter; this.comment = comment; }


    @Override public final void onClick(View view) {
        ActivityFeedAdapter activityFeedAdapter = this.presenter;
        activityFeedAdapter.openUserProfile(activityFeedAdapter.activity, this.comment.user.getId());
    }
}
