/*
 * Gives read access to an attachment's id, name, body, flags, parent and timestamps, plus setters
 * for the hidden and deleted flags.
 */
package d.a.a.b.a.model;

import java.util.Date;

public interface Attachment {

    String getId();
    String getName();
    String getBody();
    boolean isLocked();
    boolean isHidden();
    void setHiddenFlag(boolean hiddenFlag);
    EmptyMarker getParent();
    Date getCreated();
    Date getModified();
    void setDeleted(boolean deleted);
}
