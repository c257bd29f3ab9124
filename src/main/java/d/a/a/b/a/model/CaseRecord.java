package d.a.a.b.a.model;

import java.util.Date;
import java.util.Map;

/**
 * Dates may be null when the matching event has not happened.
 */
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
    Map<String,String> getCustomFields();
}
