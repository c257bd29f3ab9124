package app.activity.feed;

import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

/**
 * Deletes the comment through the tracked delete path. commentFeedListener must be a CommentFeedActivity, or
 * the cast throws.
 */
public final class CommentOptionClickListener implements View.OnClickListener {
    public final CommentFeedAdapter presenter;
    public final CommentBasic comment;

    public CommentOptionClickListener(CommentFeedAdapter presenter, CommentBasic comment) { this.presenter = presenter; this.comment = comment; }


    @Override public final void onClick(View view) {
        CommentFeedAdapter commentFeedAdapter = this.presenter;
        ((CommentFeedActivity) commentFeedAdapter.commentFeedListener).deleteCommentTracked(this.comment);
    }
}
