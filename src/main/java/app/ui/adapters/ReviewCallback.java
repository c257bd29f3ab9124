/*
 * Handles the reply to a review request for one vintage row. On success it stores the returned
 * activity id on the vintage. If the row's personal info section is tagged and statistics came
 * back, it also shows that activity's like and comment counts. Failures are ignored.
 */
package app.ui.adapters;

import android.view.View;

import app.ui.wine.WineListItemBinder;

import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class ReviewCallback implements Callback<ReviewBackend> {
    public final UserVintageUnifiedBackend vintage;
    public final FeedItemViewHolder holder;

    public ReviewCallback(ExpandableVintageAdapter expandableVintageAdapter, UserVintageUnifiedBackend userVintageUnifiedBackend, FeedItemViewHolder cellarWineHolder) {
        this.vintage = userVintageUnifiedBackend;
        this.holder = cellarWineHolder;
    }

    @Override
    public void onFailure(Call<ReviewBackend> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<ReviewBackend> call, Response<ReviewBackend> response) {
        // An unsuccessful response changes nothing, and a success without an activity returns
        // early, leaving activityId as it was.
        if (response.isSuccessful()) {
            ReviewBackend reviewBackend = response.body();
            if (reviewBackend.activity == null) {
                return;
            }
            this.vintage.activityId = reviewBackend.activity.id;
            // The tag on personalInfoSection decides whether this holder shows the counts.
            if (this.holder.personalInfoSection.getTag() != null && reviewBackend.activity.statistics != null) {
                this.holder.likesAndComments.setVisibility(View.VISIBLE);
                WineListItemBinder.setLikesAndComments(reviewBackend.activity.statistics.getLikes_count(), reviewBackend.activity.statistics.getComments_count(), this.holder.likesAndComments);
            }
        }
    }
}
