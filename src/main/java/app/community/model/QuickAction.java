/*
 * Describes an action layout: a label and name, target object details, and a grid of LayoutItem
 * rows, each item holding ActionField entries that may carry PickListOption choices. Data goes one
 * way, from Gson into the nested inner classes, and callers walk down through getLayoutItems(),
 * getFields() and getPickListOptions(). Each of these three list getters returns an empty list for
 * a missing key, so the walk needs no null checks on those lists.
 */
package app.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class QuickAction {

    @SerializedName("label")
    private String label;

    /**
     * Rows of items: the outer list holds rows and each inner list the items in one row, so
     * [[a,b],[c]] is two rows holding two items and one item.
     */
    @SerializedName("layoutItems")
    private List<List<LayoutItem>> layoutItems;

    @SerializedName("name")
    private String name;

    @SerializedName("targetParentField")
    private String targetParentField;

    @SerializedName("targetRecordTypeId")
    private String targetRecordTypeId;

    @SerializedName("targetSobjectType")
    private String targetSobjectType;

    @SerializedName("type")
    private String type;

    public String getLabel() {
        return label;
    }

    public List<List<LayoutItem>> getLayoutItems() {
        // Only the outer list is wrapped read-only; the inner row lists are the ones Gson built,
        // and a JSON null row comes back as null.
        if (layoutItems == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(layoutItems);
    }

    public String getName() {
        return name;
    }

    public class ActionField {

        @SerializedName("extraTypeInfo")
        private String extraTypeInfo;

        @SerializedName("label")
        private String label;

        /**
         * Stays 0 when "length" is absent, which reads the same as an explicit zero.
         */
        @SerializedName("length")
        private int length;

        @SerializedName("name")
        private String name;

        /**
         * The JSON key is the singular "pickListOption" while the getter is plural, so keep the
         * key spelling when editing.
         */
        @SerializedName("pickListOption")
        private List<PickListOption> pickListOption;

        @SerializedName("type")
        private String type;

        @SerializedName("value")
        private String value;

        public String getLabel() {
            return label;
        }

        public int getLength() {
            return length;
        }

        public String getName() {
            return name;
        }

        public List<PickListOption> getPickListOptions() {
            if (pickListOption == null) {
                return Collections.emptyList();
            }
            return Collections.unmodifiableList(pickListOption);
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    public class LayoutItem {

        @SerializedName("fields")
        private List<ActionField> fields;

        @SerializedName("label")
        private String label;

        /**
         * Both flags are false when their keys are absent.
         */
        @SerializedName("readOnly")
        private boolean readOnly;

        @SerializedName("required")
        private boolean required;

        public List<ActionField> getFields() {
            if (fields == null) {
                return Collections.emptyList();
            }
            return Collections.unmodifiableList(fields);
        }

        public boolean isReadOnly() {
            return readOnly;
        }

        public boolean isRequired() {
            return required;
        }
    }

    public class PickListOption {

        @SerializedName("label")
        private String label;

        @SerializedName("value")
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
