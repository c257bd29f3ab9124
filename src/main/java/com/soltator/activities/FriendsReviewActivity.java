/*
 * Lists reviews of one vintage by followed users, with an extra row for adding the current user's
 * review when they have none. onCreate loads the vintage, and optionally a user vintage, from the
 * local database, builds the subtitle from the wine name and year, and attaches ReviewAdapter,
 * which reads the reviews in its constructor. onActivityResult either redraws or reloads the
 * adapter depending on the request code.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ViewUtils;

import app.vintage.ReviewUtils;
import app.labelscan.ReviewViewHolder;
import app.labelscan.AddReviewViewHolder;
import app.labelscan.VintageClickListener;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import d.v.reviews.cache.ReviewHelper;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import soltator.web.app.R;

public class FriendsReviewActivity extends BaseActivity {
    public static final String TAG = FriendsReviewActivity.class.getSimpleName();

    public RecyclerView reviewList;
    public UserVintage userVintage;

    public Vintage vintage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2004 with RESULT_OK only redraws the current rows without reading reviews again.
        if (requestCode == 2004) {

            if (resultCode == RESULT_OK) {
                reviewList.getAdapter().notifyDataSetChanged();
            }

        } else if (requestCode == 2000) {

            // Request 2000 with RESULT_OK re-runs loadReviews, which can also remove the
            // add-review row once the user has a review of their own.
            if (resultCode == RESULT_OK) {
                ReviewAdapter reviewAdapter = (ReviewAdapter) reviewList.getAdapter();
                reviewAdapter.loadReviews();
                reviewAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_reviews_activity);

        // The vintage is required, and without a stored vintage for this id the screen closes. The
        // user vintage is optional; when present, its local corrections take precedence for the
        // title.
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);

        if (getIntent().hasExtra("USER_VINTAGE_ID")) {
            final long userVintageId = getIntent().getLongExtra("USER_VINTAGE_ID", 0);
            QueryBuilder<UserVintage> builder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            builder.where(UserVintageDao.Properties.Id.eq(userVintageId));
            userVintage = builder.unique();
        }
        vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        if (vintage == null) {
            Log.w(TAG, "wine is required to load the reviews");
            supportFinishAfterTransition();
            return;
        }

        // The corrected year and name from the user vintage are used when they are non-empty;
        // otherwise the vintage's own year and wine name are used, and a missing name becomes an
        // empty string.
        String vintageYear = (userVintage != null && userVintage.getLocal_corrections() != null && !AppUtils.isVintageYearEmpty(userVintage)) ?
                userVintage.getLocal_corrections().getVintage_year() : vintage.getYear();
        String wineName = (userVintage != null && userVintage.getLocal_corrections() != null && !AppUtils.isWineNameEmpty(userVintage)) ?
                userVintage.getLocal_corrections().getWine_name() : vintage.getLocal_wine() == null ? null : vintage.getLocal_wine().getName();
        wineName = TextUtils.isEmpty(wineName) ? "" : wineName;

        // A year of U.V. adds nothing to the name, N.V. appends the n_v string after a space, and
        // any other year is appended after a space, so Rioja with 2015 gives Rioja 2015.
        if(!"U.V.".equalsIgnoreCase(vintageYear)) {
            if ("N.V.".equalsIgnoreCase(vintageYear)) {
                wineName =  AppUtils.concatTwo(wineName, " ").append(getString(R.string.n_v)).toString();
            } else {
                wineName = AppUtils.joinThree(wineName, " ", vintageYear);
            }
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setSubtitle(wineName);
            ViewUtils.setActionBarTypeface(this);
        }

        reviewList = (RecyclerView) findViewById(R.id.recyclerView);
        reviewList.setHasFixedSize(true);
        reviewList.setLayoutManager(new LinearLayoutManager(this));

        ReviewAdapter adapter = new ReviewAdapter();
        ReviewUtils.prepare();
        adapter.notifyDataSetChanged();
        reviewList.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reviews come first; when the user has no review of their own, one more position at index
     * reviews.size() holds the add-review row with view type 1.
     */
    public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Review> reviews;
        public boolean hasUserReviews;

        public ReviewAdapter() {
            loadReviews();
        }

        public void loadReviews() {
            // hasUserReviews counts the current user's reviews, matched by user vintage id when a
            // user vintage with an id exists, and by vintage otherwise.
            reviews = ReviewHelper.findFollowingReviews(vintage.getWine_id(), null);

            QueryBuilder<Review> builder = WineDatabaseHelper.getReviewDao().queryBuilder();
            builder.where(AppUtils.userIdCondition(ReviewDao.Properties.UserId));
            if (userVintage != null && userVintage.getId() != null) {
                builder.where(ReviewDao.Properties.User_vintage_id.eq(userVintage.getId()));
            } else {
                builder.where(AppUtils.vintageIdCondition(vintage, ReviewDao.Properties.VintageId));
            }
            hasUserReviews = builder.count() != 0;
        }

        @Override
        public int getItemCount() {
            // With 3 followed reviews and none by the user this gives 4 items, position 3 being
            // the add-review row; with a user review it gives 3.
            return reviews.size() + (hasUserReviews ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return position == reviews.size() ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
            // Dispatches on the holder type made in onCreateViewHolder: the first review is bound
            // with a true first-position flag, and the add row gets a click listener carrying the
            // user vintage and the vintage.
            if (viewHolder instanceof ReviewViewHolder) {
                Review review = reviews.get(pos);
                ((ReviewViewHolder) viewHolder).bind(review, pos == 0,vintage);
            } else if (viewHolder instanceof AddReviewViewHolder) {
                ((AddReviewViewHolder)viewHolder).itemView.setOnClickListener(new VintageClickListener(((AddReviewViewHolder) viewHolder),userVintage,vintage));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 1) {
                return new AddReviewViewHolder(viewGroup);
            } else {
                return new ReviewViewHolder(FriendsReviewActivity.this, viewGroup);
            }
        }
    }
}
