/*
 * Models one page of a feed: the elements on the page plus URL strings for this page, the next
 * page and updates. The next-page URL is null when the key is absent or JSON null, and the class
 * holds no other marker for the end of the feed. Each FeedElement nests a UserSummary actor and a
 * RichText body, so reading an element's text takes two steps through these types.
 */
package app.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class FeedPage {
    @SerializedName("currentPageUrl")
    private String currentPageUrl;
    @SerializedName("elements")
    private List<FeedElement> elements;
    @SerializedName("nextPageUrl")
    private String nextPageUrl;
    @SerializedName("updatesUrl")
    private String updatesUrl;

    public String getCurrentPageUrl() {
        return currentPageUrl;
    }

    public List<FeedElement> getElements() {
        // A page without "elements" returns an empty list, so iterating needs no null check;
        // otherwise a read-only view of the parsed list.
        if (elements == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(elements);
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public String getUpdatesUrl() {
        return updatesUrl;
    }

    /**
     * Reading the text takes getBody().getText(), and getBody() is null when "body" is missing, as
     * is getActor() when "actor" is missing.
     */
    public class FeedElement {
        @SerializedName("actor")
        private UserSummary actor;
        @SerializedName("body")
        private RichText body;
        /**
         * Kept as the raw JSON string rather than a Date, as is modifiedDate, so any parsing or
         * ordering by time is left to the caller.
         */
        @SerializedName("createdDate")
        private String createdDate;
        @SerializedName("id")
        private String id;
        @SerializedName("modifiedDate")
        private String modifiedDate;
        @SerializedName("photoUrl")
        private String photoUrl;
        @SerializedName("type")
        private String type;
        @SerializedName("url")
        private String url;
        @SerializedName("visibility")
        private String visibility;

        public UserSummary getActor() {
            return actor;
        }

        public RichText getBody() {
            return body;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getId() {
            return id;
        }

        public String getModifiedDate() {
            return modifiedDate;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVisibility() {
            return visibility;
        }
    }
}
