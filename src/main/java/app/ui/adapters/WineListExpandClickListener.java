/*
 * Toggles the expanded state of a cellar wine list row when its expand control is tapped. The
 * toggle icon's tag holds an expanded flag, and the personal info section's tag is non-null while
 * the row is expanded. Expanding fetches the review from the API, shows the notes at full length
 * and reveals the edit link and the likes and comments. Collapsing cuts the notes back to one
 * line. Rows whose vintage has no local review only flip the flag and log the tap.
 */
package app.ui.adapters;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;

import app.analytics.Analytics;
import app.api.ApiClient;

import java.io.Serializable;

public final class WineListExpandClickListener implements View.OnClickListener {
    public final FeedItemViewHolder itemHolder;
    public final CellarWineList owner;

    public WineListExpandClickListener(final CellarWineList owner, final FeedItemViewHolder itemHolder) {
        this.owner = owner;
        this.itemHolder = itemHolder;
    }

    @Override
    public final void onClick(final View v) {
        // A missing tag counts as false, so the first tap sets the flag to true.
        if ((this.itemHolder.toggleIcon.getTag() != null && ((Boolean)this.itemHolder.toggleIcon.getTag()))) {
            this.itemHolder.toggleIcon.setTag(false);
        } else {
            this.itemHolder.toggleIcon.setTag(true);
        }

        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_LIST_BUTTON_PRESS, new Serializable[] {
                "List", owner.listId,
                "Button", "Expand"
        });

        // When either rotate animation is still running, the method returns before any visibility
        // changes. The flag flip and the log event above have already happened.
        final Review review = owner.loadVintage(this.itemHolder).getLocal_review();
        if ((review != null)) {
            // prevent illegal visibility set
            if (!(owner.rotateOpenAnim.hasStarted() && !owner.rotateOpenAnim.hasEnded())
                    && !(owner.rotateCloseAnim.hasStarted() && !owner.rotateCloseAnim.hasEnded())) {
                // The open rotation runs when the edit link is hidden and the close rotation runs
                // when it is shown, so the animation always matches the visibility toggled below.
                v.startAnimation(itemHolder.editLink.getVisibility() == View.GONE ? owner.rotateOpenAnim : owner.rotateCloseAnim);
            } else {
                // do nothing
                return;
            }

            itemHolder.likesAndComments.setVisibility(View.VISIBLE);

            if (itemHolder.editLink.getVisibility() == View.GONE) {
                itemHolder.editLink.setVisibility(View.VISIBLE);
            } else {
                itemHolder.editLink.setVisibility(View.GONE);
            }

            // A null tag means the row is collapsed. Expanding fetches the review only when it has
            // a server id, and stores the adapter position in the tag to mark the row as expanded.
            if (itemHolder.personalInfoSection.getTag() == null) {
                if (review.getId() != null) {
                    ApiClient.getInstance().getApi().getReview(review.getId()).enqueue(new ReviewCallback2(owner, itemHolder));
                }

                itemHolder.reviewNote.setLines(-1);
                itemHolder.reviewNote.setMaxLines(Integer.MAX_VALUE);
                itemHolder.personalInfoSection.setTag(itemHolder.getAdapterPosition());

                //Show personal note
                itemHolder.personalNote.setLines(-1);
                itemHolder.personalNote.setMaxLines(Integer.MAX_VALUE);
            } else {
                // Collapsing clears the tag, so the next tap expands again, and hides the likes
                // and comments that were shown above.
                itemHolder.reviewNote.setLines(1);
                itemHolder.personalInfoSection.setTag(null);
                itemHolder.likesAndComments.setVisibility(View.GONE);

                itemHolder.personalNote.setLines(1);
            }
        }
    }
}
