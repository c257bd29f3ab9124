/*
 * Lists field types, each with a searchable flag and a string label. toString returns that label,
 * so fromLabel(type.toString()) gives the same type back.
 */
package d.a.a.b.a.model;

public enum FieldType {
    UNKNOWN(false, ""),
    TEXT(true, "string"),
    EMAIL(true, "email"),
    TEXT_AREA(true, "textarea"),
    PICK_LIST(false, "picklist")
    ;

    public final boolean searchable;
    public final String label;

    FieldType(boolean searchable, String label) {
        this.searchable = searchable;
        this.label = label;
    }

    /**
     * The match is linear and case-sensitive, so "Picklist" or null yields UNKNOWN, never null.
     */
    public static FieldType fromLabel(final String label) {
        for (final FieldType ft : FieldType.values()) {
            if (ft.label.equals(label)) {
                return ft;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return label;
    }
}
