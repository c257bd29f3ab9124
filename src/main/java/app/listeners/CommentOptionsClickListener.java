/*
 * Acts on the item picked in a comment's options dialog in CommentFeedActivity. Item 0 loads the
 * comment into the input field for editing, and item 1 asks the activity to delete it. Any other
 * index does nothing.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.vintage.UserMentionManager;
import app.vintage.UserUtils;

import java.util.Objects;

public final class CommentOptionsClickListener implements DialogInterface.OnClickListener {

    public final CommentFeedActivity activity;

    public final CommentBasic comment;

    public CommentOptionsClickListener(CommentFeedActivity commentFeedActivity, CommentBasic commentBasic) {
        this.activity = commentFeedActivity;
        this.comment = commentBasic;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CommentFeedActivity commentFeedActivity = this.activity;
        CommentBasic commentBasic = this.comment;
        Objects.requireNonNull(commentFeedActivity);
        if (which == 0) {
            commentFeedActivity.selectedComment = commentBasic;
            // The text watcher is turned off while the text is replaced and mentions are
            // formatted, so these programmatic changes don't go through it. It is turned back on
            // before focus and the keyboard are handled.
            commentFeedActivity.setTextWatcherEnabled(false);
            commentFeedActivity.commentInput.setText(commentBasic.text);
            EditText editText = commentFeedActivity.commentInput;
            // Moves the cursor past the last character of the loaded comment text.
            editText.setSelection(editText.getText().length());
            UserMentionManager.getInstance().formatEditText(commentFeedActivity.commentInput);
            commentFeedActivity.setTextWatcherEnabled(true);
            commentFeedActivity.commentInput.requestFocus();
            UserUtils.toggleKeyboard(commentFeedActivity.commentInput.getContext());
            return;
        }
        if (which == 1) {
            commentFeedActivity.deleteComment(commentBasic);
        }
    }
}
