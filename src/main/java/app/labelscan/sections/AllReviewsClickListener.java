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
        DetailsHost host = reviewsSection.host;
        Long vintageId = reviewsSection.vintageLocalId;
        Long vintageId2 = reviewsSection.vintageId;
        Long userVintage = reviewsSection.userVintageLocalId;
        Bundle extras = new Bundle();
        if (vintageId != null) {
            extras.putLong("LOCAL_USER_VINTAGE_ID", ((long)vintageId));
        }
        if (vintageId2 != null) {
            extras.putLong("VINTAGE_ID", ((long)vintageId2));
        }
        if (userVintage != null) {
            extras.putLong("LABEL_ID", ((long)userVintage));
        }
        ((VintageDetailsActivity)host).startActivityForResultWithBundle(AllReviewActivity.class, extras, 20011);
    }
}
