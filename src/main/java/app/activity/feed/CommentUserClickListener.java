/*
 * Opens the comment author's profile through the adapter's openUserProfile, using the adapter's
 * activity as context. bindComment attaches it to the avatar only on other users' comments.
 */
package app.activity.feed;

import android.view.View;

import com.soltator.restmanager.jsonModels.CommentBasic;

public final class CommentUserClickListener implements View.OnClickListener {
    public final CommentFeedAdapter adapter;
    public final CommentBasic comment;

    @Override
    public final void onClick(View v) {
        CommentFeedAdapter commentFeedAdapter = this.adapter;
        commentFeedAdapter.openUserProfile(commentFeedAdapter.activity, this.comment.user.getId());
    }

    public CommentUserClickListener(CommentFeedAdapter adapter, CommentBasic comment) {
        this.adapter = adapter;
        this.comment = comment;
    }
}
