/*
 * Holds static lookup lists and turns a language code into its display name in the current app
 * locale. The Language enum lists the supported codes, and languageNames, filled once in the
 * static block, maps each one to a string resource.
 */
package app.core;

import com.soltator.CoreApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.locale.LanguageCodes;
import soltator.web.app.R;

public class LanguageUtils {

    public enum Language {
        EN, FR, DE, IT, PT, ES, TR, CA, RO, DA, JA, NL, ZH, RU, SV
    }

    public static final List<String> regionCodes = Arrays.asList("us", "lr", "uk", "gb");
    public static final List<String> deviceModels = Arrays.asList(
            "GT-S5360", "GT-S6802", "GT-S5830C", "GT-S5830I","DROID2",
            "GLOBAL", "XT557", "Desire HD", "GT-I9000", "ADR6350",
            "Mi-One Plus", "SGH-T989", "GT-I9001", "GT-S5570", "XT621",
            "GT-S6102B", "GT-S6102");

    public static final List<Integer> levelCodes = Arrays.asList(3,4,5,6,7,8,9,10,11,16,17,18,19,20);
    public static final List<String> supportedLanguages = Arrays.asList(LanguageCodes.VALUES);
    /**
     * Filled in the static block below with one entry for each of the 15 Language constants.
     */
    public static final Map<Language, Integer> languageNames = new HashMap<LanguageUtils.Language, Integer>();

    static {
        languageNames.put(Language.EN, R.string.language_english);
        languageNames.put(Language.FR, R.string.language_french);
        languageNames.put(Language.DE, R.string.language_german);
        languageNames.put(Language.IT, R.string.language_italian);
        languageNames.put(Language.PT, R.string.language_portuguese);
        languageNames.put(Language.ES, R.string.language_spanish);
        languageNames.put(Language.CA, R.string.language_catalan);
        languageNames.put(Language.TR, R.string.language_turkish);
        languageNames.put(Language.RO, R.string.language_romanian);
        languageNames.put(Language.DA, R.string.language_danish);
        languageNames.put(Language.JA, R.string.language_japanese);
        languageNames.put(Language.NL, R.string.language_dutch);
        languageNames.put(Language.ZH, R.string.language_chinese);
        languageNames.put(Language.RU, R.string.language_russian);
        languageNames.put(Language.SV, R.string.language_swedish);

    }
    
    /**
     * Upper-cases the code with Locale.US, so "it" becomes "IT" whatever the device locale is. For
     * example, "de" becomes DE, which maps to R.string.language_german and is then resolved
     * through the application. A code that is not a Language constant makes valueOf throw
     * IllegalArgumentException, and a null code throws NullPointerException.
     */
    public static String getLanguageName(String languageCode){
        Language language = Language.valueOf(languageCode.toUpperCase(Locale.US));
        Integer localId = languageNames.get(language);
        // Falls back to English only for a constant that has no map entry.
        if (localId == null){
            localId = R.string.language_english;
        }
        return CoreApplication.instance.getString(localId);
    }

   
    
}
