/*
 * Shows a titled alert dialog of three choices for one comment and routes the chosen entry to a
 * CommentOptionsClickListener built with the activity and that comment.
 */
package app.activity.feed;

import androidx.appcompat.app.AlertDialog;
import android.view.View;


import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.listeners.CommentOptionsClickListener;

import soltator.web.app.R;

/**
 * Builds the edit/delete/cancel options dialog for one comment. commentFeedListener must be a
 * CommentFeedActivity, or the cast throws.
 */
public final class CommentEditDialogClickListener implements View.OnClickListener {
    public final CommentFeedAdapter presenter;
    public final CommentBasic comment;

    public CommentEditDialogClickListener(CommentFeedAdapter presenter, CommentBasic comment) { this.presenter = presenter; this.comment = comment; }


    @Override public final void onClick(View view) {
        CommentFeedAdapter commentFeedAdapter = this.presenter;
        CommentBasic commentBasic = this.comment;
        CommentFeedActivity commentFeedActivity = (CommentFeedActivity) commentFeedAdapter.commentFeedListener;
        // Order matters: the dialog hands the tapped entry's index to the listener given to
        // setItems, 0 for edit, 1 for delete and 2 for cancel.
        CharSequence[] charSequenceArr = {commentFeedActivity.getString(R.string.edit), commentFeedActivity.getString(R.string.delete), commentFeedActivity.getString(R.string.cancel)};
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(commentFeedActivity, R.style.MyAlertDialogStyle);
        alertDialogBuilder.setTitle(commentFeedActivity.getString(R.string.editComment));
        CommentOptionsClickListener commentOptionsClickListener = new CommentOptionsClickListener(commentFeedActivity, commentBasic);
        alertDialogBuilder.setItems(charSequenceArr, commentOptionsClickListener);
        // show() builds and displays the dialog in one call; no reference to it is kept here.
        alertDialogBuilder.show();
    }
}
