/*
 * Plain data holder. CaseLayoutMapper copies its name and label to the section, each item's
 * required and readOnly flags to every field of that item, and each field's name, label, type and
 * length.
 */
package app.core.main.feature.casework.data.remote.responses;

import java.util.List;

/**
 * The layout answer of a case quick action: its name and label, and one item a field row.
 */
public class CaseLayoutFields {
    public String name;
    public String label;
    public List<LayoutItem> layoutItems;

    public static class LayoutItem {
        public String label;
        public boolean readOnly;
        public boolean required;
        public List<LayoutField> fields;
    }

    public static class LayoutField {
        public String name;
        public String label;
        public String type;
        public int length;
    }
}
