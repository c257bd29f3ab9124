/*
 * Carries out the action picked from a comment's popup menu by forwarding to the comment feed
 * activity; the comment and row holder are fixed when the listener is built, which happens on each
 * long press.
 */
package app.activity.feed;

import androidx.appcompat.widget.PopupMenu;
import android.view.MenuItem;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import java.util.Objects;

/**
 * Handles the comment popup menu. Ids 1 to 4 map to mention, copy, delete and report; commentFeedListener
 * must be a CommentFeedActivity.
 */
public final class CommentMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final CommentFeedAdapter presenter;
    public final CommentBasic comment;
    public final CommentFeedAdapter.CommentViewHolder holder;

    public CommentMenuItemClickListener(CommentFeedAdapter presenter, CommentBasic comment, CommentFeedAdapter.CommentViewHolder holder) { this.presenter = presenter; this.comment = comment; this.holder = holder; }


    @Override public final boolean onMenuItemClick(MenuItem menuItem) {
        CommentFeedAdapter commentFeedAdapter = this.presenter;
        CommentBasic commentBasic = this.comment;
        CommentFeedAdapter.CommentViewHolder commentViewHolder = this.holder;
        Objects.requireNonNull(commentFeedAdapter);
        int itemId = menuItem.getItemId();
        if (itemId == 1) {
            ((CommentFeedActivity) commentFeedAdapter.commentFeedListener).mentionUser(commentBasic);
        } else if (itemId == 2) {
            CommentFeedAdapter.CommentFeedListener commentFeedListener = commentFeedAdapter.commentFeedListener;
            // Copy takes the text currently displayed in the row's commentText view, so it copies
            // what the user sees rather than reading a field of the comment.
            String text = commentViewHolder.commentText.getText().toString();
            ((CommentFeedActivity) commentFeedListener).copyCommentText(text);
        } else if (itemId == 3) {
            ((CommentFeedActivity) commentFeedAdapter.commentFeedListener).deleteCommentTracked(commentBasic);
        } else if (itemId == 4) {
            ((CommentFeedActivity) commentFeedAdapter.commentFeedListener).reportComment(commentBasic);
        }
        // True is returned for every id, unknown ones included, so the menu treats every selection
        // as handled.
        return true;
    }
}
