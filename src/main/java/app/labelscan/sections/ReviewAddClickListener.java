/*
 * Click handler for add-review that casts the owning section's host to UserVintageListener and
 * calls onVcPriceChanged with null and false.
 */
package app.labelscan.sections;

import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

public class ReviewAddClickListener implements View.OnClickListener {

    public final HelpfulReviewsSection owner;

    public ReviewAddClickListener(HelpfulReviewsSection owner) {
        this.owner = owner;
    }

    @Override public void onClick(View view) {
        ((d.v.callbacks.UserVintageListener)owner.host).onVcPriceChanged(null, false);
    }

}
