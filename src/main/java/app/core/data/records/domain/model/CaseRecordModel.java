/*
 * Gathers everything the case screens show about one case: status flags, the dates of its life
 * cycle, many text fields, and a map of extra attributes. Status appears both as boolean flags and
 * as the getStatus text.
 */
package app.core.data.records.domain.model;

import java.util.Date;
import java.util.Map;

/**
 * A support case as the case screens read it.
 */
public interface CaseRecordModel {
    boolean isHiddenFlag();
    boolean isClosed();
    boolean isLocked();
    boolean isOpen();
    boolean isEscalated();
    Date getCreatedDate();
    Date getOpenedDate();
    Date getClosedDate();
    Date getPriorityDate();
    Date getModifiedDate();
    String getPriority();
    String getPriorityReason();
    String getChannelName();
    String getOwner();
    String getOrigin();
    String getDescription();
    String getId();
    String getStatus();
    String getType();
    String getSubtitle();
    String getTitle();
    String getCreator();
    String getClosedBy();
    String getReference();
    String getCategory();
    String getSource();
    String getContact();
    String getRecordType();
    String getName();
    String getResolution();
    String getCode();
    String getChannel();
    /**
     * Name-to-value pairs beyond the fixed getters.
     */
    Map<String, String> getAttributes();
}
