/*
 * Describes a single case with its identifying fields, subject, created and modified Dates, and a
 * nested FeedCommentList read from the "Feeds" key, all exposed through getters only.
 */
package app.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CaseDetail {
    @SerializedName("Id")
    private String id;
    @SerializedName("CaseNumber")
    private String caseNumber;
    @SerializedName("Subject")
    private String subject;
    @SerializedName("CreatedDate")
    private Date createdDate;
    @SerializedName("LastModifiedDate")
    private Date lastModifiedDate;
    /**
     * A nested object rather than a list: getFeeds() returns null when "Feeds" is missing, so
     * check it before calling getRecords() on it.
     */
    @SerializedName("Feeds")
    private FeedCommentList feeds;

    public String getCaseNumber() {
        return caseNumber;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public FeedCommentList getFeeds() {
        return feeds;
    }

    public String getId() {
        return id;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getSubject() {
        return subject;
    }
}
