/*
 * Holds one case record as Gson reads it from JSON, each field bound by @SerializedName to a
 * capitalised key such as "CaseNumber" or "IsClosed", and exposes the values through getters with
 * no setters, so an instance is not changed through these methods once parsed. Keys absent from
 * the JSON leave object fields null and boolean flags false, so a missing flag reads the same as a
 * false one. Creator name and photo URL strings sit beside the case fields in the same object.
 */
package app.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Map;

public class CaseCustomFieldSet {
    @SerializedName("LastModifiedById")
    private String lastModifiedById;
    @SerializedName("LastViewedDate")
    private Date lastViewedDate;
    @SerializedName("LastReferencedDate")
    private Date lastReferencedDate;
    @SerializedName("CreatorFullPhotoUrl")
    private String creatorFullPhotoUrl;
    @SerializedName("CreatorSmallPhotoUrl")
    private String creatorSmallPhotoUrl;
    @SerializedName("CreatorName")
    private String creatorName;
    public Map<String, String> customFields;
    @SerializedName("Id")
    private String id;
    @SerializedName("IsDeleted")
    private boolean deleted;
    @SerializedName("CaseNumber")
    private String caseNumber;
    @SerializedName("ContactId")
    private String contactId;
    @SerializedName("AssetId")
    private String assetId;
    @SerializedName("FeedItemId")
    private String feedItemId;
    @SerializedName("SourceId")
    private String sourceId;
    @SerializedName("CommunityId")
    private String communityId;
    @SerializedName("SuppliedName")
    private String suppliedName;
    @SerializedName("SuppliedEmail")
    private String suppliedEmail;
    @SerializedName("Type")
    private String type;
    @SerializedName("RecordTypeId")
    private String recordTypeId;
    @SerializedName("Status")
    private String status;
    @SerializedName("Reason")
    private String reason;
    @SerializedName("Subject")
    private String subject;
    @SerializedName("Priority")
    private String priority;
    @SerializedName("Description")
    private String description;
    @SerializedName("IsClosed")
    private boolean closed;
    /**
     * Gson turns the JSON text into a Date using whatever date format its instance is set up with,
     * and fails the parse if the text does not match that format.
     */
    @SerializedName("ClosedDate")
    private Date closedDate;
    @SerializedName("IsEscalated")
    private boolean escalated;
    /**
     * Bound to "HasCommentsUnreadByOwner" under a shorter Java name, so searching for the JSON key
     * will not find the accessor.
     */
    @SerializedName("HasCommentsUnreadByOwner")
    private boolean hasUnreadComments;
    @SerializedName("HasSelfServiceComments")
    private boolean hasSelfServiceComments;
    @SerializedName("OwnerId")
    private String ownerId;
    @SerializedName("CreatedDate")
    private Date createdDate;
    @SerializedName("CreatedById")
    private String createdById;
    @SerializedName("LastModifiedDate")
    private Date lastModifiedDate;

    public String getType() { return type; }

    /**
     * Named without a "get" or "is" prefix, unlike the other boolean accessors; returns false when
     * the key was absent.
     */
    public boolean hasUnreadComments() { return hasUnreadComments; }

    public boolean hasSelfServiceComments() { return hasSelfServiceComments; }

    public boolean isClosed() { return closed; }

    public boolean isDeleted() { return deleted; }

    public boolean isEscalated() { return escalated; }

    public String getAssetId() { return assetId; }

    public String getCaseNumber() { return caseNumber; }

    public Date getClosedDate() { return closedDate; }

    public String getCommunityId() { return communityId; }

    public String getContactId() { return contactId; }

    public String getCreatedById() { return createdById; }

    public Date getCreatedDate() { return createdDate; }

    public String getCreatorFullPhotoUrl() { return creatorFullPhotoUrl; }

    public String getCreatorName() { return creatorName; }

    public String getCreatorSmallPhotoUrl() { return creatorSmallPhotoUrl; }

    public String getDescription() { return description; }

    public String getFeedItemId() { return feedItemId; }

    public String getId() { return id; }

    public String getLastModifiedById() { return lastModifiedById; }

    public Date getLastModifiedDate() { return lastModifiedDate; }

    public Date getLastReferencedDate() { return lastReferencedDate; }

    public Date getLastViewedDate() { return lastViewedDate; }

    public String getOwnerId() { return ownerId; }

    public String getPriority() { return priority; }

    public String getReason() { return reason; }

    public String getRecordTypeId() { return recordTypeId; }

    public String getSourceId() { return sourceId; }

    public String getStatus() { return status; }

    public String getSubject() { return subject; }

    public String getSuppliedEmail() { return suppliedEmail; }

    public String getSuppliedName() { return suppliedName; }
}
