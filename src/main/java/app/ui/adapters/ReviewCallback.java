package app.ui.adapters;

import app.ui.wine.WineListItemBinder;

import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import w.a0_2;
import w.d_2;
import w.f;

/**
 * Callback for loading a review: stores the activity id on the vintage and fills in the row's
 * likes and comments.
 */
public class ReviewCallback implements f<ReviewBackend> {
    public final UserVintageUnifiedBackend vintage;
    public final CellarWineHolder holder;

    public ReviewCallback(ExpandableVintageAdapter expandableVintageAdapter, UserVintageUnifiedBackend userVintageUnifiedBackend, CellarWineHolder cellarWineHolder) {
        this.vintage = userVintageUnifiedBackend;
        this.holder = cellarWineHolder;
    }

    @Override
    public void k(d_2<ReviewBackend> call, Throwable th) {
        String str = ExpandableVintageAdapter.TAG;
    }

    @Override
    public void w(d_2<ReviewBackend> call, a0_2<ReviewBackend> response) {
        String str = ExpandableVintageAdapter.TAG;
        if (response.a()) {
            ReviewBackend reviewBackend = response.b;
            this.vintage.activityId = reviewBackend.activity.id;
            // Likes and comments are shown only when the personal info section has a tag.
            if (this.holder.personalInfoSection.getTag() != null) {
                this.holder.likesAndComments.setVisibility(0);
                WineListItemBinder.setLikesAndComments(reviewBackend.activity.statistics.getLikes_count(), reviewBackend.activity.statistics.getComments_count(), this.holder.likesAndComments);
            }
        }
    }
}
