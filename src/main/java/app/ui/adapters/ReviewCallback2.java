/*
 * Receives the server's answer to a review request for a feed row, passes the returned review to
 * ReviewHelper.saveReview with the signed-in user's id and, when the row's personal-info section
 * is tagged, shows the review's like and comment counts. Failed calls and unsuccessful responses
 * change nothing.
 */
package app.ui.adapters;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import d.v.reviews.cache.ReviewHelper;
import app.ui.wine.WineListItemBinder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewCallback2 implements Callback<ReviewBackend> {
    public final FeedItemViewHolder host;

    public ReviewCallback2(CellarWineList cellarWineList, FeedItemViewHolder cwh) {
        host = cwh;
    }

    @Override
    public void onFailure(Call<ReviewBackend> call, Throwable t) {
        // failures are ignored
    }

    @Override
    public void onResponse(Call<ReviewBackend> call, Response<ReviewBackend> response) {
        if (response.isSuccessful()) {
            ReviewBackend review = response.body();
            ReviewHelper.saveReview(review, CoreApplication.getCurrentUserId(), null, false);
            // The tag on the personal-info section gates the counts; untagged rows keep their
            // likes-and-comments view as it was.
            if (host.personalInfoSection.getTag() != null) {
                host.likesAndComments.setVisibility(View.VISIBLE);
                if (review.activity != null && review.activity.statistics != null) {
                    WineListItemBinder.setLikesAndComments(review.activity.statistics.getLikes_count(), review.activity.statistics.getComments_count(), host.likesAndComments);
                }
            }
        }
    }
}
