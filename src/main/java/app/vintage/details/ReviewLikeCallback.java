/*
 * Runs after a like toggle on a review succeeds. It adjusts the like count held in the view's tag,
 * queues a like or unlike job on the session manager, and shows the new count on the likes
 * checkbox. The checkbox's checked state decides the direction, so it must already reflect the
 * user's toggle when onSuccess runs.
 */
package app.vintage.details;

import android.view.View;
import android.widget.CheckBox;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Review;

import java.util.Locale;

import app.jobs.LikeActivityJob;
import app.jobs.UnlikeActivityJob;
import app.vintage.SuccessCallback2;

public final class ReviewLikeCallback implements SuccessCallback2 {
    public final View view;
    public final ReviewListAdapter.ReviewViewHolder holder;
    public final Review review;

    public ReviewLikeCallback(View view, ReviewListAdapter.ReviewViewHolder holder, Review review) {
        this.view = view;
        this.holder = holder;
        this.review = review;
    }

    @Override public final void onSuccess() {
        View view = this.view;
        ReviewListAdapter.ReviewViewHolder viewHolder = holder;
        Review review = this.review;
        // The view's tag must be a ReviewListAdapter.ReviewLikeTag, or this cast throws
        // ClassCastException.
        ReviewListAdapter.ReviewLikeTag tag = (ReviewListAdapter.ReviewLikeTag) view.getTag();

        if (viewHolder.likesCheckBox.isChecked()) {
            ++tag.likes;
            LikeActivityJob job = new LikeActivityJob(review.getActivityId());
            MainApplication.sessionManager.addJob(job);
        } else {
            // The count drops even when the review has no activity, in which case no unlike job is
            // queued.
            --tag.likes;
            Activity activity = review.getReview_activity();

            if (activity != null) {
                UnlikeActivityJob job = new UnlikeActivityJob(activity, activity.getId(), null);
                MainApplication.sessionManager.addJob(job);
            }
        }

        view.setTag(tag);
        String text = "%d";
        Object[] objectArray = new Object[]{((ReviewListAdapter.ReviewLikeTag) view.getTag()).likes};
        Locale locale = MainApplication.defaultLocale2;
        CheckBox nameView = viewHolder.likesCheckBox;
        // For example, checking the box when likes was 4 raises it to 5, and the checkbox shows 5
        // formatted with defaultLocale2.
        nameView.setText(String.format(locale, text, objectArray));
    }
}
