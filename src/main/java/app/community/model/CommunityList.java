/*
 * Reads a list of communities with a total count, each Community carrying only an id and a site
 * URL.
 */
package app.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CommunityList {
    @SerializedName("communities")
    private List<Community> communities;
    @SerializedName("total")
    private int total;

    public List<Community> getCommunities() {
        // Returns an empty list when "communities" is absent, otherwise a read-only view of the
        // parsed list.
        if (communities == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(communities);
    }

    public int getTotal() {
        return total;
    }

    /**
     * Only the "id" and "siteUrl" keys of each entry are bound; Gson skips any other keys by
     * default.
     */
    public class Community {
        @SerializedName("id")
        private String id;
        @SerializedName("siteUrl")
        private String siteUrl;

        public String getId() {
            return id;
        }

        public String getSiteUrl() {
            return siteUrl;
        }
    }
}
