/*
 * Opens the review screen for a vintage when an add-review row is clicked, passing the user's
 * rating if one exists. It looks for a stored review that is linked to the user vintage and has a
 * user id. It passes that review's rating, or null when there is no user vintage or no such
 * review.
 */
package app.labelscan;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.WineDatabaseHelper;
import app.ui.wine.ActivityLauncher;
import app.util.AppUtils;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class VintageClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        UserVintage userVintage = this.userVintage;
        Vintage vintage = this.vintage;
        // The item view's context must be an AppCompatActivity; any other context makes this cast
        // throw.
        AppCompatActivity context = (AppCompatActivity) viewHolder.itemView.getContext();
        Review review = null;
        if (userVintage != null) {
            // The user's own review for this user vintage
            QueryBuilder queryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
            WhereCondition whereCondition = ReviewDao.Properties.User_vintage_id.eq(userVintage.getId());
            WhereCondition[] additional = new WhereCondition[]{ReviewDao.Properties.UserId.isNotNull()};
            queryBuilder.where(whereCondition, additional);
            // The extra condition keeps only reviews that have a user id; unique returns null when
            // no row matches.
            review = (Review) queryBuilder.unique();
        }

        // For example, a stored review rated 4.5 passes 4.5, while no match passes null.
        ActivityLauncher.openReview(context, userVintage, vintage, review != null ? Float.valueOf(review.getRating()) : (Float) null);
    }

    public VintageClickListener(AddReviewViewHolder holder, UserVintage userVintage, Vintage vintage) {
        this.holder = holder;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    public final AddReviewViewHolder holder;
    public final UserVintage userVintage;
    public final Vintage vintage;
}
