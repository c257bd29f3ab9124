/*
 * Pushes an edited review's rating and note to the server, then notifies screens that hold the
 * related user vintage. The values are captured when the job is created, and the review is looked
 * up again by its server id when the job runs. A PreferenceChangedEvent is posted at the end, even
 * when the review is no longer in the local database.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdHolder3;
import app.jobs.events.PreferenceChangedEvent;
import app.jobs.events.UserVintageListHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

public class UpdateReviewJob extends AbstractQueueJob {
    public final String note;
    public final float rating;
    public final long reviewId;

    public UpdateReviewJob(Review review) {
        super("queue2", 1);
        this.note = review.getNote();
        this.rating = review.getRating();
        this.reviewId = review.getId();
    }

    @Override
    public void onRun() throws Throwable {
        Review review = WineDatabaseHelper.getReviewDao().queryBuilder().where(ReviewDao.Properties.Id.eq(reviewId)).unique();

        if (review != null) {
            // Throwing on an unsuccessful response ends the run with an error before any event is
            // posted.
            if (!ApiClient.getInstance().getApi().updateReview(review.getId(), rating, note).execute().isSuccessful()) {
                throw new Exception("Review update was not accepted by the server");
            }

            // Set cached vintage
            UserVintage vintageEntity = WineDatabaseHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(review.getUser_vintage_id())).unique();
            if (vintageEntity != null) {
                EventBus.getDefault().post(new IdHolder3(vintageEntity.getVintage_id()));
                EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(vintageEntity)));
            }
        }

        EventBus.getDefault().post(new PreferenceChangedEvent());
    }
}
