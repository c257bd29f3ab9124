/*
 * Decides whether a review should offer translation, using the set of language codes the
 * translation service supports, cached in preferences. A review needs translation when its
 * language is in that set and differs from the picked language. The picked language is the first
 * system locale, a regional variant of it found in the set, or the stored locale code.
 */
package app.vintage;

import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Review;

import java.util.Set;

import app.jobs.FetchBingLanguagesJob;

public class ReviewUtils {
    public static final String TAG = "y1";

    /**
     * Queues the fetch of the translation service's languages (the job skips it when they were
     * fetched within a day), so the reviews shown next can offer a translation.
     */
    public static void prepare() {
        MainApplication.sessionManager.addJobInBackground(new FetchBingLanguagesJob());
    }

    public static boolean isTranslatable(Set<String> set, Review review) {
        if (review != null) {
            return needsTranslation(set, review.getLanguage());
        }
        return false;
    }

    public static Set<String> getSupportedLanguages() {
        // Returns null when nothing is stored under this key; needsTranslation then returns false
        // for every review.
        return CoreApplication.instance.getWineListPreferences().getStringSet("PREF_KEY_BING_SUPPORTED_LANGUAGES", null);
    }

    public static boolean needsTranslation(Set<String> languages, String language) {
        // Example: with the set {en, fr, pt-BR} and device language en, review language fr gives
        // true, en gives false, and de gives false because it is not supported.
        return !TextUtils.isEmpty(language) && languages != null && languages.contains(language) && !language.equals(pickLanguage(languages));
    }

    /**
     * Returns null when the set is null, or when neither the device language, a variant of it, nor
     * the stored localeCode is in the set.
     */
    public static String pickLanguage(Set<String> languages) {
        if (languages != null) {
            String language = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
                if (locales != null && !locales.isEmpty()) {
                    language = locales.get(0).getLanguage();
                }
            } else {
                language = Resources.getSystem().getConfiguration().locale.getLanguage();
            }
            if (language != null) {
                if (languages.contains(language)) {
                    return language;
                }
                // Example: device language pt with the set {en, pt-BR} returns pt-BR. When several
                // variants match, the set's iteration order decides which one wins.
                for (String variant : languages) {
                    if (variant.contains("-") && variant.startsWith(language + "-")) {
                        return variant;
                    }
                }
            }
            // Falls back to the stored localeCode (default en) only if that exact code is in the
            // set; no variants of it are searched.
            String localeCode = CoreApplication.instance.getWineListPreferences().getString("localeCode", "en");
            if (languages.contains(localeCode)) {
                return localeCode;
            }
        }
        return null;
    }

    /**
     * Holds the text and language for a GET_TRANSLATE_TEXT request, plus a result field.
     */
    public static class TranslationRequest extends BaseRequest {
        public String text;
        public String language;
        public String result;
        /** The language to translate into. */
        public String to;

        public TranslationRequest(BaseRequest.TranslationAction action) {
            super(action);
        }
    }

    public static class BaseRequest {
        public BaseRequest(TranslationAction action) {
        }

        public enum TranslationAction {
            GET_TRANSLATE_TEXT
        }
    }
}
