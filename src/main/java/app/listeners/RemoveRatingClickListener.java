package app.listeners;

import android.view.View;

import com.soltator.activities.ReviewBaseActivity;

import soltator.web.app.R;

/**
 * Asks for confirmation before removing the user's rating. The positive button starts the delete.
 */
public final class RemoveRatingClickListener implements View.OnClickListener {
    public final ReviewBaseActivity activity;

    public RemoveRatingClickListener(ReviewBaseActivity reviewBaseActivity) {
        this.activity = reviewBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReviewBaseActivity reviewBaseActivity = this.activity;
        k.b.a.e.a_2 alertDialogBuilder = new k.b.a.e.a_2(reviewBaseActivity, R.style.AlertDialogMaterialStyle);
        alertDialogBuilder.i(R.string.remove_my_rating_confirm_text);
        // 17039379 and 17039369 are framework string resource ids used for the button labels.
        alertDialogBuilder.g(17039379, new ReviewDeleteConfirmListener(reviewBaseActivity));
        alertDialogBuilder.e(17039369, ReviewDismissListener.instance);
        alertDialogBuilder.a().show();
    }
}
