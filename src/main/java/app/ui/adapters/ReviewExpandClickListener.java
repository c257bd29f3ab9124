/*
 * Toggles one feed card's review between collapsed and expanded on tap, logging the press and, on
 * the first expansion, fetching the full review through ApiClient with a ReviewCallback. The
 * personalInfoSection tag marks the expanded state, null meaning collapsed, while the adapter's
 * enter and exit animations gate further taps.
 */
package app.ui.adapters;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.analytics.Analytics;
import app.api.ApiClient;

import java.io.Serializable;

public final class ReviewExpandClickListener implements View.OnClickListener
{
    public final ExpandableVintageAdapter adapter;
    public final FeedItemViewHolder viewHolder;

    public ReviewExpandClickListener(ExpandableVintageAdapter adapter, FeedItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ExpandableVintageAdapter adapter = this.adapter;
        FeedItemViewHolder viewHolder = this.viewHolder;

        // The icon tag flips on each tap, with null counting as false: null becomes true and true
        // becomes false. It flips even when the card has no review.
        viewHolder.toggleIcon.setTag(viewHolder.toggleIcon.getTag() == null || !((Boolean) viewHolder.toggleIcon.getTag()));

        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_LIST_BUTTON_PRESS, new Serializable[]{"List", adapter.getSectionTitle(), "Button", "Expand"});


        UserVintageUnifiedBackend backend = adapter.getBackend(viewHolder);
        Review review = backend.review;
        if(review == null) {
            return;
        }

        // Taps are ignored while either animation has started and not yet ended.
        if (!adapter.enterAnimation.hasStarted() || adapter.enterAnimation.hasEnded()) {

            if (!adapter.exitAnimation.hasStarted() || adapter.exitAnimation.hasEnded()) {

                // The enter animation plays when the edit link is gone, otherwise the exit
                // animation.
                view.startAnimation(viewHolder.editLink.getVisibility() == View.GONE ? adapter.enterAnimation : adapter.exitAnimation);

                viewHolder.likesAndComments.setVisibility(View.VISIBLE);

                // A null tag means collapsed: expand the notes to unlimited lines, request the
                // review when it has an id, and store the adapter position as the marker;
                // otherwise collapse to one line, clear the marker and hide likes and comments.
                if (viewHolder.personalInfoSection.getTag() == null) {
                    if(review.getId() != null) {
                        ApiClient.getInstance().getApi().getReview(review.getId()).enqueue(
                                new ReviewCallback(adapter, backend, viewHolder));
                    }
                    viewHolder.reviewNote.setLines(-1);
                    viewHolder.reviewNote.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.personalInfoSection.setTag(viewHolder.getAdapterPosition());
                    viewHolder.personalNote.setLines(-1);
                    viewHolder.personalNote.setMaxLines(Integer.MAX_VALUE);
                } else {
                    viewHolder.reviewNote.setLines(1);
                    viewHolder.personalInfoSection.setTag(null);
                    viewHolder.likesAndComments.setVisibility(View.GONE);
                    viewHolder.personalNote.setLines(1);
                }
                return;
            }
        }
    }
}
