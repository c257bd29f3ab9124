/*
 * Reads a set of list views, each with a developer name, id and label, together with a size count
 * from the JSON.
 */
package app.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class ListViewList {
    /**
     * Bound to the all-lowercase key "listviews", so the field can be renamed freely but the
     * annotation text must match the JSON exactly.
     */
    @SerializedName("listviews")
    private List<ListView2> listViews;
    /**
     * Copied from the JSON, not derived from the list, so it is not checked against
     * getListViews().size().
     */
    @SerializedName("size")
    private int size;

    public List<ListView2> getListViews() {
        // Returns an empty list for a missing key; otherwise a read-only view of the parsed list.
        if (listViews == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(listViews);
    }

    public int getSize() {
        return size;
    }

    public class ListView2 {
        @SerializedName("developerName")
        private String developerName;
        @SerializedName("id")
        private String id;
        @SerializedName("label")
        private String label;

        public String getDeveloperName() {
            return developerName;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
