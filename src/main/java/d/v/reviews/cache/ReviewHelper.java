package d.v.reviews.cache;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.CommunityReview;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.ItemCount;
import com.soltator.databasemanager.vivinomodels.LatestReview;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import app.checkout.util.CheckoutUtils;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.ActivityUtils;
import app.vintage.FlavorDetector;
import app.vintage.VintageHelper;
import app.vintage.WineDataSaver;
import app.util.AppUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.essentials.ObjectCache;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewHelper {
    /**
     * Shared across all callers; holds up to 2000 best reviews keyed by vintage id, each kept for
     * one day.
     */
    public static ObjectCache<Long, ReviewBackend> reviewCache = new ObjectCache<>(ObjectCache.ReferenceType.STRONG, 2000,
            TimeUnit.DAYS.toMillis(1L));

    /**
     * Returns the average rating of the reviews without a user vintage for wines of the given style.
     */
    public static float averageRating(long styleId) {
        // Only reviews with no user vintage id count, joined through vintage to wine to filter by
        // style.
        QueryBuilder qb = WineDatabaseHelper.getReviewDao().queryBuilder();
        qb.where(ReviewDao.Properties.User_vintage_id.isNotNull());
        Join join = qb.join(qb.join(ReviewDao.Properties.VintageId, Vintage.class, VintageDao.Properties.Id),
                VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id);
        join.where(WineDao.Properties.Style_id.eq(styleId));

        List<Review> reviews = qb.list();
        float rating = 0;
        int size = reviews.size();

        // With no matching reviews the result stays 0 rather than dividing by zero; for ratings 3,
        // 4 and 5 it returns 4.
        if (size > 0) {
            // Create a sum
            for (Review review : reviews)
                rating += review.getRating();

            rating = rating / (float) size;
        }

        return rating;
    }

    /**
     * Returns the following reviews stored for the given wine
     */
    public static List<Review> findFollowingReviews(long wineId, Integer limit) {
        QueryBuilder<Review> qb = WineDatabaseHelper.getReviewDao().queryBuilder();
        Join join = qb.join(ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId);
        join.where(FollowingReviewDao.Properties.WineId.eq(wineId));

        if (limit != null)
            qb.limit(limit);

        return qb.list();
    }

    public static Review findFirstReviewForWine(long wineId) {
        // Takes the newest review by the logged-in user, since that query orders by creation date
        // descending.
        List<Review> reviews = ReviewHelper.findReviewsByUserAndWine(wineId, CoreApplication.getCurrentUserId(), 1);
        if (!reviews.isEmpty())
            return reviews.get(0);

        return null;
    }

    /**
     * Finds the distinct users who wrote the following reviews stored for the given wine
     */
    public static List<User> findFollowingUsers(long wineId, Integer limit) {
        QueryBuilder qb = WineDatabaseHelper.getUserDao().queryBuilder();
        // Joins user to review to following review, so one user appears once per review without
        // the distinct flag.
        Join join = qb.join(qb.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId),
                ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId);
        join.where(FollowingReviewDao.Properties.WineId.eq(wineId));

        if (limit != null)
            qb.limit(limit);

        // Several following reviews by the same user would otherwise repeat that user in the
        // result.
        qb.distinct();
        return qb.list();
    }

    /**
     * Finds reviews for a given wine and user
     */
    public static List<Review> findReviews(long wineId, long userId) {
        return findReviewsByUserAndWine(wineId, userId, null);
    }

    /**
     * Finds reviews for a given user and wine, ordered by creation date (descending)
     */
    public static List<Review> findReviewsByUserAndWine(long wineId, long userId, Integer limit) {
        QueryBuilder<Review> qb = WineDatabaseHelper.getReviewDao().queryBuilder();
        qb.where(ReviewDao.Properties.UserId.eq(userId));
        Join join = qb.join(ReviewDao.Properties.VintageId, Vintage.class, VintageDao.Properties.Id);
        join.where(VintageDao.Properties.Wine_id.eq(wineId));

        if (limit != null)
            qb.limit(limit);

        // Newest first, so a limit of 1 yields the most recent review.
        qb.orderDesc(ReviewDao.Properties.Created_at);
        return qb.list();
    }

    /**
     * Returns the winery reviews stored for the given vintage.
     */
    public static List<Review> findWineryReviews(long vintageId) {
        QueryBuilder<Review> qb = WineDatabaseHelper.getReviewDao().queryBuilder();
        // Joined on the remote review id, unlike the following reviews, which join on the local
        // id.
        Join join = qb.join(ReviewDao.Properties.Id, WineryReview.class, WineryReviewDao.Properties.ReviewId);
        join.where(WineryReviewDao.Properties.VintageId.eq(vintageId));

        List<Review> reviews = qb.list();
        return reviews;
    }

    /**
     * Loads the best reviews for a list of vintages asynchronously. Once the reviews have been cached, the given adapter
     * is notified.
     */
    public static void loadBestReviews(final RecyclerView.Adapter adapter, List<Vintage> vintages) {
        StringBuilder ids = new StringBuilder();
        if (!vintages.isEmpty()) {
            for (Vintage vintage : vintages) {
                Long id = vintage.getId();
                // Vintages already in the cache are skipped so only missing ones are requested.
                if (!reviewCache.containsKey(id)) {
                    // Add it to the request
                    ids.append(id);
                    ids.append(",");
                }
            }
        }

        // Make sure we have some ids to process
        if (ids.length() > 0) {
            // Drops the trailing comma, so ids 5 and 9 are sent as "5,9".
            ids = new StringBuilder(ids.substring(0, ids.length() - 1));
            // Asks for one review per vintage; the callback runs later, after this method has
            // returned.
            ApiClient.getInstance().getApi().getBestReviewsForVintages(ids.toString(), 1).enqueue(new Callback<Map<Long, List<ReviewBackend>>>() {
                @Override
                public void onResponse(Call<Map<Long, List<ReviewBackend>>> call, Response<Map<Long, List<ReviewBackend>>> response) {
                    if (response.isSuccessful()) {
                        // We got a proper response
                        Map<Long, List<ReviewBackend>> map = response.body();
                        // The adapter is refreshed only when a body arrives; failed or empty
                        // responses leave the list as it was.
                        if (map != null) {
                            // Add each entry to the review cache
                            for (long id : map.keySet()) {
                                // Get the review list
                                List<ReviewBackend> reviews = map.get(id);

                                // Vintages returned with no reviews are not cached, so they are
                                // requested again on the next call.
                                if (reviews != null && !reviews.isEmpty()) {
                                    // Get the first review
                                    ReviewBackend review = reviews.get(0);

                                    // Update the cache
                                    reviewCache.put(id, review);
                                }
                            }

                            // Update the adapter
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                // Failures are ignored, leaving the cache unchanged.
                @Override
                public void onFailure(Call<Map<Long, List<ReviewBackend>>> call, Throwable t) {
                    // Request failed
                }
            });
        }
    }

    /**
     * Loads the best reviews for a list of vintages. This loads the reviews synchronously and blocks the calling thread until
     * the result is known.
     *
     * @param vintages List of vintages to load reviews for
     */
    public static void prefetchBestReviews(List<Vintage> vintages) throws IOException {
        // Same as the asynchronous loader but blocks the caller and throws on network errors, so
        // it must not run on the main thread.
        StringBuilder ids = new StringBuilder();
        for (Vintage vintage : vintages) {
            Long id = vintage.getId();
            if (!reviewCache.containsKey(id)) {
                // Add it to the request
                ids.append(id);
                ids.append(",");
            }
        }

        // Make sure we have some ids to process
        if (ids.length() > 0) {
            ids = new StringBuilder(ids.substring(0, ids.length() - 1));
            Response<Map<Long, List<ReviewBackend>>> response = ApiClient.getInstance().getApi().getBestReviewsForVintages(ids.toString(), 1).execute();
            if (response.isSuccessful()) {
                // We got a proper response
                Map<Long, List<ReviewBackend>> map = response.body();
                if (map != null) {
                    // Add each entry to the review cache
                    for (long id : map.keySet()) {
                        // Get the review list
                        List<ReviewBackend> reviews = map.get(id);

                        if (reviews != null && !reviews.isEmpty()) {
                            // Get the first review
                            ReviewBackend review = reviews.get(0);

                            // Update the cache
                            reviewCache.put(id, review);
                        }
                    }
                }
            }
        }
    }

    public static void saveCommunityReview(long wineId, ReviewBackend reviewBackend, Long currentUserId) {
        saveReview(reviewBackend, currentUserId, wineId, false);
        AbstractDao<CommunityReview, Long> dao = WineDatabaseHelper.getCommunityReviewDao();
        QueryBuilder<CommunityReview> query = dao.queryBuilder();
        query.where(CommunityReviewDao.Properties.ReviewId.eq(reviewBackend.getLocal_id()),
                CommunityReviewDao.Properties.WineId.eq(wineId));
        // The link row is inserted only once per review and wine, so repeated saves do not
        // duplicate it.
        if (query.unique() == null)
            dao.insert(new CommunityReview(null, reviewBackend.getLocal_id(), wineId));
    }

    public static void saveFollowingReview(long wineId, ReviewBackend reviewBackend, Long currentUserId) {
        saveReview(reviewBackend, currentUserId, wineId, false);
        AbstractDao<FollowingReview, Long> dao = WineDatabaseHelper.daoSession.getFollowingReviewDao();
        QueryBuilder<FollowingReview> query = dao.queryBuilder();
        query.where(FollowingReviewDao.Properties.ReviewId.eq(reviewBackend.getLocal_id()),
                FollowingReviewDao.Properties.WineId.eq(wineId));

        if (query.unique() == null)
            dao.insert(new FollowingReview(null, reviewBackend.getLocal_id(), wineId));
    }

    /**
     * Persists the helpful review data locally
     */
    public static void saveHelpfulReviews(Long wineId, List<ReviewBackend> helpfulReviews, Long currentUserId) {
        // Both ids are part of the count key, so nothing is stored without them.
        if (wineId == null || currentUserId == null)
            return;

        // The count, the deletion and the new rows are committed together; an exception in the
        // loop rolls all of it back.
        WineDatabaseHelper.beginTransaction();

        // Key combines wine and user, for example wine 12 and user 7 give "12helpful7".
        String countId = wineId + "helpful" + currentUserId;
        int totalCount = helpfulReviews.size();
        // Save the total items
        WineDatabaseHelper.daoSession.getItemCountDao().insertOrReplace(new ItemCount(countId, totalCount));

        // We always update the helpful reviews for the wine, therefore we can delete the ones we have now.
        // Query for the existing reviews
        QueryBuilder<HelpfulReview> helpQueryBuilder = WineDatabaseHelper.getHelpfulReviewDao().queryBuilder();
        helpQueryBuilder.where(HelpfulReviewDao.Properties.WineId.eq(wineId));

        // Delete existing entries
        helpQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        // Clears cached entities so deleted rows are not returned from the identity scope.
        WineDatabaseHelper.getHelpfulReviewDao().detachAll();

        try {
            for (ReviewBackend review : helpfulReviews) {
                // Save the review
                saveReview(review, currentUserId, wineId, false);

                // Add entry to the helpful review
                HelpfulReview helpfulReview = new HelpfulReview();
                helpfulReview.setReviewId(review.getLocal_id());
                helpfulReview.setWineId(wineId);

                // Save the helpful review
                WineDatabaseHelper.getHelpfulReviewDao().insert(helpfulReview);
            }

            WineDatabaseHelper.database.setTransactionSuccessful();
        } finally {
            WineDatabaseHelper.database.endTransaction();
        }
    }

    /**
     * Persists the latest review data locally
     */
    public static void saveLatestReviews(Long wineId, List<ReviewBackend> latestReviews, Long currentUserId) {
        if (wineId == null || currentUserId == null)
            return;

        WineDatabaseHelper.beginTransaction();

        String countId = wineId + "latest" + currentUserId;
        int totalCount = latestReviews.size();
        // Save the total items
        WineDatabaseHelper.daoSession.getItemCountDao().insertOrReplace(new ItemCount(countId, totalCount));

        // We always update the latest reviews for the wine, therefore we can delete the ones we have now.
        // Query for the existing reviews
        QueryBuilder<LatestReview> helpQueryBuilder = WineDatabaseHelper.getLatestReviewDao().queryBuilder();
        // Existing latest entries for the wine are replaced by the new list.
        helpQueryBuilder.where(LatestReviewDao.Properties.WineId.eq(wineId));

        // Delete existing entries
        helpQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        // Clears cached entities so deleted rows are not returned from the identity scope.
        WineDatabaseHelper.getLatestReviewDao().detachAll();

        try {
            for (ReviewBackend review : latestReviews) {
                // Save the review
                saveReview(review, currentUserId, wineId, false);

                // Add entry to the latest review
                LatestReview latestReview = new LatestReview();
                latestReview.setReview(review);
                latestReview.setWineId(wineId);

                // Save the latest review
                WineDatabaseHelper.getLatestReviewDao().insert(latestReview);
            }

            WineDatabaseHelper.database.setTransactionSuccessful();
        } finally {
            WineDatabaseHelper.database.endTransaction();
        }
    }

    /**
     * Saves a review locally, together with its vintage, user and activity
     */
    public static void saveReview(ReviewBackend review, Long activeUserId, Long wineId, boolean local) {
        // Save the vintage (if set)
        if (!local && review.vintage != null) {
            // Local reviews skip this block, so their vintage is never saved or attached here.
            final VintageDao dao = WineDatabaseHelper.getVintageDao();
            Vintage vintage = (Vintage) AppUtils.loadVintage(review.vintage, dao);
            if (vintage == null) {
                // No wine / vintage exists, so save it
                if (review.vintage.wine != null) {
                    final WineDao wineDao = WineDatabaseHelper.getWineDao();
                    // Winery and region are saved only when the wine itself is new locally.
                    Wine wine = wineDao.load(review.vintage.wine.getId());
                    if (wine == null) {
                        // No wine exists, check the winery
                        if (review.vintage.wine.winery != null) {
                            Winery winery = WineDatabaseHelper.getWineryDao().load(review.vintage.wine.winery.getId());
                            // An existing winery is kept as stored instead of being overwritten by
                            // the incoming copy.
                            if (winery == null) {
                                WineDatabaseHelper.getWineryDao().insertOrReplace(review.vintage.wine.winery);
                                winery = review.vintage.wine.winery;
                            }

                            // Set the winery
                            review.vintage.wine.setLocal_winery(winery);
                        }

                        // Create and save region
                        if (review.vintage.wine.region != null) {
                            Region region = CheckoutUtils.saveRegion(review.vintage.wine.region);
                            review.vintage.wine.setLocal_region(region);
                        }

                        WineDataSaver.saveWine(review.vintage.wine, false);
                        wine = review.vintage.wine;
                    }

                    review.vintage.setLocal_wine(wine);
                }

                // Create the wine image
                WineImageBackend image = review.vintage.image;
                if (image != null && image.variations != null) {
                    // Save the variation
                    image.setVariation_large(image.variations.large);
                    image.setVariation_medium(image.variations.medium);
                    image.setVariation_medium_square(image.variations.medium_square);
                    image.setVariation_small_square(image.variations.small_square);

                    WineDatabaseHelper.getWineImageDao().insertOrReplace(image);
                    review.vintage.setWineImage(image);
                }

                // Save the vintage
                VintageHelper.saveVintage(review.vintage, false);

                VintageDao vintageDao = WineDatabaseHelper.getVintageDao();
                Vintage saved = (Vintage) AppUtils.loadVintage(review.vintage, vintageDao);
                // The saved vintage is detached so later loads read fresh values from the
                // database.
                WineDatabaseHelper.getVintageDao().detach(saved);

                // Set the wine id if the vintage came without a wine
                vintage = review.vintage;
                // A vintage sent without a wine is tied to the wine the caller passed in.
                if (review.vintage.wine == null && wineId != null) {
                    vintage.setWine_id(wineId);
                    vintage.update();
                }
            } else if (wineId != null && review.vintage.wine == null) {
                // Make sure we have the wine id set
                vintage.setWine_id(wineId);
                vintage.update();
            }

            // Attach to the review
            review.setReview_vintage(vintage);
        }


        if (review.user != null) {
            // The user is saved first so the review can point at its local id.
            User user = CheckoutUtils.saveUser(review.user);
            review.setUserId(user.getId());
        } else if (review.getUser_vintage_id() != null) {
            // Without a user but with a user vintage, the review belongs to the active user
            if (activeUserId == null)
                throw new IllegalArgumentException("private review without current user");

            review.setUserId(activeUserId);
        }

        // The activity is saved before being loaded back and attached to the review.
        if (review.activity != null) {
            ActivityUtils.saveActivityItem(review.activity, null);
            review.setReview_activity(WineDatabaseHelper.getActivityDao().load(review.activity.id));
        }

        // Scan for flavors
        if (review.getNote() != null) {
            // Flavors found in the note are stored as JSON on the review.
            List<FlavorDetector.FlavorMatch> flavors = FlavorDetector.getInstance().findFlavors(review.getNote());
            // Convert to json
            String json = ApiClient.gson.toJson(flavors);
            review.setColorMetadata(json);
        }

        Review localReview = null;
        if (!local) {
            // Check if it already exist
            QueryBuilder<Review> qb = WineDatabaseHelper.getReviewDao().queryBuilder();
            qb.where(ReviewDao.Properties.Id.eq(review.getId()));
            localReview = qb.unique();

            // Reusing the local id makes the following insertOrReplace update the existing row
            // instead of adding one.
            if (localReview != null) {
                // We want to reuse the local id
                review.setLocal_id(localReview.getLocal_id());

                // For the active user's own review, keep the local user vintage id if the remote one is missing
                if (review.user != null &&
                        review.user.getId().equals(activeUserId) &&
                        localReview.getUser_vintage_id() != null &&
                        review.getUser_vintage_id() == null)
                    review.setUser_vintage_id(localReview.getUser_vintage_id());
            }
        }

        // New reviews, and known reviews that carry an activity, are written; other known reviews
        // are left as stored.
        if (localReview == null || review.getActivityId() != null) {

            // Reuse the local id when the active user is not the logged-in user
            if (activeUserId != null && activeUserId != CoreApplication.getCurrentUserId()) {
                // Search the review with the remote id
                QueryBuilder<Review> qb = WineDatabaseHelper.getReviewDao().queryBuilder();
                qb.where(ReviewDao.Properties.Id.eq(review.getId()));

                Review existing = qb.unique();
                if (existing != null)
                    review.setLocal_id(existing.getLocal_id());
            }

            WineDatabaseHelper.getReviewDao().insertOrReplace(review);
            WineDatabaseHelper.getReviewDao().detach(review);
        }

        // Detached so later reads come from the database, not a cached instance.
        WineDatabaseHelper.getReviewDao().detach(review);

        // Link the review to the user vintage
        if (review.getUser_vintage_id() != null) {
            QueryBuilder<UserVintage> qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            qb.where(UserVintageDao.Properties.Id.eq(review.getUser_vintage_id()));
            UserVintage userVintage = qb.unique();
            if (userVintage != null) {
                userVintage.setReview_id(review.getLocal_id());
                // Save the user vintage
                userVintage.update();
            }
        }
    }
}
