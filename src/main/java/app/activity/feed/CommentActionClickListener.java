package app.activity.feed;

import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

/**
 * Starts a mention of the comment's author. listener2 must be a CommentFeedActivity, or the cast
 * throws.
 */
public final class CommentActionClickListener implements View.OnClickListener {
    public final CommentFeedAdapter presenter;
    public final CommentBasic comment;

    public CommentActionClickListener(CommentFeedAdapter commentFeedAdapter, CommentBasic commentBasic) { this.presenter = commentFeedAdapter; this.comment = commentBasic; }


    @Override public final void onClick(View view) {
        CommentFeedAdapter commentFeedAdapter = this.presenter;
        ((CommentFeedActivity) commentFeedAdapter.listener2).mentionUser(this.comment);
    }
}
