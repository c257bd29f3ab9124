/*
 * Runnable that shows a finished translation: it hides the progress bar, puts the translated text
 * in place, and fills the "translated from" label with the source language name.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import soltator.web.app.R;
import com.soltator.activities.TranslationActivity;

import java.util.Locale;

public final class TranslationTextTask implements Runnable {

    /** The activity used. */
    public final TranslationActivity activity;

    /** The translated text */
    public final String text;

    public TranslationTextTask(TranslationActivity activity, String translatedText) {
        this.activity = activity;
        this.text = translatedText;
    }

    @Override
    public final void run() {
        final TranslationActivity translationActivity = activity;

        translationActivity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        translationActivity.translatedText.setText(text);

        // set from language
        final String bundleFrom = translationActivity.getIntent().getStringExtra("BUNDLE_KEY_FROM");
        String from = bundleFrom;
        // A missing or empty BUNDLE_KEY_FROM extra falls back to English, so the label always
        // names a language.
        if (TextUtils.isEmpty(bundleFrom)) {
            from = Locale.ENGLISH.getLanguage();
        }

        // The language code becomes a display name in the device's default locale, e.g. "en" shows
        // as "English" on an English device.
        translationActivity.translatedFrom.setText(String.format(translationActivity.getResources().getString(soltator.web.app.R.string.translated_from_language_by), (new Locale(from))
                .getDisplayLanguage()));
    }
}
