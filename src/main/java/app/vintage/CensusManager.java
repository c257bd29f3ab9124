/*
 * Decides whether an in-app survey may be offered and schedules its prompt. fetchSurveyConfig
 * checks a stored next-display time, the saved country and the account type. If all pass, it reads
 * the survey trigger config once from the remote database through a RemoteUpdateListener.
 * isSegmentValid tells whether that config has a complete entry for the user's country, and
 * scheduleSurveyPrompt later posts the entry as a sticky event. A single shared instance is
 * created lazily.
 */
package app.vintage;

import android.text.TextUtils;
import android.webkit.URLUtil;

import app.api.ApiClient;
import app.core.census.CensusTrigger;
import app.jobs.events.SegmentConfigHolder;
import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import com.google.firebase.database.DatabaseReference;
public class CensusManager {
    public static final String TAG = "m2";

    public static CensusManager instance;

    public static synchronized CensusManager getInstance() {
        if (instance == null) {
            instance = new CensusManager();
        }
        return instance;
    }

    /**
     * True when more than 30 days have passed since the timestamp; a timestamp 31 days old gives
     * true, and one exactly 30 days old gives false.
     */
    public boolean isStale(long lastOpenedTimeStamp) {
        final long millisIn30Days = TimeUnit.DAYS.toMillis(30);
        return System.currentTimeMillis() - lastOpenedTimeStamp > millisIn30Days;
    }

    public void fetchSurveyConfig(final CensusTrigger censusTrigger) {
        // A missing value reads as 0, so a survey is allowed until some code stores a later time.
        long nextDisplayable = CoreApplication.instance.getPreferences().getLong("census next displayable", 0);
        if (System.currentTimeMillis() >= nextDisplayable &&
                CoreApplication.instance.getPreferences().getString("pref_key_country", null) != null &&
                !ApiClient.isTestAccount()) {
            DatabaseReference reference = RemoteConfigManager.getInstance().getReference("in_app_survey_config/v2/triggers");
            if (reference != null) {
                RemoteUpdateListener listener = new RemoteUpdateListener(this, censusTrigger);
                reference.addListenerForSingleValueEvent(listener);
            }
        }
    }

    public boolean isSegmentValid(HashMap<String, CensusSegmentConfig> surveyConfig) {
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        if (country != null && surveyConfig != null) {
            CensusSegmentConfig config = surveyConfig.get(country);
            // A country entry counts only if its button text, headline and message are non-empty
            // and its url passes the URL check.
            if (config == null ||
                    TextUtils.isEmpty(config.action_button) ||
                    TextUtils.isEmpty(config.headline) ||
                    TextUtils.isEmpty(config.message)  ||
                    !URLUtil.isValidUrl(config.url)) {
                return false;
            }

            return true;
        }
        return false;
    }

    public void scheduleSurveyPrompt(final CensusSegmentConfig config, final String triggerName, boolean now) {
        // Delay in seconds: 2 when now is set, 30 when debug is enabled, otherwise the remote
        // feature value. The Timer below takes milliseconds, hence sec * 1000.
        long sec = now ? 2 : (ApiClient.debugEnabled ? 30 : RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.survey_trigger_time));
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Sticky posting keeps the holder on the bus, so a subscriber that registers after
                // the timer fires still receives it.
                EventBus.getDefault().postSticky(new SegmentConfigHolder(config, triggerName));
            }
        }, sec * 1000);
    }
}
