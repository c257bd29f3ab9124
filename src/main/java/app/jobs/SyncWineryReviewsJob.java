/*
 * Downloads one page of a winery's reviews and stores them as the review list shown for a local
 * vintage. Inside a single transaction it removes the vintage's existing review links, saves each
 * review, re-creates the link rows and invalidates the cached images of the reviewers. A
 * DurationValue carrying the vintage id is posted whatever the outcome.
 */
package app.jobs;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import d.v.ids.DurationValue;
import app.vintage.VintageHelper;
import d.v.reviews.cache.ReviewHelper;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SyncWineryReviewsJob extends BaseSoltatorJob {

    public static final String TAG = SyncWineryReviewsJob.class.getSimpleName();

    public final long localVintageId;
    public final long wineryId;
    /**
     * Paging cursor passed to the request; null asks for the first page.
     */
    public Long lastReviewId = null;

    public SyncWineryReviewsJob(long localVintageId, long wineryId, Long nextPageReviewId) {
        super(2, SyncWineryReviewsJob.class.getSimpleName());
        this.localVintageId = localVintageId;
        this.wineryId = wineryId;
        this.lastReviewId = nextPageReviewId;
    }

    @Override
    public void onRun() throws Throwable {
        // Load reviews
        try {
            // Requests up to 50 reviews, passing 0 for onlyWithText and null for the last
            // parameter.
            final int onlyWithText = 0;
            final int take = 50;
            retrofit2.Response callResult = ApiClient.getInstance().getApi().getWineryReviews(wineryId, onlyWithText, take, lastReviewId, null).execute();

            if (callResult.isSuccessful()) {
                List<ReviewBackend> reviews = (List<ReviewBackend>) callResult.body();

                // The delete and the re-inserts share one transaction, so if anything in the loop
                // throws, the old links stay and none of the new ones are kept.
                WineDatabaseHelper.beginTransaction();
                try {
                    // Delete existing reviews first
                    WineDatabaseHelper.getWineryReviewDao().queryBuilder().where(WineryReviewDao.Properties.VintageId.eq(localVintageId)).buildDelete().executeDeleteWithoutDetachingEntities();

                    // Loaded once for the wine id passed with every review; if no row has this id,
                    // the first getWine_id call throws, which rolls back the transaction and lands
                    // in the catch.
                    Vintage vintage = WineDatabaseHelper.getVintageDao().load(localVintageId);
                    for (ReviewBackend r : reviews) {
                        // Insert review into local database
                        ReviewHelper.saveReview(r, CoreApplication.getCurrentUserId(), vintage.getWine_id(), false);

                        // Create relation
                        WineryReview wineryReview = WineDatabaseHelper.getWineryReviewDao().queryBuilder().where(WineryReviewDao.Properties.ReviewId.eq(r.getId()), WineryReviewDao.Properties.VintageId.eq(localVintageId)).unique();
                        if (wineryReview == null) {
                            wineryReview = new WineryReview(null, r.getId(), localVintageId);
                            WineDatabaseHelper.getWineryReviewDao().insert(wineryReview);
                        }

                        // Invalidate user image
                        Long userId = r.getUserId();
                        if (userId != null) {
                            User user = WineDatabaseHelper.getUserDao().load(userId);

                            if (user != null && user.getWineImage() != null) {
                                Uri userImageUri = VintageHelper.getLocalImageUri(user.getWineImage());
                                if (userImageUri != null) {
                                    ImageCacheJob.invalidateUri(userImageUri);
                                }
                            }
                        }
                    }
                    WineDatabaseHelper.database.setTransactionSuccessful();
                } finally {
                    WineDatabaseHelper.database.endTransaction();
                }

            }

            // Posted even when the request was unsuccessful, so listeners stop waiting; exceptions
            // are logged, also end the wait, and are never retried.
            EventBus.getDefault().post(new DurationValue(localVintageId));
        } catch (Exception e) {
            AppUtils.logError("Exception: ", e, TAG);
            EventBus.getDefault().post(new DurationValue(localVintageId));
        }
    }
}
