/*
 * Starts the change-wine flow from the unmatched preview. It logs an analytics event carrying the
 * pending match status, then opens the wine list picker for a result under request code 5, passing
 * the label id only when a user vintage exists.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.core.EventCounter;
import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.Serializable;
import java.util.Map;

public final class ChangeWineClickListener implements View.OnClickListener {
    public final UnmatchedPreviewActivity activity;

    public ChangeWineClickListener(UnmatchedPreviewActivity unmatchedPreviewActivity) {
        this.activity = unmatchedPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        UnmatchedPreviewActivity activity = this.activity;
        Map<String, String> properties = EventCounter.pendingEvents;
        // The payload is a flat key and value array: the key name followed by its current entry in
        // EventCounter.pendingEvents, which is null when no status was recorded.
        Serializable[] arguments = {"API - Match status", EventCounter.pendingEvents.get("API - Match status")};
        Analytics.Event event = Analytics.Event.CAMERA_FLOW_ANALYZING_FEEDBACK_SEARCH;
        CoreApplication.instance.logEventWithPayload(event, arguments);
        Intent intent = new Intent(activity, WineListForChangeWine.class);
        UserVintage userVintage = activity.userVintage;
        // Without a user vintage the picker opens with no local_label_id extra.
        if (userVintage != null) {
            intent.putExtra("local_label_id", userVintage.getLocal_label_id());
        }
        intent.putExtra("ARG_HANDLE_VINTAGE_MASK", true);
        // The chosen wine comes back through the activity's onActivityResult with request code 5.
        activity.startActivityForResult(intent, 5);
    }
}
