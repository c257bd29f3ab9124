package app.jobs;

import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.CommunityReview;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.ReviewsSyncFailedEvent;
import app.jobs.events.ReviewsSyncedEvent;
import d.v.reviews.cache.ReviewHelper;
import app.vintage.VintageHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Response;

import java.util.List;

/**
 * Job that gets the current user's reviews, the followed users' reviews and the most helpful community reviews
 * for the wine of the specified vintage by calling backend endpoints.
 * <p/>
 * Then converts the received objects to our model reviews and saves them in the database.
 * <p/>
 * Finally, the job posts {@link ReviewsSyncedEvent} to the bus.
 */
public class VintageReviewsSyncJob extends BaseSoltatorJob {
	public static final String TAG = VintageReviewsSyncJob.class.getSimpleName();
	public final long vintageId;
	public final Integer reviewFilter;

	/**
	 * The 2 passed to the base job and the tag name this job; vintageId must be a local Vintage
	 * key, and reviewFilter may be null and goes unchanged to the community reviews call.
	 */
	public VintageReviewsSyncJob(long vintageId, Integer reviewFilter) {
		super(2, TAG);
		this.vintageId = vintageId;
		this.reviewFilter = reviewFilter;
	}

	@Override public void onCancel(int cancelReason, Throwable throwable) {
		// Post to bus on failure.
		EventBus.getDefault().post(new ReviewsSyncFailedEvent());
	}

	/**
	 * Each of the three syncs runs only when its own response reports success, so a failed call
	 * keeps the old rows for that group while the others still refresh.
	 */
	@Override public void onRun() throws Throwable {

		// Get the vintage from its id.

		Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
		// Without a local vintage there is no wine id to query by, so the job ends quietly and
		// posts neither the synced nor the failed event.
		if (vintage == null) {
			Log.w(TAG, "vintage is null for provided vintage id: " + vintageId);
			return;
		}

		// Get reviews for current user.

		Response<List<ReviewBackend>> reviewsForUserResponse = ApiClient.getInstance().getApi()
				.getWineReviewsForUser(CoreApplication.getCurrentUserId(), vintage.getWine_id()).execute();

		// Old reviews are deleted only after a successful response, so a failed request never
		// empties the user's cached reviews.
		if (reviewsForUserResponse.isSuccessful()) {
			List<ReviewBackend> reviews = reviewsForUserResponse.body();
			// Delete existing reviews by current user for this wine.
			QueryBuilder<Review> queryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
			// Only rows that match the current user and pass the Id condition are picked, and the
			// join limits them to vintages of this wine, so reviews of other wines stay.
			queryBuilder.where(ReviewDao.Properties.UserId.eq(ApiClient.getInstance().getUserId()), ReviewDao.Properties.Id.isNotNull());
			queryBuilder.join(ReviewDao.Properties.VintageId, Vintage.class, VintageDao.Properties.Id)
					.where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()));
			List<Review> existingReviewsForUser = queryBuilder.list();
			for (Review mReview : existingReviewsForUser) {
				mReview.delete();
			}
			// Add the new ones.
			for (ReviewBackend review : reviews) {
				ReviewHelper.saveReview(review, CoreApplication.getCurrentUserId(), vintage.getWine_id(), false);
			}
		}

		// Get reviews from followed users.

		Integer vintageYear = null;
		// A year that is not a number leaves vintageYear null, and the next two requests then go
		// out without a year.
		try {
			vintageYear = Integer.parseInt(vintage.getYear());
		} catch (NumberFormatException ignored) {
		}

		Response<List<ReviewBackend>> followingWineReviewsResponse = ApiClient.getInstance().getApi()
				.getWineReviewsForUserFollowing(vintage.getWine_id(), vintageYear).execute();

		if (followingWineReviewsResponse.isSuccessful()) {
			List<ReviewBackend> followingWineReviews = followingWineReviewsResponse.body();

			// The delete and the inserts share one transaction, so readers never see this wine
			// with its following reviews removed but not yet replaced.
			WineDatabaseHelper.beginTransaction();
			try {
				// Delete existing data first.
				QueryBuilder<FollowingReview> queryBuilder = WineDatabaseHelper.daoSession.getFollowingReviewDao().queryBuilder();
				queryBuilder.where(FollowingReviewDao.Properties.WineId.eq(vintage.getWine_id()));
				queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

				// Now insert the reviews received from the API.
				for (ReviewBackend review : followingWineReviews) {
					ReviewHelper.saveFollowingReview(vintage.getWine_id(), review, CoreApplication.getCurrentUserId());

					// Update user's image:
					if (review.getUserId() != null) {
						// After each saved review, the reviewer's cached wine image is invalidated
						// so it is fetched again.
						User user = WineDatabaseHelper.getUserDao().load(review.getUserId());
						if (user != null && user.getWineImage() != null) {
							Uri localUri = VintageHelper.getLocalImageUri(user.getWineImage());
							if (localUri != null) {
								ImageCacheJob.invalidateUri(localUri);
							}
						}
					}
				}

				WineDatabaseHelper.database.setTransactionSuccessful();
			} finally {
				WineDatabaseHelper.database.endTransaction();
			}
		}

		// Get most helpful community reviews for this wine.

		Response<List<ReviewBackend>> communityReviewsResponse = ApiClient.getInstance().getApi().getHelpfulCommunityWineReviews(
				vintage.getWine_id(), vintageYear, reviewFilter).execute();

		if (communityReviewsResponse.isSuccessful()) {
			List<ReviewBackend> communityReviews = communityReviewsResponse.body();

			WineDatabaseHelper.beginTransaction();
			try {
				// Delete existing data first.
				QueryBuilder<CommunityReview> queryBuilder = WineDatabaseHelper.getCommunityReviewDao().queryBuilder();
				queryBuilder.where(CommunityReviewDao.Properties.WineId.eq(vintage.getWine_id()));
				queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

				// Now insert the reviews received from the API.
				for (ReviewBackend review : communityReviews) {
					// Map the user vintage:
					if (review.getUserId() != null && review.getUserId() == CoreApplication.getCurrentUserId()) {
						Review local = WineDatabaseHelper.getReviewDao().load(review.getId());
						if (local != null && local.getUser_vintage_id() != null) {
							review.setUser_vintage_id(local.getUser_vintage_id());
						}
					}

					ReviewHelper.saveCommunityReview(vintage.getWine_id(), review, CoreApplication.getCurrentUserId());

					// Update user's image:
					if (review.getUserId() != null) {
						User user = WineDatabaseHelper.getUserDao().load(review.getUserId());
						if (user != null && user.getWineImage() != null) {
							Uri localUri = VintageHelper.getLocalImageUri(user.getWineImage());
							if (localUri != null) {
								ImageCacheJob.invalidateUri(localUri);
							}
						}
					}

				}

				WineDatabaseHelper.database.setTransactionSuccessful();
			} finally {
				WineDatabaseHelper.database.endTransaction();
			}
		}

		// The synced event is posted even if some of the requests failed.
		EventBus.getDefault().post(new ReviewsSyncedEvent(vintage.getId()));
	}
}
