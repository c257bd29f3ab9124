package app.activity.feed;

import android.view.View;

import com.soltator.activities.CommentFeedActivity;

/**
 * Copies the text currently shown in the row's comment view. commentFeedListener must be a
 * CommentFeedActivity, or the cast throws ClassCastException.
 */
public final class CommentSubmitClickListener implements View.OnClickListener {
    public final CommentFeedAdapter presenter;
    public final CommentFeedAdapter.CommentViewHolder holder;

    public CommentSubmitClickListener(CommentFeedAdapter presenter, CommentFeedAdapter.CommentViewHolder holder) { this.presenter = presenter; this.holder = holder; }


    @Override public final void onClick(View view) {
        CommentFeedAdapter commentFeedAdapter = this.presenter;
        CommentFeedAdapter.CommentViewHolder commentViewHolder = this.holder;
        CommentFeedAdapter.CommentFeedListener commentFeedListener = commentFeedAdapter.commentFeedListener;
        String text = commentViewHolder.commentText.getText().toString();
        ((CommentFeedActivity) commentFeedListener).copyCommentText(text);
    }
}
