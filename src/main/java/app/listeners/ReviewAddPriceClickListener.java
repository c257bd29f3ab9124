/*
 * Opens the add-price screen from a review and waits for its result. It passes along whichever of
 * the vintage, the local user vintage and the label scan the review activity holds.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.ReviewBaseActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Objects;

public final class ReviewAddPriceClickListener implements View.OnClickListener {
    public final ReviewBaseActivity activity;

    public ReviewAddPriceClickListener(ReviewBaseActivity reviewBaseActivity) {
        this.activity = reviewBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        ReviewBaseActivity reviewBaseActivity = this.activity;
        Objects.requireNonNull(reviewBaseActivity);
        Intent intent = new Intent(reviewBaseActivity.getBaseContext(), AddPriceActivity.class);
        Vintage vintage = reviewBaseActivity.vintage;
        // Each extra is added only when its object is set, so the add-price screen may get any of
        // VINTAGE_ID, LOCAL_USER_VINTAGE_ID and local_label_id or none of them.
        if (vintage != null) {
            intent.putExtra("VINTAGE_ID", vintage.getId());
        }
        UserVintage userVintage = reviewBaseActivity.userVintage;
        if (userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        LabelScan labelScan = reviewBaseActivity.labelScan;
        if (labelScan != null) {
            intent.putExtra("local_label_id", labelScan.getLocal_id());
        }
        // Request code 112 is what the review activity's onActivityResult receives when the
        // add-price screen returns.
        reviewBaseActivity.startActivityForResult(intent, 112);
    }
}
