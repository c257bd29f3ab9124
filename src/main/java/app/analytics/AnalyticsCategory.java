/*
 * Fixed set of event categories, each carrying a display label that toString returns in place of
 * the constant name.
 */
package app.analytics;

/**
 * Categories of the events logged through CoreApplication.logEventWithParams and logEventWithArgs.
 */
public enum AnalyticsCategory {
    REGISTRATION("Registration"),
    REFERRAL_SHARE("Referral Share"),
    WINE_CLUB_SIGN_UP("Wine Club Sign Up"),
    PURCHASE("Purchase"),
    FIRST_SCAN("First Scan"),
    FIRST_PURCHASE("First Purchase"),
    CONTENT_VIEW("Content View");

    public final String label;

    AnalyticsCategory(String label) {
        this.label = label;
    }

    /**
     * Returning the label means concatenation and String.valueOf give "First Scan" rather than
     * FIRST_SCAN.
     */
    @Override
    public String toString() {
        return label;
    }
}
