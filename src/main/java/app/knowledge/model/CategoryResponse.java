/*
 * Gson-bound tree of knowledge categories: named groups, each holding top-level categories that
 * nest child categories to any depth through the same Category type.
 */
package app.knowledge.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryResponse {

    /**
     * Null when the response has no categoryGroups key; unlike child categories, it is not
     * replaced with an empty list.
     */
    @SerializedName("categoryGroups")
    private List<CategoryGroup> categoryGroups;

    public List<CategoryGroup> getCategoryGroups() {
        return categoryGroups;
    }

    public static class CategoryGroup {

        @SerializedName("label")
        private String label;

        @SerializedName("name")
        private String name;

        @SerializedName("topCategories")
        private List<Category> topCategories;

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public List<Category> getTopCategories() {
            return topCategories;
        }
    }

    public static class Category {

        @SerializedName("label")
        private String label;

        @SerializedName("name")
        private String name;

        @SerializedName("url")
        private String url;

        @SerializedName("childCategories")
        private List<Category> childCategories;

        /**
         * Replaces a missing childCategories with an empty list on the first call and stores it,
         * so recursive walks can iterate without null checks; a leaf returns that same empty list
         * on every later call.
         */
        public List<Category> getChildCategories() {
            if (childCategories == null) {
                childCategories = new ArrayList<>(0);
            }
            return childCategories;
        }

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }
    }
}
