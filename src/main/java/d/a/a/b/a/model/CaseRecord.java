/*
 * Gives a read-only view of a support case through its status flags, lifecycle dates, descriptive
 * strings and custom fields. Implementers supply the abstract getters. The default methods below
 * derive the remaining values from those getters or fall back to null or false. A record therefore
 * overrides only the values it actually stores.
 */
package d.a.a.b.a.model;

import java.util.Date;
import java.util.Map;

public interface CaseRecord {

    String getId();
    String getType();
    boolean isPending();
    boolean isClosed();
    boolean isEscalated();
    boolean isFlagged();
    boolean isPrivate();
    String getStatus();
    Date getDueDate();
    Date getOpenedDate();
    Date getClosedDate();
    Date getReopenedDate();
    Date getLastActivityDate();
    String getReference();
    String getResolution();
    String getRegion();
    String getCategory();
    String getAccount();
    String getContact();
    String getProduct();
    String getChannel();
    String getLocation();
    String getPriority();
    String getOwnerName();
    String getAssigneeName();
    String getDescription();
    String getOrigin();
    String getReason();
    String getSubject();
    String getSource();
    String getNotes();
    String getComment();
    /**
     * Custom fields come as a string-to-string map, kept apart from the fixed getters.
     */
    Map<String,String> getCustomFields();

    // The case table's columns (CaseRecordWriter); a record that holds no such value gives null or false.
    default boolean isDeleted() { return false; }
    /**
     * Defaults to the reference, so an implementation that overrides only getReference also
     * changes the case number.
     */
    default String getCaseNumber() { return getReference(); }
    default String getContactId() { return getContact(); }
    default String getAssetId() { return getProduct(); }
    /**
     * No abstract getter backs this id, so it stays null unless an implementation overrides it.
     */
    default String getFeedItemId() { return null; }
    default String getSourceId() { return getSource(); }
    default String getCommunityId() { return null; }
    default String getSuppliedName() { return null; }
    default String getSuppliedEmail() { return null; }
    default String getRecordTypeId() { return null; }
    /**
     * These dates reuse lifecycle getters: closed comes from getClosedDate, created from
     * getOpenedDate, and last modified from getLastActivityDate.
     */
    default Date getClosedOn() { return getClosedDate(); }
    default boolean hasCommentsUnreadByOwner() { return false; }
    default boolean hasSelfServiceComments() { return false; }
    default String getOwnerId() { return null; }
    default Date getCreatedOn() { return getOpenedDate(); }
    default String getCreatedBy() { return null; }
    default Date getLastModifiedOn() { return getLastActivityDate(); }
    default String getLastModifiedBy() { return null; }
    default Date getLastViewedOn() { return null; }
    default Date getLastReferencedOn() { return null; }
    default String getCreatorFullPhotoUrl() { return null; }
    default String getCreatorSmallPhotoUrl() { return null; }
    default String getCreatorName() { return null; }
}
