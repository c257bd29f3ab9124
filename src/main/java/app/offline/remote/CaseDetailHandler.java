/*
 * Adapts the case detail answer to the CaseRecord interface without copying anything. The
 * anonymous record keeps a reference to the answer and reads from it each time a getter is called,
 * so later changes to the answer show through. Fields the answer does not carry are returned as
 * null, and the pending, flagged and private flags are always false.
 */
package app.offline.remote;

import java.util.Date;
import java.util.Map;

import app.community.model.CaseCustomFieldSet;
import app.future.function.ResultMapper;
import d.a.a.b.a.model.CaseRecord;

/**
 * Turns the case detail answer into a case record; what the answer doesn't hold is null.
 */
public class CaseDetailHandler implements ResultMapper<CaseCustomFieldSet, CaseRecord> {

    public final OfflineClient client;

    public CaseDetailHandler(OfflineClient client) {
        this.client = client;
    }

    @Override
    public CaseRecord apply(final CaseCustomFieldSet c) {
        // Several fields are renamed on the way through: the opened date is the created date, the
        // last activity is the last modified date, and the reference is the case number. The
        // contact is the contact id, the product is the asset id and the source is the source id.
        return new CaseRecord() {
            public String getId() { return c.getId(); }
            public String getType() { return c.getType(); }
            public boolean isPending() { return false; }
            public boolean isClosed() { return c.isClosed(); }
            public boolean isEscalated() { return c.isEscalated(); }
            public boolean isFlagged() { return false; }
            public boolean isPrivate() { return false; }
            public String getStatus() { return c.getStatus(); }
            public Date getDueDate() { return null; }
            public Date getOpenedDate() { return c.getCreatedDate(); }
            public Date getClosedDate() { return c.getClosedDate(); }
            public Date getReopenedDate() { return null; }
            public Date getLastActivityDate() { return c.getLastModifiedDate(); }
            public String getReference() { return c.getCaseNumber(); }
            public String getResolution() { return null; }
            public String getRegion() { return null; }
            public String getCategory() { return null; }
            public String getAccount() { return null; }
            public String getContact() { return c.getContactId(); }
            public String getProduct() { return c.getAssetId(); }
            public String getChannel() { return null; }
            public String getLocation() { return null; }
            public String getPriority() { return c.getPriority(); }
            public String getOwnerName() { return null; }
            public String getAssigneeName() { return null; }
            public String getDescription() { return c.getDescription(); }
            public String getOrigin() { return null; }
            public String getReason() { return c.getReason(); }
            public String getSubject() { return c.getSubject(); }
            public String getSource() { return c.getSourceId(); }
            public String getNotes() { return null; }
            public String getComment() { return null; }
            // This returns the answer's own map, so a caller that edits it edits the answer.
            public Map<String, String> getCustomFields() { return c.customFields; }
        };
    }
}
