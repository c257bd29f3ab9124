/*
 * Expands the bottom sheet once the review note input wraps past two lines.
 */
package app.listeners;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.PostUserStoryActivity;

public final class BottomSheetExpandRunnable implements Runnable {
    public final PostUserStoryActivity activity;
    public final BottomSheetBehavior bottomSheetBehavior;

    public BottomSheetExpandRunnable(PostUserStoryActivity postUserStoryActivity, BottomSheetBehavior bottomSheetBehavior) {
        this.activity = postUserStoryActivity;
        this.bottomSheetBehavior = bottomSheetBehavior;
    }

    @Override
    public final void run() {
        // For example, 3 lines expand the sheet, while 2 or fewer leave its state unchanged;
        // nothing here collapses the sheet.
        if (this.activity.reviewNoteInput.getLineCount() > 2) {
            this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
