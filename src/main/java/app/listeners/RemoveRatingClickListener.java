/*
 * Asks for confirmation before a rating is removed. A click shows a dialog whose positive button
 * runs ReviewDeleteConfirmListener for the same activity and whose negative button uses the shared
 * ReviewDismissListener instance.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.soltator.activities.ReviewBaseActivity;

import soltator.web.app.R;

public final class RemoveRatingClickListener implements View.OnClickListener {
    public final ReviewBaseActivity activity;

    public RemoveRatingClickListener(ReviewBaseActivity reviewBaseActivity) {
        this.activity = reviewBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        ReviewBaseActivity reviewBaseActivity = this.activity;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(reviewBaseActivity, R.style.AlertDialogMaterialStyle);
        alertDialogBuilder.setTitle(R.string.remove_my_rating_confirm_text);
        alertDialogBuilder.setPositiveButton(17039379, new ReviewDeleteConfirmListener(reviewBaseActivity));
        alertDialogBuilder.setNegativeButton(17039369, ReviewDismissListener.instance);
        alertDialogBuilder.create().show();
    }
}
