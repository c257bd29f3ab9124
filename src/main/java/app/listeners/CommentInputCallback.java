/*
 * Implements the single success hook of SuccessCallback2 by swapping the visibility of two of the
 * activity's views.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.CommentFeedActivity;

import app.vintage.SuccessCallback2;

/**
 * Runs once the user on the comment feed is signed in: the register button gives way to the
 * comment box, which takes the focus.
 */
public final class CommentInputCallback implements SuccessCallback2 {
    public final CommentFeedActivity activity;

    public CommentInputCallback(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.registerButton.setVisibility(View.GONE);
        activity.commentInput.setVisibility(View.VISIBLE);
        // Focus is asked for only after the box is visible, since a view that is gone cannot take
        // focus.
        activity.commentInput.requestFocus();
    }
}
