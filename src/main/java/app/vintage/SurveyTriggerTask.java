/*
 * Parses a trigger config from a Firebase snapshot and, if the given trigger is enabled there,
 * reads the survey segments once through an AuthListener bound to the listener's CensusManager.
 * Ordinal 1 selects club_abandoned, ordinal 2 selects club_subscribed, and every other ordinal
 * selects app_launch.
 */
package app.vintage;

import app.core.census.CensusTrigger;

import com.soltator.models.CensusTriggerConfig;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
public final class SurveyTriggerTask implements Runnable {
    public final RemoteUpdateListener listener;
    public final DataSnapshot configData;
    public final CensusTrigger censusTrigger;

    public SurveyTriggerTask(RemoteUpdateListener remoteUpdateListener, DataSnapshot configData, CensusTrigger censusTrigger) {
        this.listener = remoteUpdateListener;
        this.configData = configData;
        this.censusTrigger = censusTrigger;
    }

    @Override
    public final void run() {
        RemoteUpdateListener remoteUpdateListener = this.listener;
        DataSnapshot configData = this.configData;
        CensusTrigger censusTrigger = this.censusTrigger;
        CensusManager censusManager = remoteUpdateListener.owner;
        // A snapshot that doesn't parse into the config leaves the task doing nothing.
        CensusTriggerConfig censusTriggerConfig = RemoteConfigManager.getInstance().getValueAs(configData, CensusTriggerConfig.class);
        if (censusTriggerConfig != null) {
            boolean enabled;
            // The branch is chosen by enum ordinal, so reordering the CensusTrigger constants
            // changes which flag is read.
            switch (censusTrigger.ordinal()) {
                case 1:
                    enabled = censusTriggerConfig.club_abandoned.enabled;
                    break;
                case 2:
                    enabled = censusTriggerConfig.club_subscribed.enabled;
                    break;
                default:
                    enabled = censusTriggerConfig.app_launch.enabled;
                    break;
            }

            if (enabled) {
                DatabaseReference reference = RemoteConfigManager.getInstance().getReference("in_app_survey_config/v2/segments");
                if (reference != null) {
                    reference.addListenerForSingleValueEvent(new AuthListener(censusManager, censusTrigger));
                }
            }
        }
    }
}
