/*
 * Forwards a click on its view to the unmatched preview screen's retake action, whichever view was
 * clicked.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.UnmatchedPreviewActivity;

public final class UnmatchedPreviewClickListener3 implements View.OnClickListener {

    private final UnmatchedPreviewActivity activity;

    public UnmatchedPreviewClickListener3(UnmatchedPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.retakeWine();
    }
}
