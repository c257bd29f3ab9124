/*
 * Carries out a confirmed rating removal. It queues a background job that deletes the local
 * review, detaches the review from the user vintage and saves that, broadcasts the changed vintage
 * on the EventBus, and closes the screen with the removed review's id as its result. The dialog is
 * dismissed in every case, but the rest runs only when the activity has a user vintage with a
 * local review.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.soltator.MainApplication;
import com.soltator.activities.ReviewBaseActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.Collections;

import app.jobs.DeleteReviewJob;
import app.jobs.events.UserVintageListHolder;
import org.greenrobot.eventbus.EventBus;

public final class ReviewDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ReviewBaseActivity activity;
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ReviewBaseActivity reviewBaseActivity = this.activity;
        UserVintage userVintage = reviewBaseActivity.userVintage;
        if (userVintage != null) {
            Review localReview = userVintage.getLocal_review();
            if (localReview != null) {
                // The review is kept in localReview before the field is nulled, so the job and the
                // result extra still receive it.
                MainApplication.sessionManager.addJobInBackground(new DeleteReviewJob(localReview));
                reviewBaseActivity.userVintage.setLocal_review(null);
                reviewBaseActivity.userVintage.update();
                // Subscribers receive a one-element list holding the updated vintage.
                EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(reviewBaseActivity.userVintage)));
                Intent intent = new Intent();
                // Callers read the removed review's id from the deleted_review_id extra of a
                // RESULT_OK result.
                intent.putExtra("deleted_review_id", localReview.getId());
                reviewBaseActivity.setResult(Activity.RESULT_OK, intent);
                reviewBaseActivity.supportFinishAfterTransition();
            }
        }
        dialogInterface.dismiss();
    }

    public ReviewDeleteConfirmListener(ReviewBaseActivity reviewBaseActivity) {
        this.activity = reviewBaseActivity;
    }
}
