package app.vintage;

import app.core.census.CensusTrigger;

import com.soltator.models.CensusTriggerConfig;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
/**
 * Reads the census trigger config and, when the trigger is enabled, subscribes to the survey
 * segments reference.
 */
public final /* synthetic */ class SurveyTriggerTask implements Runnable {
    public final RemoteUpdateListener arg$1;
    public final DataSnapshot arg$2;
    public final CensusTrigger arg$3;

    public SurveyTriggerTask(RemoteUpdateListener remoteUpdateListener, DataSnapshot configData, CensusTrigger censusTrigger) {
        this.arg$1 = remoteUpdateListener;
        this.arg$2 = configData;
        this.arg$3 = censusTrigger;
    }

    @Override
    public final void run() {
        RemoteUpdateListener remoteUpdateListener = this.arg$1;
        DataSnapshot configData = this.arg$2;
        CensusTrigger censusTrigger = this.arg$3;
        CensusManager censusManager = remoteUpdateListener.owner;
        CensusTriggerConfig censusTriggerConfig = RemoteConfigManager.getInstance().getValueAs(configData, CensusTriggerConfig.class);
        // A config that cannot be read or converted skips the trigger entirely.
        if (censusTriggerConfig != null) {
            boolean enabled;
            // Relies on enum order: ordinal 1 is club abandoned, 2 club subscribed, any other
            // value falls back to app launch.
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
