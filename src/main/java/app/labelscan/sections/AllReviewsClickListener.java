/*
 * Click handler that opens the all-reviews screen for request code 20011. It passes the
 * helpful-reviews section's ids as long extras.
 */
package app.labelscan.sections;

import android.os.Bundle;
import android.view.View;

import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.VintageDetailsActivity;

public final class AllReviewsClickListener implements View.OnClickListener {
    public final HelpfulReviewsSection reviewsSection;

    public AllReviewsClickListener(HelpfulReviewsSection reviewsSection) {
        this.reviewsSection = reviewsSection;
    }

    @Override
    public final void onClick( View view) {
        HelpfulReviewsSection reviewsSection = this.reviewsSection;
        // The host must be a VintageDetailsActivity for the launch cast below to succeed.
        DetailsHost host = reviewsSection.host;
        Long vintageLocalId = reviewsSection.vintageLocalId;
        Long vintageId = reviewsSection.vintageId;
        Long userVintageLocalId = reviewsSection.userVintageLocalId;
        // Each id is put only when it is non-null, because unboxing a null Long would throw. The
        // screen therefore gets only the ids the section holds.
        Bundle extras = new Bundle();
        if (vintageLocalId != null) {
            extras.putLong("LOCAL_USER_VINTAGE_ID", ((long)vintageLocalId));
        }
        if (vintageId != null) {
            extras.putLong("VINTAGE_ID", ((long)vintageId));
        }
        if (userVintageLocalId != null) {
            extras.putLong("LABEL_ID", ((long)userVintageLocalId));
        }
        ((VintageDetailsActivity)host).startActivityForResultWithBundle(AllReviewActivity.class, extras, 20011);
    }
}
