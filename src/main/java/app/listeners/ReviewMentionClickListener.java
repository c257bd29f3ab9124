/*
 * When the mention button is clicked, inserts an @ sign into the review text field through the
 * shared user mention manager. The values 512 and false are passed along unchanged.
 */
package app.listeners;

import android.view.View;

import app.vintage.UserMentionManager;

import com.soltator.activities.ReviewBaseActivity;

import java.util.Objects;

public final class ReviewMentionClickListener implements View.OnClickListener {
    public final ReviewBaseActivity activity;

    public ReviewMentionClickListener(ReviewBaseActivity reviewBaseActivity) {
        this.activity = reviewBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        ReviewBaseActivity reviewBaseActivity = this.activity;
        Objects.requireNonNull(reviewBaseActivity);
        UserMentionManager.getInstance().insertText(reviewBaseActivity.editText, 512, "@", false);
    }
}
