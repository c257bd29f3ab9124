/*
 * Retrofit callback that writes one page of flavor-keyword reviews into ReviewsByTasteActivity's
 * public fields. It hides the progress bar, creates the adapter on the first response and appends
 * every later page. It then drops the loading footer and tells pagingScrollHelper either how many
 * rows arrived or that the page must be retried. The callback keeps no state of its own besides
 * the activity.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of reviews for the chosen flavor keywords: the first page creates the reviews list,
 * later pages are appended; the paging helper learns whether more pages follow.
 */
public final class ReviewsByTasteCallback implements Callback<List<ReviewBackend>> {
    public final ReviewsByTasteActivity activity;

    public ReviewsByTasteCallback(ReviewsByTasteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<ReviewBackend>> call, Response<List<ReviewBackend>> response) {
        // A response that arrives after the activity started finishing is ignored, so no views of
        // a closing screen are changed.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // An unsuccessful response or a null body is handled as an empty page, so the adapter
        // steps below run the same way; e.g. an HTTP 500 appends zero rows but still removes the
        // footer.
        List<ReviewBackend> page = response.isSuccessful() && response.body() != null
                ? response.body() : new ArrayList<ReviewBackend>();
        // The adapter exists only after the first response, which is how the first page creates
        // the list and later pages only append.
        if (activity.reviewsAdapter == null) {
            activity.reviewsAdapter = activity.new ReviewsAdapter(activity, new ArrayList<ReviewBackend>());
            activity.reviewsRecyclerView.setAdapter(activity.reviewsAdapter);
        }
        activity.reviewsAdapter.reviews.addAll(page);
        activity.reviewsAdapter.hasFooter = false;
        activity.reviewsAdapter.notifyDataSetChanged();
        if (activity.pagingScrollHelper != null) {
            // Only a successful response reports its row count, e.g. 0 for an empty page; an
            // unsuccessful one asks for the same page again.
            if (response.isSuccessful()) {
                activity.pagingScrollHelper.setAdded(page.size());
            } else {
                activity.pagingScrollHelper.setRetry();
            }
        }
    }

    @Override
    public void onFailure(Call<List<ReviewBackend>> call, Throwable t) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.reviewsAdapter != null) {
            activity.reviewsAdapter.hasFooter = false;
            activity.reviewsAdapter.notifyDataSetChanged();
        }
        if (activity.pagingScrollHelper != null) {
            activity.pagingScrollHelper.setRetry();
        }
    }
}
