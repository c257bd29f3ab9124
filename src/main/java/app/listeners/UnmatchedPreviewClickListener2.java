/*
 * Forwards a click to the unmatched-preview activity's retakeWine, which does all the work; the
 * listener keeps no state beyond the activity.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.UnmatchedPreviewActivity;

public final class UnmatchedPreviewClickListener2 implements View.OnClickListener {
    public final UnmatchedPreviewActivity activity;

    public UnmatchedPreviewClickListener2(UnmatchedPreviewActivity unmatchedPreviewActivity) {
        this.activity = unmatchedPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.retakeWine();
    }
}
