/*
 * Represents one case in a case list as an Attachment, built either from explicit values or from a
 * CaseListRecordDto. The DTO constructor copies id, code, title and created date, derives a
 * CaseKey from the first participant, and uses that participant's date as the closed date when it
 * has one. The interface methods map onto the fields under different names, and equals and
 * hashCode cover all eight fields, comparing the key through its own equals.
 */
package app.casemodel;

import app.core.data.records.domain.cache.remote.response.CaseListRecordDto;
import app.core.data.records.domain.cache.remote.response.CaseParticipantsDto;
import d.a.a.b.a.model.Attachment;
import d.a.a.b.a.model.EmptyMarker;

import java.util.Date;

public class CaseListRecord implements Attachment {

    public String id;
    public String code;
    public String title;
    public Date createdDate;
    public EmptyMarker key;
    public Date closedDate;
    public boolean hidden;
    public boolean locked;

    public CaseListRecord(String id, String code, String title, Date createdDate, Date closedDate,
                          boolean hidden, boolean locked, EmptyMarker key){
        this.id = id;
        this.code = code;
        this.title = title;
        this.createdDate = createdDate;
        this.closedDate = closedDate;
        this.hidden = hidden;
        this.locked = locked;
        this.key = key;
    }

    /**
     * A null DTO is rejected up front; hidden and locked are never assigned in this constructor,
     * so records built from a DTO start with both false.
     */
    public CaseListRecord(CaseListRecordDto record) {
        if (record == null) {
            throw new IllegalArgumentException("CaseListResponse.CaseListRecord cannot be null");
        }
        this.id = record.getId();
        this.code = record.getCode();
        this.title = record.getTitle();
        this.createdDate = record.getCreatedDate();

        // The key is created only when a participants object exists and lists at least one item;
        // otherwise key stays null and closedDate falls back to the record's own closed date.
        if (record.getParticipants() != null && record.getParticipants().getItems().size() > 0) {
            CaseParticipantsDto.Participant info =
                    record.getParticipants().getItems().get(0);
            this.key = new CaseKey(info.getId(), info.getType(), info.getDate());
        }
        // The first participant's date, when present, takes precedence over the record's own date.
        if (this.key != null && ((CaseKey)this.key).date != null) {
            // The cast holds because this constructor assigns key nothing but a CaseKey.
            this.closedDate = ((CaseKey)this.key).date;
        } else {
            this.closedDate = record.getClosedDate();
        }
    }

    @Override
    public EmptyMarker getParent() {
        return key;
    }

    /**
     * setDeleted and isLocked both use the hidden field, while setHiddenFlag and isHidden use
     * locked; keep these pairings in mind when changing either flag.
     */
    @Override
    public void setDeleted(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public Date getCreated() {
        return createdDate;
    }

    @Override
    public boolean isLocked() {
        return hidden;
    }

    /**
     * Returns closedDate, which the DTO constructor may have taken from the first participant
     * rather than from the record.
     */
    @Override
    public Date getModified() {
        return closedDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CaseListRecord caseListRecord = (CaseListRecord) o;

        if (hidden != caseListRecord.hidden) return false;
        if (locked != caseListRecord.locked) return false;
        if (id != null ? !id.equals(caseListRecord.id) : caseListRecord.id != null) return false;
        if (code != null ? !code.equals(caseListRecord.code) : caseListRecord.code != null)
            return false;
        if (title != null ? !title.equals(caseListRecord.title) : caseListRecord.title != null)
            return false;
        if (createdDate != null ? !createdDate.equals(caseListRecord.createdDate) : caseListRecord.createdDate != null)
            return false;
        if (closedDate != null ? !closedDate.equals(caseListRecord.closedDate) : caseListRecord.closedDate != null)
            return false;
        return key != null ? key.equals(caseListRecord.key) : caseListRecord.key == null;

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (createdDate != null ? createdDate.hashCode() : 0);
        result = 31 * result + (closedDate != null ? closedDate.hashCode() : 0);
        result = 31 * result + (hidden ? 1 : 0);
        result = 31 * result + (locked ? 1 : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

    @Override
    public String getBody() {
        return title;
    }

    @Override
    public void setHiddenFlag(boolean parent) {
        this.locked = parent;
    }

    @Override
    public boolean isHidden() {
        return locked;
    }

    /**
     * getName returns id and getId returns code, so callers asking for the id receive the code
     * value.
     */
    @Override
    public String getName() {
        return id;
    }

    @Override
    public String getId() {
        return code;
    }
}
