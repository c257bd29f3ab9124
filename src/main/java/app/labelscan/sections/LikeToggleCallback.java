/*
 * Runs after a like toggle succeeds. It changes by one the like count stored as an Integer tag on
 * the count view, queues a like or unlike job for the review's activity, and shows the new count
 * as the checkbox text.
 */
package app.labelscan.sections;

import android.view.View;
import android.widget.CheckBox;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Review;

import app.jobs.LikeActivityJob;
import app.jobs.UnlikeActivityJob;
import app.vintage.SuccessCallback;

public final class LikeToggleCallback implements SuccessCallback {
    public final CheckBox checkBox;
    public final View countView;
    public final Review review;

    public LikeToggleCallback(CheckBox checkBox, View countView, Review review) {
        this.checkBox = checkBox;
        this.countView = countView;
        this.review = review;
    }

    @Override
    public final void onSuccess() {
        CheckBox checkBox = this.checkBox;
        View countView = this.countView;
        Review review = this.review;
        checkBox.isChecked();
        // The checkbox's current state is taken as the new state. Checked means a like was added,
        // so a tag of 4 becomes 5 and the text reads 5; unchecked takes 4 to 3.
        if (checkBox.isChecked()) {
            // The tag must already hold an Integer, or the cast fails.
            countView.setTag(((Integer)countView.getTag()).intValue() + 1);
            MainApplication.sessionManager.addJob(new LikeActivityJob(review.getActivityId()));
        } else {
            countView.setTag(((Integer)countView.getTag()).intValue() - 1);
            MainApplication.sessionManager.addJob(new UnlikeActivityJob(review.getActivityId(), null));
        }
        checkBox.setText(String.format(MainApplication.defaultLocale2, "%d", ((Integer)countView.getTag())));
    }
}
