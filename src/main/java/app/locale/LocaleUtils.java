/*
 * Maps a Java Locale onto the app's fixed set of supported locales and renders it as a tag such as
 * "fr" or "pt-BR". Two lookup tables are filled once in the static initializer: one keyed by
 * language code, and a smaller one keyed by country code. The country table is checked first so
 * that a regional variant can win over the plain language entry.
 */
package app.locale;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Utility to provide common locale codes.
 */
public class LocaleUtils {
    public static final Locale DANISH = new Locale("da");
    public static final Locale DUTCH_NETHERLANDS = new Locale("nl", "NL");
    public static final Locale FINNISH = new Locale("fi");
    public static final Locale NORWEGIAN = new Locale("no");
    public static final Locale PORTUGUESE_BRAZIL = new Locale("pt", "BR");
    public static final Locale RUSSIAN = new Locale("ru");
    public static final Locale SPANISH = new Locale("es");
    public static final Locale SPANISH_MEXICO = new Locale("es", "MX");
    public static final Locale SWEDISH = new Locale("sv");
    public static final Locale THAI = new Locale("th");
    public static final Locale HEBREW = new Locale("he");
    public static final Locale HEBREW_LEGACY = new Locale("iw");
    public static final Locale ARABIC = new Locale("ar");

    /**
     * Keyed by each locale's getLanguage() value; a later put with the same key replaces the
     * earlier one, so each language maps to at most one locale.
     */
    public static final HashMap<String, Locale> languageMap;
    /**
     * Holds only the TW and MX variants, and each applies only when the input's language also
     * matches.
     */
    public static final HashMap<String, Locale> countryMap;

    static {
        // Supported languages
        languageMap = new HashMap<>();

        languageMap.put(Locale.SIMPLIFIED_CHINESE.getLanguage(), Locale.SIMPLIFIED_CHINESE);
        languageMap.put(DANISH.getLanguage(), DANISH);
        languageMap.put(DUTCH_NETHERLANDS.getLanguage(), DUTCH_NETHERLANDS);
        languageMap.put(Locale.US.getLanguage(), Locale.US);
        languageMap.put(FINNISH.getLanguage(), FINNISH);
        languageMap.put(Locale.FRENCH.getLanguage(), Locale.FRENCH);
        languageMap.put(Locale.GERMAN.getLanguage(), Locale.GERMAN);
        languageMap.put(Locale.ITALIAN.getLanguage(), Locale.ITALIAN);
        languageMap.put(Locale.JAPANESE.getLanguage(), Locale.JAPANESE);
        languageMap.put(Locale.KOREAN.getLanguage(), Locale.KOREAN);
        languageMap.put(NORWEGIAN.getLanguage(), NORWEGIAN);
        languageMap.put(PORTUGUESE_BRAZIL.getLanguage(), PORTUGUESE_BRAZIL);
        languageMap.put(RUSSIAN.getLanguage(), RUSSIAN);
        languageMap.put(SPANISH.getLanguage(), SPANISH);
        languageMap.put(SWEDISH.getLanguage(), SWEDISH);
        languageMap.put(THAI.getLanguage(), THAI);
        languageMap.put(HEBREW.getLanguage(), HEBREW);
        languageMap.put(HEBREW_LEGACY.getLanguage(), HEBREW_LEGACY);
        languageMap.put(ARABIC.getLanguage(), ARABIC);

        // Only used if we find a country tag: traditional Chinese and Mexican Spanish
        countryMap = new HashMap<>();
        countryMap.put(Locale.TRADITIONAL_CHINESE.getCountry(), Locale.TRADITIONAL_CHINESE);
        countryMap.put(SPANISH_MEXICO.getCountry(), SPANISH_MEXICO);
    }

    /**
     * Turns a java locale into a supported language tag.
     */
    public static String toSupportedTag(Locale in) {
        // The country lookup runs first: for example, zh_TW finds TRADITIONAL_CHINESE and yields
        // "zh-TW", where the language table alone would give "zh-CN".
        Locale supported = countryMap.get(in.getCountry());

        // If our country matched, we want to make sure our language matches too
        if (supported != null && !supported.getLanguage().equals(in.getLanguage())) {
            supported = null;
        }

        // If our supported is null here, fall to language
        if (supported == null) {
            supported = languageMap.get(in.getLanguage());
        }

        // If still null we must be unsupported
        if (supported == null) {
            // Thrown exactly when isSupported returns false for the same non-null locale, because
            // the language of every country entry is also a language-table key.
            throw new IllegalArgumentException(AppUtils.newBuilderWith("Input Language Not supported: ")
                    .append(in.toString())
                    .toString());
        }

        StringBuilder builder = new StringBuilder(supported.getLanguage().toLowerCase());

        // Locales without a country, such as FRENCH, return only the language, so fr_CA becomes
        // "fr".
        if (supported.getCountry().isEmpty()) {
            return builder.toString();
        }

        return builder.append("-")
                .append(supported.getCountry().toUpperCase())
                .toString();
    }

    public static boolean isSupported(Locale locale) {
        if (locale == null) {
            return false;
        }

        // Only the language table is checked, so any country is accepted as long as the language
        // is listed.
        Locale supported = languageMap.get(locale.getLanguage());

        return supported != null;
    }
}
