/*
 * Removes a stored wine preference from the search preference screen. It logs a remove action,
 * queues a background delete job for the preference, and closes the screen with an OK result.
 */
package app.market.listeners;

import android.app.Activity;
import android.view.View;

import app.analytics.Analytics;
import app.jobs.DeleteWinePreferenceJob;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.elbevik.activities.TasteProfileSearchUserWinePreferenceActivity;

import java.io.Serializable;

public final class RemovePreferenceClickListener implements View.OnClickListener {
    public final TasteProfileSearchUserWinePreferenceActivity activity;
    public final UserWinePreference preference;

    public RemovePreferenceClickListener(TasteProfileSearchUserWinePreferenceActivity tasteProfileSearchUserWinePreferenceActivity, UserWinePreference userWinePreference) {
        this.activity = tasteProfileSearchUserWinePreferenceActivity;
        this.preference = userWinePreference;
    }

    @Override
    public final void onClick(View view) {
        Analytics.Event event = Analytics.Event.PROFILE_TASTE_ACTION;
        // The activity supplies the type label, a tracking key and value, and the entity name. The
        // activity's key is used as a label in the key/value list.
        Serializable[] payload = {"Type", this.activity.getTypeLabel(), "Action", "Remove", this.activity.getTrackingKey(),
                this.activity.getTrackingValue(), "Name", this.activity.entityName, "Page", "Search"};
        CoreApplication.instance.logEventWithPayload(event, payload);
        // The job is only queued here, so the deletion may still be pending when the caller
        // receives RESULT_OK.
        MainApplication.sessionManager.addJobInBackground(new DeleteWinePreferenceJob(this.preference));
        // RESULT_OK is set before finishing so the caller receives it.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.supportFinishAfterTransition();
    }
}
