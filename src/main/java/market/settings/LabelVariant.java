/*
 * Label variants, each with a fixed display name.
 */
package market.settings;

public enum LabelVariant {
    SHORT("Short"),
    VERSION_A("Version A"),
    VERSION_B("Version B");

    public final String label;

    LabelVariant(String label) {
        this.label = label;
    }
}
