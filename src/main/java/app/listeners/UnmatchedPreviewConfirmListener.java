/*
 * Confirms a manual match from the unmatched preview. It logs an analytics event, queues an
 * EditLabelJob for the vintage, opens the label scan screen and then closes the preview.
 */
package app.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.UnmatchedPreviewActivity;

import java.io.Serializable;
import java.util.Map;

import app.core.EventCounter;
import app.analytics.Analytics;
import app.jobs.EditLabelJob;
import app.ui.wine.ActivityLauncher;

public final class UnmatchedPreviewConfirmListener implements View.OnClickListener {
    public final UnmatchedPreviewActivity activity;

    public UnmatchedPreviewConfirmListener(UnmatchedPreviewActivity unmatchedPreviewActivity) {
        this.activity = unmatchedPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        UnmatchedPreviewActivity unmatchedPreviewActivity = this.activity;
        Map<String, String> pendingEvents = EventCounter.pendingEvents;
        // The payload pairs the key "API - Match status" with whatever value pendingEvents holds
        // under that key.
        Serializable[] payload = {"API - Match status", EventCounter.pendingEvents.get("API - Match status")};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.CAMERA_FLOW_ANALYZING_FEEDBACK_MANUAL_MATCHING, payload);
        // The job is queued to run in the background, so the label scan screen opens without
        // waiting for it.
        MainApplication.sessionManager.addJobInBackground(new EditLabelJob(unmatchedPreviewActivity.userVintage, Boolean.TRUE, Boolean.TRUE));
        ActivityLauncher.openLabelScan(unmatchedPreviewActivity, unmatchedPreviewActivity.userVintage.getLabelScan(), unmatchedPreviewActivity.userVintage, unmatchedPreviewActivity.userImage, null);
        // Finishing after the launch takes the preview off the back stack.
        unmatchedPreviewActivity.finish();
    }
}
