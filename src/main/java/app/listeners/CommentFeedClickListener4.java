/*
 * Sends a click on the comment feed through CheckoutUtils.requireLogin, handing it a
 * CommentInputCallback built for the same activity.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.CommentFeedActivity;

import app.checkout.util.CheckoutUtils;

public final class CommentFeedClickListener4 implements View.OnClickListener {
    public final CommentFeedActivity activity;

    public CommentFeedClickListener4(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentFeedActivity activity = this.activity;
        // A fresh callback is created on every click and bound to the activity captured when this
        // listener was built.
        CheckoutUtils.requireLogin(activity, new CommentInputCallback(activity));
    }
}
