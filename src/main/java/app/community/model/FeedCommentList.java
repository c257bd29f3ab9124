/*
 * Holds the records of a case feed, each FeedComment giving a body, a creator id and a
 * last-modified Date.
 */
package app.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FeedCommentList {
    @SerializedName("records")
    private List<FeedComment> records;

    public List<FeedComment> getRecords() {
        // Missing "records" gives an empty list; otherwise the caller gets a read-only view of the
        // parsed list.
        if (records == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(records);
    }

    /**
     * Three keys are read per record, and LastModifiedDate is parsed into a Date, unlike FeedPage,
     * whose element dates stay strings.
     */
    public class FeedComment {
        @SerializedName("Body")
        private String body;
        @SerializedName("CreatedById")
        private String createdById;
        @SerializedName("LastModifiedDate")
        private Date lastModifiedDate;

        public String getBody() {
            return body;
        }

        public String getCreatedById() {
            return createdById;
        }

        public Date getLastModifiedDate() {
            return lastModifiedDate;
        }
    }
}
