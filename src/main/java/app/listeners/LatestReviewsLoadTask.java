/*
 * Loads the latest reviews of the screen's vintage in the background and merges them into the
 * screen's review adapter. doInBackground makes a blocking request with the activity's limit and
 * rating, saves each returned review locally inside one transaction and returns the stored rows.
 * onPostExecute then clears the activity's task reference and replaces or appends rows on the main
 * thread. An unsuccessful status or an I/O error yields null, which leaves the list as it was.
 */
package app.listeners;

import retrofit2.Response;
import android.os.AsyncTask;

import com.soltator.CoreApplication;
import com.soltator.activities.LatestActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import d.v.reviews.cache.ReviewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class LatestReviewsLoadTask extends AsyncTask<Void, Void, List<Review>> {
    public final LatestActivity activity;

    public LatestReviewsLoadTask(LatestActivity activity) {
        this.activity = activity;
    }

    /**
     * Looks up the local review whose id equals the backend review's id; greenDAO's unique()
     * returns null when no row matches and throws when more than one does.
     */
    public final Review findExistingReview(ReviewBackend reviewMin) {
        QueryBuilder<Review> queryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
        WhereCondition condition = ReviewDao.Properties.Id.eq(reviewMin.getId());
        queryBuilder.where(condition);
        return queryBuilder.unique();
    }

    @Override
    public List<Review> doInBackground(Void[] params) {
        try {
            SoltatorGoRestInterface api = ApiClient.getInstance().getApi();
            long id = activity.vintage.getId();
            Response response = api.getReviewsForVintage(id, LatestActivity.DEFAULT_LIMIT, activity.rating).execute();
            if (response.isSuccessful()) {
                ArrayList reviews = new ArrayList();
                List<ReviewBackend> list = (List) response.body();
                WineDatabaseHelper.beginTransaction();
                try {
                    for (ReviewBackend reviewMin : list) {
                        Review existingReview = findExistingReview(reviewMin);
                        // The stored row's local id is carried onto the backend object before
                        // saving, so the save is given the key of the row already stored.
                        if (existingReview != null) {
                            reviewMin.setLocal_id(existingReview.getLocal_id());
                        }
                        ReviewHelper.saveReview(reviewMin, CoreApplication.getCurrentUserId(), activity.vintage.getWine_id(), false);
                        // The row is read again after saving so the returned list holds database
                        // objects rather than backend ones.
                        reviews.add(findExistingReview(reviewMin));
                    }
                    WineDatabaseHelper.database.setTransactionSuccessful();
                } finally {
                    WineDatabaseHelper.database.endTransaction();
                }
                return reviews;
            }
        } catch (IOException e) {
        }
        // Reached for an unsuccessful status and after an IOException from execute, both of which
        // give null.
        return null;
    }

    @Override
    public void onPostExecute(List<Review> list) {
        // The reference is cleared on every completion, including a null or empty result.
        activity.loadTask = null;
        if (list != null && !list.isEmpty()) {
            LatestActivity.ReviewAdapter reviewAdapter = activity.adapter;
            Objects.requireNonNull(reviewAdapter);
            if (!list.isEmpty()) {
                int size = reviewAdapter.reviews.size();
                Iterator<Review> iterator = list.iterator();
                // Each new review is matched by id against the adapter's list: a match is replaced
                // in place and reported as changed, otherwise it is appended. Example: adapter A,B
                // and new list B',C give A,B',C, with index 1 changed and one row inserted at
                // index 2.
                while (true) {
                    boolean found = false;
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Review review = iterator.next();
                    Iterator<Review> existingIterator = reviewAdapter.reviews.iterator();
                    while (true) {
                        if (existingIterator.hasNext()) {
                            Review existing = existingIterator.next();
                            if (review.getId().equals(existing.getId())) {
                                found = true;
                                int indexOf = reviewAdapter.reviews.indexOf(existing);
                                reviewAdapter.reviews.set(indexOf, review);
                                reviewAdapter.notifyItemChanged(indexOf);
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (!found) {
                        reviewAdapter.reviews.add(review);
                    }
                }
                if (reviewAdapter.reviews.size() != size) {
                    // New rows are appended at the end, so only the rows actually added are
                    // reported, not the replaced ones.
                    reviewAdapter.notifyItemRangeInserted(size, reviewAdapter.reviews.size() - size);
                }
            }
        }
    }
}
