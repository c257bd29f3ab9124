/*
 * Models an ownership event for a case: an Event whose actor is a CaseOwnerRef and whose timestamp
 * is the start date passed in. Three nested types describe the pieces involved: CaseOwnerRef, a
 * selectable label; CaseParticipantInfo, contact details as a SourceInfo; and CaseSummaryInfo, a
 * list-view description as a ListViewInfo. They match the shape of CaseGroup's nested types but
 * define no equals or hashCode, so instances compare by identity.
 */
package app.casemodel;

import d.a.a.b.a.model.Event;
import d.a.a.b.a.model.ListViewInfo;
import d.a.a.b.a.model.Selectable;
import app.core.data.records.domain.model.SourceInfo;

import java.util.Date;

public class CaseOwnership implements Event {

    public CaseOwnerRef actor;
    public Date timestamp;

    public CaseOwnership(
                         CaseSummaryInfo details,
                         CaseOwnerRef info,
                         Date probablyStart,
                         String name,
                         Date createdDate,
                         String reference,
                         String status,
                         String type,
                         String category) {
        // getActor returns this owner reference and getTimestamp returns probablyStart as stored,
        // with no copy of the Date.
        this.actor = info;
        this.timestamp = probablyStart;
    }

    @Override
    public Selectable getActor() {
        return actor;
    }

    @Override
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * A label with a selected flag; because there is no equals, two refs with the same label and
     * flag are still distinct in sets and maps.
     */
    public static class CaseOwnerRef implements Selectable {
        public String label;
        public boolean selected;

        public CaseOwnerRef(String label, boolean selected) {
            this.label = label;
            this.selected = selected;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }
    }



    /**
     * Holds name, role, company, address, email and phone for a participant; when it is the source
     * of a CaseGroup.CaseSummary, that summary's equality falls back to identity for this object.
     */
    public static class CaseParticipantInfo implements SourceInfo {

        public String name, role, company;
        public String address, email, phone;

        public CaseParticipantInfo(final String name, final String role,
                                   final String company, final String address,
                                   final String email, final String phone
        ) {
            this.name = name;
            this.role = role;
            this.company = company;
            this.address = address;
            this.email = email;
            this.phone = phone;
        }

        @Override
        public String getPhone() {
            return phone;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getRole() {
            return role;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public String getCompany() {
            return company;
        }
    }


    public static class CaseSummaryInfo implements ListViewInfo {

        public String id, url, owner, filter, columns;
        public boolean active, isPublic;

        public String title;
        public String type;
        public SourceInfo source;

        /**
         * Takes the same ten arguments in the same order as CaseGroup.CaseSummary, seven of them
         * Strings, so swapped String arguments still compile; unlike that class it has no value
         * equality.
         */
        public CaseSummaryInfo(String id, String filter, String columns, String owner, String title, String url,
                               SourceInfo source, String type, boolean active, boolean isPublic) {
            this.url = url;
            this.owner = owner;
            this.filter = filter;
            this.id = id;
            this.active = active;
            this.isPublic = isPublic;
            this.columns = columns;
            this.source = source;
            this.title = title;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public SourceInfo getSource() {
            return source;
        }

        public String getUrl() {
            return url;
        }

        public boolean isActive() {
            return active;
        }

        public boolean isPublic() {
            return isPublic;
        }

        public String getOwner() {
            return owner;
        }

        public String getFilter() {
            return filter;
        }

        @Override
        public String getColumns() {
            return columns;
        }

    }

}
