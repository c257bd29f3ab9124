/*
 * Lists the support countries in a fixed order. Each one pairs a string resource for its label
 * with an English name in value and a lowercase two-letter code; OTHER comes last and has no code.
 */
package app.supportoptions;

import soltator.web.app.R;

/**
 * The countries that a support chat can be about, each with its label and the country code that
 * the user's country setting holds; OTHER stands for any other country.
 */
public enum SupportCountry {
    AU(R.string.support_country_au, "Australia", "au"),
    BE(R.string.support_country_be, "Belgium", "be"),
    BR(R.string.support_country_br, "Brazil", "br"),
    CA(R.string.support_country_ca, "Canada", "ca"),
    DK(R.string.support_country_dk, "Denmark", "dk"),
    FR(R.string.support_country_fr, "France", "fr"),
    DE(R.string.support_country_de, "Germany", "de"),
    HK(R.string.support_country_hk, "Hong Kong", "hk"),
    IE(R.string.support_country_ie, "Ireland", "ie"),
    IT(R.string.support_country_it, "Italy", "it"),
    NL(R.string.support_country_nl, "Netherlands", "nl"),
    SG(R.string.support_country_sg, "Singapore", "sg"),
    ES(R.string.support_country_es, "Spain", "es"),
    SE(R.string.support_country_se, "Sweden", "se"),
    CH(R.string.support_country_ch, "Switzerland", "ch"),
    GB(R.string.support_country_gb, "United Kingdom", "gb"),
    US(R.string.support_country_us, "United States", "us"),

    OTHER(R.string.support_country_other, "Other", null);

    /**
     * A string resource id, resolved against a Context to get the shown label.
     */
    public final int labelResId;
    /**
     * Fixed English text, separate from the label that labelResId resolves to.
     */
    public final String value;
    /**
     * Null only for OTHER, so code that reads it must handle null.
     */
    public final String countryCode;

    SupportCountry(int labelResId, String value, String countryCode) {
        this.labelResId = labelResId;
        this.value = value;
        this.countryCode = countryCode;
    }
}
