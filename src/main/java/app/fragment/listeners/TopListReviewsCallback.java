/*
 * Retrofit callback that turns reviews fetched per vintage id into stored local reviews and hands
 * them to the top list adapter. Each backend review is matched by id to an existing local row so
 * that row's local id is kept, then saved and read back. The adapter's map is replaced, and only
 * rows whose vintage has an entry are redrawn. Unsuccessful responses, null bodies and failures
 * change nothing.
 */
package app.fragment.listeners;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.database.WineDatabaseHelper;
import d.v.reviews.cache.ReviewHelper;
import app.ui.adapters.TopListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopListReviewsCallback implements Callback<Map<Long, List<ReviewBackend>>>
{
    public final TopListsDetailsFragment fragment;

    public TopListReviewsCallback(final TopListsDetailsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final Call<Map<Long, List<ReviewBackend>>> call, final Response<Map<Long, List<ReviewBackend>>> response)
    {
        if (!response.isSuccessful())
        {
            return;
        }

        final Map<Long, List<ReviewBackend>> reviews = response.body();

        if (reviews == null)
        {
            return;
        }

        final Map<Long, List<Review>> reviewsLocal = new HashMap<>(reviews.size());

        for (Map.Entry<Long, List<ReviewBackend>> entry : reviews.entrySet())
        {
            List<ReviewBackend> backends = entry.getValue();

            List<Review> locals = new ArrayList<>();

            for (ReviewBackend backend : backends)
            {
                // If a local row with this id already exists, its local id is copied onto the
                // backend review before the save.
                Review local = WineDatabaseHelper.getReviewDao().queryBuilder().where(ReviewDao.Properties.Id.eq(backend.getId())).unique();

                if (local != null)
                {
                    backend.setLocal_id(local.getLocal_id());
                }

                // A failed save is swallowed: that review is left out of its list and the rest of
                // the loop goes on.
                try
                {
                    ReviewHelper.saveReview(backend, CoreApplication.getCurrentUserId(), null, false);
                    // Read back after saving so the list holds the stored row; greenDAO's unique
                    // returns null when no row matches, so a null entry can be added.
                    Review localReview = WineDatabaseHelper.getReviewDao().queryBuilder().where(ReviewDao.Properties.Id.eq(backend.getId())).unique();
                    locals.add(localReview);
                }
                catch (Exception ignored)
                {
                }
            }
            // Every vintage id gets a list, even when all its saves failed, so it still counts as
            // a key below.
            reviewsLocal.put(entry.getKey(), locals);
        }

        final TopListAdapter topListAdapter = fragment.adapter;

        if (topListAdapter != null)
        {
            topListAdapter.reviewsByVintageId = reviewsLocal;
            // i is the item's index in items and is used as its adapter position.
            int i = 0;
            for (TopListItem item : topListAdapter.items)
            {
                // Only matching rows are notified, e.g. reviews for vintages 5 and 9 redraw just
                // the items holding those vintages.
                if (item.getVintage() != null && reviewsLocal.keySet().contains(item.getVintage().getId()))
                {
                    topListAdapter.notifyItemChanged(i);
                }
                i++;
            }
        }
    }


    @Override
    public void onFailure(final Call<Map<Long, List<ReviewBackend>>> call, final Throwable t)
    {

    }
}
