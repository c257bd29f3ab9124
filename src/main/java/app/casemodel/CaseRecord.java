/*
 * Carries the full set of case properties as a CaseRecordModel: identity and naming strings,
 * status and classification, channel and source details, open, closed, hidden, locked and
 * escalated flags, lifecycle dates and a map of extra attributes. Every value comes in through one
 * positional constructor and is read back through the interface getters, with no validation or
 * derivation between them.
 */
package app.casemodel;

import app.core.data.records.domain.model.CaseRecordModel;

import java.util.Date;
import java.util.Map;

public class CaseRecord implements CaseRecordModel {
    public String id;
    /**
     * open and closed are separate flags set independently by the constructor; nothing here keeps
     * them opposite, so read the one the caller actually set.
     */
    public boolean open;
    public String owner;
    public String recordType;
    public String name;
    public String creator;
    public String channelName;
    public String title;
    public String category;
    public String priority;
    public String type;
    public String code;
    public String status;
    public String channel;
    public String origin;
    public String subtitle;
    public String description;
    public boolean closed;
    public Date createdDate;
    public boolean hidden;
    public boolean locked;
    public boolean escalated;
    public String resolution;
    public Date openedDate;
    public String closedBy;
    public Date closedDate;
    public String contact;
    public Date priorityDate;
    public Date lastModifiedDate;
    public String reference;
    /**
     * source is a plain String here, unlike the SourceInfo objects held by the list-view types.
     */
    public String source;
    public String priorityReason;
    public Map<String, String> attributes;


    /**
     * Thirty-three positional parameters in field order; the long run of adjacent Strings from
     * owner through description means a swapped pair compiles and silently lands data in the wrong
     * field. Arguments are stored as given: nulls stay null, and the Dates and the attributes map
     * are kept by reference, so later changes to them by the caller show through.
     */
    public CaseRecord(String id,
                      boolean open,
                      String owner,
                      String recordType,
                      String name,
                      String creator,
                      String channelName,
                      String title,
                      String category,
                      String priority,
                      String type,
                      String code,
                      String status,
                      String channel,
                      String origin,
                      String subtitle,
                      String description,
                      boolean closed,
                      Date createdDate,
                      boolean hidden,
                      boolean locked,
                      boolean escalated,
                      String resolution,
                      Date openedDate,
                      String closedBy,
                      Date closedDate,
                      String contact,
                      Date priorityDate,
                      Date lastModifiedDate,
                      String reference,
                      String source,
                      String priorityReason,
                      Map<String, String> attributes) {
        this.id = id;
        this.open = open;
        this.owner = owner;
        this.recordType = recordType;
        this.name = name;
        this.creator = creator;
        this.channelName = channelName;
        this.title = title;
        this.category = category;
        this.priority = priority;
        this.type = type;
        this.code = code;
        this.status = status;
        this.channel = channel;
        this.origin = origin;
        this.subtitle = subtitle;
        this.description = description;
        this.closed = closed;
        this.createdDate = createdDate;
        this.hidden = hidden;
        this.locked = locked;
        this.escalated = escalated;
        this.resolution = resolution;
        this.openedDate = openedDate;
        this.closedBy = closedBy;
        this.closedDate = closedDate;
        this.contact = contact;
        this.priorityDate = priorityDate;
        this.lastModifiedDate = lastModifiedDate;
        this.reference = reference;
        this.source = source;
        this.priorityReason = priorityReason;
        this.attributes = attributes;
    }


    /**
     * Exposes the hidden field under the interface's isHiddenFlag name.
     */
    @Override
    public boolean isHiddenFlag() {
        return hidden;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * priority, priorityReason and priorityDate are stored independently, so any of them may be
     * null while the others are set.
     */
    @Override
    public String getPriority() {
        return priority;
    }


    @Override
    public String getPriorityReason() {
        return priorityReason;
    }


    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public Date getOpenedDate() {
        return openedDate;
    }

    /**
     * closedDate is independent of closed; a closed record may have a null closedDate, and an open
     * one may carry a date.
     */
    @Override
    public Date getClosedDate() {
        return closedDate;
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public String getOrigin() {
        return origin;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public String getCreator() {
        return creator;
    }

    @Override
    public String getClosedBy() {
        return closedBy;
    }

    @Override
    public String getReference() {
        return reference;
    }

    /**
     * Returns locked directly, unlike CaseListRecord, whose isLocked reads its hidden field.
     */
    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getContact() {
        return contact;
    }

    @Override
    public String getRecordType() {
        return recordType;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getResolution() {
        return resolution;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public Date getPriorityDate() {
        return priorityDate;
    }

    /**
     * Returns the caller's map itself, which is null when the constructor received null.
     */
    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public boolean isEscalated() {
        return escalated;
    }


    /**
     * Backed by lastModifiedDate; there is no separate modifiedDate field.
     */
    @Override
    public Date getModifiedDate() {
        return lastModifiedDate;
    }

}
