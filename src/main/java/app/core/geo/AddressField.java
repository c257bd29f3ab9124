/*
 * Maps each shop country to its lower-case two-letter code; fromCountryCode searches the constants
 * in declaration order for the matching code.
 */
package app.core.geo;

/**
 * The shop countries that address and market rules tell apart, each with its two-letter country
 * code in lower case, as ApiClient.getCountryCode() gives it.
 */
public enum AddressField {
    AUSTRALIA("au"),
    BRAZIL("br"),
    SWITZERLAND("ch"),
    GERMANY("de"),
    DENMARK("dk"),
    SPAIN("es"),
    FRANCE("fr"),
    GREAT_BRITAIN("gb"),
    HONG_KONG("hk"),
    IRELAND("ie"),
    ITALY("it"),
    NETHERLANDS("nl"),
    SWEDEN("se"),
    SINGAPORE("sg"),
    UNITED_STATES("us");

    private final String code;

    AddressField(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The country of a code in either case; an unknown or missing code throws IllegalArgumentException. */
    public static AddressField fromCountryCode(String countryCode) {
        for (AddressField country : values()) {
            // Case doesn't matter: "GB" and "gb" both give GREAT_BRITAIN. A null code matches
            // nothing, since equalsIgnoreCase returns false for null.
            if (country.code.equalsIgnoreCase(countryCode)) {
                return country;
            }
        }
        // Also reached for null, so callers must handle this exception for any code outside these
        // fifteen.
        throw new IllegalArgumentException("Unknown country code: " + countryCode);
    }
}
