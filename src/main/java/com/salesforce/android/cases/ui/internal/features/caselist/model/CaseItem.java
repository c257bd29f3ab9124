/*
 * An immutable case row whose identity and content are compared separately. equals and hashCode
 * use only the id, while sameContent compares subject, number and date. CaseListDiffCallback
 * relies on this split.
 */
package com.salesforce.android.cases.ui.internal.features.caselist.model;

import java.util.Date;

/**
 * One row of the case list. Two items are equal when they stand for the same case (same id), so
 * an updated item replaces the old one in the list.
 */
public class CaseItem {
    public final String id;
    public final String subject;
    public final String caseNumber;
    public final Date lastModified;

    public CaseItem(String id, String subject, String caseNumber, Date lastModified) {
        this.id = id;
        this.subject = subject;
        this.caseNumber = caseNumber;
        this.lastModified = lastModified;
    }

    public boolean sameContent(CaseItem other) {
        return equalOrNull(subject, other.subject) && equalOrNull(caseNumber, other.caseNumber)
                && equalOrNull(lastModified, other.lastModified);
    }

    /**
     * Null-safe equality: equalOrNull(null, null) is true and equalOrNull(null, "x") is false.
     */
    static boolean equalOrNull(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CaseItem && equalOrNull(id, ((CaseItem) o).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and every item with a null id
        // hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
