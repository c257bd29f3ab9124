/*
 * Value key made of id, type and date, implementing EmptyMarker, whose equals and hashCode treat
 * two keys as equal when all three fields match, nulls included.
 */
package app.casemodel;

import d.a.a.b.a.model.EmptyMarker;

import java.util.Date;

public class CaseKey implements EmptyMarker {


    public String id;
    public String type;
    public Date date;

    public CaseKey(String id, String type, Date date) {
        this.id = id;
        this.type = type;
        this.date = date;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CaseKey caseKey = (CaseKey) o;

        if (id != null ? !id.equals(caseKey.id) : caseKey.id != null) return false;
        if (type != null ? !type.equals(caseKey.type) : caseKey.type != null) return false;
        return date != null ? date.equals(caseKey.date) : caseKey.date == null;

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash, with each null field contributing 0, so a key with
        // all three fields null hashes to 0. Date is mutable, so changing date on a key already
        // stored in a hash-based collection changes its hash.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }
}
