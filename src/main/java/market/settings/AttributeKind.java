/*
 * Three attribute kinds, each with a singular and plural display label.
 */
package market.settings;

public enum AttributeKind {
    WINE_STYLE("Style", "Styles"),
    REGION("Region", "Regions"),
    GRAPE("Grape", "Grapes");

    public final String singular;
    public final String plural;

    AttributeKind(String singular, String plural) {
        this.singular = singular;
        this.plural = plural;
    }
}
