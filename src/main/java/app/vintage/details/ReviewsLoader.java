/*
 * Fills each review tab with up to five of the wine's reviews read from the database, tells the
 * custom tab view which layout to use, and populates the friends header with avatars and a count
 * of further friends. It writes into the child sections and headerView of the owning
 * ReviewTabsSection, then issues one notifyDataSetChanged on the shared adapter group so all tabs
 * redraw together.
 */
package app.vintage.details;

import android.net.Uri;
import android.view.View;

import app.database.WineDatabaseHelper;
import d.v.reviews.cache.ReviewHelper;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LatestReview;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.views.FriendsView;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * Builds all three review tabs and the friends header from the local database; runs on the main
 * thread once ReviewsLoadRunnable has fetched the reviews.
 */
public class ReviewsLoader implements Runnable {
    public final ReviewTabsSection owner;
    public final CarouselSectionAdapter.SectionHolder holder;

    public ReviewsLoader(ReviewTabsSection owner, CarouselSectionAdapter.SectionHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void run() {

        // Helpful reviews tab
        List<Review> helpfulReviews = new ArrayList<>();
        // Helpful-review rows for the vintage id, capped at five; rows whose linked Review
        // resolves to null are skipped, so the tab can show fewer than five.
        List<HelpfulReview> helpfulRows = WineDatabaseHelper.getHelpfulReviewDao().queryBuilder()
                .where(HelpfulReviewDao.Properties.WineId.eq(owner.ids.vintageId))
                .limit(5)
                .list();
        for (HelpfulReview helpfulReview : helpfulRows) {
            Review review = helpfulReview.getReview();
            if (review != null) {
                helpfulReviews.add(review);
            }
        }
        // The helpful tab is filled and expanded even when its list is empty.
        owner.helpfulReviewsAdapter.setReviews(owner.ids.userId, null, null, helpfulReviews);
        owner.helpfulReviewsAdapter.setVintage(owner.vintage);
        owner.helpfulReviewsAdapter.expanded = true;

        // Recent reviews tab
        List<Review> best_reviews = new ArrayList<>();
        List<LatestReview> latestRows = WineDatabaseHelper.getLatestReviewDao().queryBuilder()
                .where(LatestReviewDao.Properties.WineId.eq(owner.ids.vintageId))
                .limit(5)
                .list();
        for (LatestReview latestReview : latestRows) {
            Review review = latestReview.getReview();
            if (review != null) {
                best_reviews.add(review);
            }
        }

        // setCustomView gets 2 when any recent review exists and 1 otherwise; in the empty case
        // the recent section receives no new reviews and is only marked collapsed.
        if (!best_reviews.isEmpty()) {
            owner.latestReviewsAdapter.setReviews(owner.ids.userId, null, null, best_reviews);
            owner.latestReviewsAdapter.setVintage(owner.vintage);
            owner.latestReviewsAdapter.expanded = true;
            holder.customView.setCustomView(2, owner.headerView);
        } else {
            holder.customView.setCustomView(1, owner.headerView);

            owner.latestReviewsAdapter.expanded = false;
        }

        // Start up friends tab
        List<Review> following_reviews = ReviewHelper.findFollowingReviews(owner.ids.vintageId, 5);

        owner.friendsAdapter.setReviews(owner.ids.userId, null, null, following_reviews);
        owner.friendsAdapter.setVintage(owner.vintage);
        owner.friendsAdapter.expanded = true;

        final FriendsView friends_label = owner.headerView.findViewById(R.id.friends);
        // Cleared first so repeated loads for the same header do not pile up images.
        friends_label.clear();
        final List<User> friendsUsers = ReviewHelper.findFollowingUsers(owner.ids.vintageId, 5);
        // All distinct users who wrote a following review for this wine
        QueryBuilder userQuery = WineDatabaseHelper.getUserDao().queryBuilder();
        // The inner join links users to their reviews by user id, the outer join links those
        // reviews to following-review rows by local id, and the filter keeps this wine; distinct
        // stops a user with several such reviews from counting twice.
        userQuery.join(userQuery.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId),
                        ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId)
                .where(FollowingReviewDao.Properties.WineId.eq(owner.ids.vintageId));
        userQuery.distinct();
        List<User> allFriends = userQuery.list();

        // Cast to long before subtracting; e.g. 8 distinct friends with 5 returned gives a more
        // count of 3, while a zero or negative difference leaves the count unset.
        long extraUserCount = (long) allFriends.size() - friendsUsers.size();
        if (extraUserCount > 0) {
            friends_label.setMoreCount(extraUserCount);
        }

        // Users without a small square image are skipped, so fewer avatars than friends can
        // appear.
        for (final User user : friendsUsers) {
            if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
                final Uri imageUri = user.getWineImage().getVariation_small_square();
                new StringBuilder("addFriendImage: ").append(imageUri).toString();
                friends_label.addFriendImage(user.getWineImage().getVariation_small_square());
            }
        }

        // Visibility follows the view's own friend count after the adds above, so the header hides
        // when it ended up empty.
        friends_label.setVisibility(friends_label.getFriendsCount() == 0 ? View.GONE : View.VISIBLE);
        holder.customView.setRecyclerView(holder.recyclerView);

        owner.adapterGroup.notifyDataSetChanged();
    }
}
