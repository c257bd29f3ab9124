/*
 * Click handler that forwards any click, from whatever view, to the unmatched preview screen's
 * action handler.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.UnmatchedPreviewActivity;

public final class UnmatchedPreviewClickListener implements View.OnClickListener
{
    public final UnmatchedPreviewActivity activity;

    public final void onClick(View view)
    {
        activity.onPreviewActionClicked();
    }

    public UnmatchedPreviewClickListener(UnmatchedPreviewActivity unmatchedPreviewActivity)
    {
        activity = unmatchedPreviewActivity;
    }
}
