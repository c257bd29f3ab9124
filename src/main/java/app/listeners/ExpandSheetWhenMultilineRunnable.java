/*
 * Expands the review screen's bottom sheet when the review input spans more than five lines.
 */
package app.listeners;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.ReviewBaseActivity;

public final class ExpandSheetWhenMultilineRunnable implements Runnable {
    public final ReviewBaseActivity.ReviewTextWatcher textWatcher;

    public ExpandSheetWhenMultilineRunnable(ReviewBaseActivity.ReviewTextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public final void run() {
        ReviewBaseActivity.ReviewTextWatcher textWatcher = this.textWatcher;
        // Six lines expand the sheet; five or fewer leave it as it is, and nothing here collapses
        // it.
        if (textWatcher.outer.reviewInput.getLineCount() > 5) {
            textWatcher.outer.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
