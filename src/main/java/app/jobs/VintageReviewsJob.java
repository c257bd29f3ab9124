/*
 * Fetches helpful community reviews for a stored vintage's wine and year. Inside one database
 * transaction it replaces the cached community reviews for that wine. It keeps the current user's
 * own reviews linked to their user vintage and passes each reviewer's cached image to
 * ImageCacheJob.invalidateUri. It then posts ReviewListHolder with the reviews, or IdTextHolder
 * when there are none or the request failed, both tagged with the job id.
 */
package app.jobs;

import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.database.WineDatabaseHelper;
import app.jobs.events.IdTextHolder;
import app.jobs.events.ReviewListHolder;
import app.vintage.VintageHelper;
import d.v.reviews.cache.ReviewHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Response;

import java.util.List;

public class VintageReviewsJob extends BaseSoltatorJob {

    public static final String TAG = VintageReviewsJob.class.getSimpleName();

    public final long vintageId;
    /**
     * Nullable; passed unchanged to the API.
     */
    public final Integer limit;

    public VintageReviewsJob(long vintageId, Integer limit) {
        super(2, VintageReviewsJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.limit = limit;
    }

    @Override
    public void onRun() throws Throwable {

        final Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);

        // A missing vintage ends the run with a warning and no event.
        if (vintage == null) {
            Log.w(TAG, "vintage is null for provided vintage id: " + vintageId);
            return;
        }

        Integer vintageYear = null;
        try {
            // A year that does not parse as an integer becomes null, so the request goes out
            // without a year.
            vintageYear = Integer.parseInt(vintage.getYear());
        } catch (NumberFormatException ignored) {}

        final Response reviewsResponse = this.getRestApi().getHelpfulCommunityWineReviews(vintage.getWine_id(), vintageYear, limit).execute();

        List<ReviewBackend> reviews = null;
        if (reviewsResponse.isSuccessful()) {
            reviews = (List<ReviewBackend>) reviewsResponse.body();

            // If anything in the loop throws, setTransactionSuccessful is skipped and
            // endTransaction does not commit the delete or the inserts. The exception also leaves
            // the method before any event is posted.
            WineDatabaseHelper.beginTransaction();

            try {

                // Remove old reviews
                QueryBuilder oldReviewsQuery = WineDatabaseHelper.getCommunityReviewDao().queryBuilder();
                // Deletion matches only the wine id, so cached community reviews for every vintage
                // of that wine are removed before the new set is saved.
                oldReviewsQuery.where(CommunityReviewDao.Properties.WineId.eq(vintage.getWine_id()));
                oldReviewsQuery.buildDelete().executeDeleteWithoutDetachingEntities();

                for (ReviewBackend reviewBackend : reviews) {

                    // For the current user's own reviews, the user_vintage_id of the locally
                    // stored Review is copied over so saving does not lose that link.
                    if (reviewBackend.getUserId() != null && reviewBackend.getUserId().longValue() == CoreApplication.getCurrentUserId()) {
                        Review existingReview = WineDatabaseHelper.getReviewDao().load(reviewBackend.getId());
                        if (existingReview != null && existingReview.getUser_vintage_id() != null) {
                            reviewBackend.setUser_vintage_id(existingReview.getUser_vintage_id());
                        }
                    }
                    User currentUser = MainApplication.getCurrentUser();

                    // With no current user, reviews are not saved, yet the old ones are still
                    // deleted when the transaction commits.
                    if (currentUser != null) {
                        ReviewHelper.saveCommunityReview(vintage.getWine_id(), reviewBackend, currentUser.getId());
                    }

                    if (reviewBackend.getUserId() != null) {
                        // Only reviewers already stored locally with an image have that image's
                        // URI invalidated.
                        User u = WineDatabaseHelper.getUserDao().load(reviewBackend.getUserId());
                        if (u != null) {
                            if (u.getWineImage() != null) {
                                Uri existingUri = VintageHelper.getLocalImageUri(u.getWineImage());
                                if (existingUri != null) {
                                    ImageCacheJob.invalidateUri(existingUri);
                                }
                            }
                        }
                    }
                }

                WineDatabaseHelper.database.setTransactionSuccessful();
            } finally {
                WineDatabaseHelper.database.endTransaction();
            }
        }

        // An empty list and a failed request both lead to IdTextHolder.
        if (reviews != null && !reviews.isEmpty()) {
            EventBus.getDefault().post(new ReviewListHolder(vintage.getId(), reviews, getId()));
        } else {
            EventBus.getDefault().post(new IdTextHolder(vintage.getId(), getId()));
        }
    }

}
