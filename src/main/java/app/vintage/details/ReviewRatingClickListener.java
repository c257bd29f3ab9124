/*
 * Finds the stored user vintage whose review id equals the clicked review's local id, then hands
 * it, the host's vintage and the review's rating to ActivityLauncher.openReview.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.database.WineDatabaseHelper;
import app.ui.wine.ActivityLauncher;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Opens the review screen for the user vintage that holds the clicked review.
 */
public final class ReviewRatingClickListener implements View.OnClickListener {

    public final ReviewListAdapter host;
    public final Review review;

    public ReviewRatingClickListener(ReviewListAdapter host, Review review) {
        this.host = host;
        this.review = review;
    }

    @Override public final void onClick(View view) {
        // Determine the user vintage
        final QueryBuilder builder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        builder.where(UserVintageDao.Properties.Review_id.eq(review.getLocal_id()));
        // limit(1) keeps greenDAO's unique() from throwing when several user vintages share the
        // review id. With no match, unique() returns null and that null is passed on.
        builder.limit(1);
        final UserVintage userVintage = (UserVintage) builder.unique();

        ActivityLauncher.openReview(host.activity, userVintage, host.vintage, review.getRating());
    }
}
