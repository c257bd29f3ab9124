/*
 * Refreshes the cached list of languages supported by the translation service, stored in the wine
 * list preferences. It first needs an access token, which it requests when none is cached or the
 * cached one is older than eight minutes, and it saves the token with its fetch time. The language
 * list is fetched at most once a day, and only in a run that has just obtained a new token.
 */
package app.jobs;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.Language;

import app.api.ApiClient;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class FetchBingLanguagesJob extends AbstractQueueJob {
    public static final String TAG = FetchBingLanguagesJob.class.getSimpleName();

    public FetchBingLanguagesJob() {
        super(TAG, 2);
    }

    @Override
    public void onRun() throws Throwable {
        long timeSinceLastGetSupportedLanguage = CoreApplication.instance.getWineListPreferences().getLong("PREF_KEY_BING_TIME_SINCE_LAST_GET_SUPPORTED_LANGUAGE_CALL", 0);
        // A stored time of 0 means the list was never fetched; otherwise a list fetched within the
        // last 24 hours ends the run, so one fetched 23 hours ago is kept.
        if ((timeSinceLastGetSupportedLanguage != 0) && ((System.currentTimeMillis() - timeSinceLastGetSupportedLanguage) <= TimeUnit.DAYS.toMillis(1))) {
            return;
        }

        String accessToken = CoreApplication.instance.getWineListPreferences().getString("PREF_KEY_BING_ACCESS_TOKEN", null);
        long timeSinceLastTokenCall = CoreApplication.instance.getWineListPreferences().getLong("PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL", 0);
        if ((accessToken == null) || (timeSinceLastTokenCall == 0) || ((System.currentTimeMillis() - timeSinceLastTokenCall) > TimeUnit.MINUTES.toMillis(8))) {
            Response tokenResponse = ApiClient.getInstance().translateTokenApi.issueToken().execute();
            if (tokenResponse.isSuccessful()) {
                accessToken = (String) tokenResponse.body();
                // A failed or empty token response ends the run without touching the cached token.
                if ((accessToken == null) || TextUtils.isEmpty(accessToken)) {
                    return;
                }
                CoreApplication.instance.getWineListPreferences().edit().putString("PREF_KEY_BING_ACCESS_TOKEN", accessToken).apply();
                CoreApplication.instance.getWineListPreferences().edit().putLong("PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL", System.currentTimeMillis()).apply();
            } else {
                return;
            }
        } else {
            // languages are only fetched together with a newly issued token
            return;
        }

        Response response = ApiClient.getInstance().translateApi.getLanguagesForTranslate("Bearer " + accessToken).execute();
        if (response.isSuccessful()) {
            Language language = (Language) response.body();
            if ((language != null) && (language.translation != null)) {

                Set<String> languages = new HashSet<>(language.translation.size());
                // Only the map's keys are kept; the values are ignored.
                for (Map.Entry<String, ?> stringLanguageNamesEntry : language.translation.entrySet()) {
                    languages.add(stringLanguageNamesEntry.getKey());
                }

                // The fetch time is written only after a list is saved, so a failed or empty reply
                // lets a later run try again.
                CoreApplication.instance.getWineListPreferences().edit().putStringSet("PREF_KEY_BING_SUPPORTED_LANGUAGES", languages).apply();
                CoreApplication.instance.getWineListPreferences().edit().putLong("PREF_KEY_BING_TIME_SINCE_LAST_GET_SUPPORTED_LANGUAGE_CALL", System.currentTimeMillis()).apply();
            }
        }
    }
}
