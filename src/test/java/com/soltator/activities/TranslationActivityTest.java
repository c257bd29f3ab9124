package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.core.listeners.ReviewTranslateClickListener;
import app.vintage.ReviewUtils;
import soltator.web.app.R;
import standin.rest.StandInTest;
import standin.translate.TranslateStandIn;

/** A review's translate button opens the translation, which the translation service answers through its token. */
public class TranslationActivityTest extends StandInTest {

    /**
     * Static so the one instance started before the class is shared by every test and stopped
     * after them.
     */
    private static TranslateStandIn translator;

    @BeforeClass
    public static void startTranslator() throws Exception {
        translator = TranslateStandIn.start();
        // Both the token request and the text request go to the same local instance.
        MyApplication.translateTokenUrl = translator.baseUrl();
        MyApplication.translateTextUrl = translator.baseUrl();
    }

    @AfterClass
    public static void stopTranslator() {
        translator.stop();
    }

    @Test
    public void aReviewsTranslateButtonShowsItsTranslation() throws Exception {
        ReviewUtils.prepare();
        // The supported languages load asynchronously; await returns the list once it is there.
        assertTrue(await(ReviewUtils::getSupportedLanguages).contains("en"));

        ReviewBackend review = new ReviewBackend();
        review.setNote("Kirsebær og lakrids");
        review.setLanguage("da");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener needs only a view to click, not one inside a layout, and starts the
        // translation from the host activity.
        new ReviewTranslateClickListener(host, review).onClick(new View(host));
        Intent opened = shadowOf(host).getNextStartedActivity();
        TranslationActivity translation = Robolectric.buildActivity(TranslationActivity.class, opened).setup().get();
        // The screen must reach RESUMED, not just be created.
        assertEquals(Lifecycle.State.RESUMED, translation.getLifecycle().getCurrentState());

        await(() -> translation.findViewById(R.id.progress_bar).getVisibility() == View.GONE ? Boolean.TRUE : null);
        // The translation comes back equal to the Danish note, so the local service evidently
        // hands the text back unchanged.
        assertEquals("Kirsebær og lakrids", translation.translatedText.getText().toString());
        // The source language shows by its display name in the test's default locale, as Locale
        // gives it.
        assertTrue(((TextView) translation.findViewById(R.id.translated_from)).getText().toString().contains(new java.util.Locale("da").getDisplayLanguage()));

        // The close control is found by its label anywhere under the root.
        clickableWithText(translation.findViewById(R.id.root), translation.getString(R.string.close)).performClick();
        assertTrue(translation.isFinishing());
    }

    @Test
    public void aTokenOlderThanEightMinutesIsReplacedBeforeTranslating() throws Exception {
        ReviewUtils.prepare();
        await(ReviewUtils::getSupportedLanguages);
        // Nine minutes is past the eight-minute limit the test names, so the stored token must
        // count as stale; commit writes synchronously, before the activity reads it.
        CoreApplication.instance.getWineListPreferences().edit().putString("PREF_KEY_BING_ACCESS_TOKEN", "expired")
                .putLong("PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(9)).commit();

        TranslationActivity translation = Robolectric.buildActivity(TranslationActivity.class,
                new Intent().putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", "Cherry").putExtra("BUNDLE_KEY_FROM", "")).setup().get();
        await(() -> translation.findViewById(R.id.progress_bar).getVisibility() == View.GONE ? Boolean.TRUE : null);
        assertEquals("Cherry", translation.translatedText.getText().toString());
        // The stale token must have been replaced in preferences by the time the text is shown.
        assertNotEquals("expired", CoreApplication.instance.getWineListPreferences().getString("PREF_KEY_BING_ACCESS_TOKEN", null));
        // No source language is named as English.
        assertTrue(((TextView) translation.findViewById(R.id.translated_from)).getText().toString().contains(java.util.Locale.ENGLISH.getDisplayLanguage()));
    }
}
