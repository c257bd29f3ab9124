/*
 * Constant holder for the fifteen supported language codes; CODES, VALUES and codes are other
 * names for SUPPORTED.
 */
package app.locale;

/**
 * The language codes the app is translated into, one per LanguageUtils.Language constant.
 */
public final class LanguageCodes {

    public static final String[] SUPPORTED = {
            "en", "fr", "de", "it", "pt", "es", "ca", "tr", "ro", "da", "ja", "nl", "zh", "ru", "sv"};

    /**
     * All four names refer to one array object, so changing an element through any of them changes
     * what every name returns.
     */
    public static final String[] CODES = SUPPORTED;
    public static final String[] VALUES = SUPPORTED;
    public static final String[] codes = SUPPORTED;

    private LanguageCodes() {
    }
}
