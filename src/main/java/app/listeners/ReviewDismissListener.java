package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.ReviewBaseActivity;

/**
 * Shared stateless listener that only closes the dialog.
 */
public final class ReviewDismissListener implements DialogInterface.OnClickListener {
    public static final ReviewDismissListener instance = new ReviewDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The tag read here is never used; dismissing is the only effect.
        String key = ReviewBaseActivity.TAG;
        dialog.dismiss();
    }
}
