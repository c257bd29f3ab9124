/*
 * Translates the text and source language passed in TranslationActivity's intent, then hands the
 * result back on the UI thread. It first secures an access token, reusing one cached in the
 * wine-list preferences or requesting and caching a new one, then sends the translate call with
 * that token. Both calls use synchronous execute, and Android rejects network calls on the main
 * thread, so run belongs on a background thread. The result is posted as a TranslationTextTask
 * whose text is null when no translation was obtained.
 */
package app.listeners;

import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.activities.TranslationActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.jsonModels.BingTranslate;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import app.vintage.ReviewUtils;
import app.vintage.TranslateRequestBody;
import retrofit2.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class TranslateRunnable implements Runnable {
    public final TranslationActivity activity;

    @Override
    public final void run() {
        final TranslationActivity translationActivity = this.activity;
        final String textToTranslate = translationActivity.getIntent().getStringExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE");
        final String fromLanguage = translationActivity.getIntent().getStringExtra("BUNDLE_KEY_FROM");
        String translatedText = null;
        final ReviewUtils.TranslationRequest translationRequest = new ReviewUtils.TranslationRequest(ReviewUtils.BaseRequest.TranslationAction.GET_TRANSLATE_TEXT);
        translationRequest.text = textToTranslate;
        translationRequest.language = fromLanguage;
        // ReviewUtils.pickLanguage chooses the target from the cached set of supported languages.
        // That set is null when none has been stored.
        translationRequest.to = ReviewUtils.pickLanguage(CoreApplication.instance.getWineListPreferences().getStringSet("PREF_KEY_BING_SUPPORTED_LANGUAGES", null));
        String accessToken = CoreApplication.instance.getWineListPreferences().getString("PREF_KEY_BING_ACCESS_TOKEN", null);
        final long lastTokenCallTime = CoreApplication.instance.getWineListPreferences().getLong("PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL", 0L);
        // Refresh the access token when it is missing or older than eight minutes
        if (accessToken == null || lastTokenCallTime == 0L || System.currentTimeMillis() - lastTokenCallTime > TimeUnit.MINUTES.toMillis(8L)) {
            // If the token response fails or has an empty body, accessToken keeps its earlier
            // value, possibly null, and the translate call below still runs with it.
            try {
                final Response tokenResponse = ApiClient.getInstance().translateTokenApi.issueToken().execute();
                if (tokenResponse.isSuccessful()) {
                    final String s = (String)tokenResponse.body();
                    if (s != null && !TextUtils.isEmpty(s)) {
                        CoreApplication.instance.getWineListPreferences().edit().putString("PREF_KEY_BING_ACCESS_TOKEN", s).apply();
                        // The timestamp is written only together with a non-empty token, so the
                        // eight-minute age check counts from the last successful token issue.
                        CoreApplication.instance.getWineListPreferences().edit().putLong("PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL", System.currentTimeMillis()).apply();
                        accessToken = s;
                    }
                }
            }
            catch (IOException ex) {
                AppUtils.logIoError("IOException: ", ex, ReviewUtils.TAG);
            }
        }
        try {
            // The text goes in the request body and the source and target languages go as separate
            // parameters. The token is sent with a "Bearer " prefix.
            final Response translateResponse = ApiClient.getInstance().translateApi.translate("Bearer " + accessToken, new TranslateRequestBody(translationRequest), translationRequest.language, translationRequest.to).execute();
            if (translateResponse.isSuccessful()) {
                final BingTranslate[] array = (BingTranslate[])translateResponse.body();
                if (array != null && array.length > 0) {
                    // Uses only the first translation of the first result; translatedText stays null on any
                    // failure.
                    translatedText = array[0].translations.get(0).text;
                }
            }
            else {
                try {
                    // A non-success response is only logged: the parsed error message when one
                    // exists, or the HTTP status message if parsing throws.
                    final ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(translateResponse);
                    Log.e(ReviewUtils.TAG, "Error message: " + ((errorResponse != null && errorResponse.getError() != null) ? errorResponse.getError().getMessage() : ""));
                }
                catch (Exception ex2) {
                    Log.e(ReviewUtils.TAG, "Error: " + translateResponse.message());
                }
            }
        }
        catch (IOException ex3) {
            AppUtils.logIoError("IOException: ", ex3, ReviewUtils.TAG);
        }
        // Posting through runOnUiThread lets TranslationTextTask touch the activity's views, which
        // only the main thread may do.
        translationActivity.runOnUiThread(new TranslationTextTask(translationActivity, translatedText));
    }

    public TranslateRunnable(TranslationActivity activity) {
        this.activity = activity;
    }
}
