/*
 * Opens the taste profile screen from a profile band. On click it logs a band action event naming
 * the bottom entry point, then starts UserPreferenceActivity from the header adapter's activity.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import java.io.Serializable;
import java.util.Objects;

public final class PreferenceClickListener implements View.OnClickListener {
    public final ProfileHeaderAdapter band;

    public PreferenceClickListener(ProfileHeaderAdapter profileHeaderAdapter) {
        this.band = profileHeaderAdapter;
    }

    @Override
    public final void onClick(View view) {
        ProfileHeaderAdapter profileHeaderAdapter = this.band;
        Objects.requireNonNull(profileHeaderAdapter);
        Serializable[] payload = {"Band type", "Taste Profile", "Entry point", "Bottom", "Action", "Open Taste Profile"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BAND_ACTION, payload);
        // The intent is started from the adapter's activity, so the new screen opens on that
        // activity's task.
        profileHeaderAdapter.activity.startActivity(new Intent(profileHeaderAdapter.activity, UserPreferenceActivity.class));
    }
}
