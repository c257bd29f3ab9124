/*
 * Holds a named, labelled group of items for a case as a FieldGroup, plus four nested value types
 * used to fill it: CaseNote items, CaseSummary list-view descriptions, CaseUserRef selectable
 * labels and CaseParticipant contact details. A CaseNote points at a Selectable and a
 * ListViewInfo, and a CaseSummary points at a SourceInfo, so these types nest inside one another.
 * Data is passed through constructors and exposed through getters; the summary, user reference and
 * participant classes also define value equality over all their fields.
 */
package app.casemodel;

import d.a.a.b.a.model.FieldGroup;
import d.a.a.b.a.model.Item;
import d.a.a.b.a.model.ListViewInfo;
import d.a.a.b.a.model.Selectable;
import app.core.data.records.domain.model.SourceInfo;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CaseGroup implements FieldGroup {
    public String kind;
    public String name;
    public String label;
    public List<Item> fields;

    public CaseGroup(String kind, String name, String label, List<Item> fields) {
        this.kind = kind;
        this.name = name;
        this.label = label;
        this.fields = fields;
    }

    @Override
    public String getKind() {
        return kind;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public List<? extends Item> getFields() {
        // A null list reads as an empty list; otherwise callers get a read-only view, so adding
        // through it throws UnsupportedOperationException, yet later changes made through the
        // fields reference still show through.
        return this.fields == null ? Collections.emptyList() : Collections.unmodifiableList(fields);
    }

    /**
     * One entry in a group: id, type and visibility strings, a label and name, creation and
     * modification dates, plus a selectable info and a list-view reference.
     */
    public static class CaseNote implements Item {

        public String id;
        public String type;
        public String visibility;
        public String label;
        public String name;
        public Date created;
        public Date modified;
        public Selectable info;
        public ListViewInfo listView;

        /**
         * Parameters arrive in a different order from the field declarations; with several
         * adjacent String parameters, swapped arguments compile without error, so match call sites
         * by position carefully.
         */
        public CaseNote(String id, String type, Selectable info, ListViewInfo listView,
                        String visibility, String label, String name, Date created, Date modified) {
            this.listView = listView;
            this.info = info;
            this.created = created;
            this.id = id;
            this.modified = modified;
            this.label = label;
            this.type = type;
            this.name = name;
            this.visibility = visibility;
        }

        public ListViewInfo getListView() {
            return listView;
        }

        public Selectable getInfo() {
            return info;
        }

        public Date getCreated() {
            return created;
        }

        public Date getModified() {
            return modified;
        }

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getVisibility() {
            return visibility;
        }
    }


    /**
     * Describes a list view of cases: id, URL, owner, filter, columns, title, type, a SourceInfo,
     * and active and public flags.
     */
    public static class CaseSummary implements ListViewInfo{

        public String id, url, owner, filter, columns;
        public boolean active, isPublic;

        public String title;
        public String type;
        public SourceInfo source;

        /**
         * The constructor takes id, filter, columns, owner, title, url, source, type, active,
         * isPublic in that order, which differs from the field declaration order; seven of the ten
         * parameters are Strings, so a swap is not caught by the compiler.
         */
        public CaseSummary(String id, String filter, String columns, String owner, String title, String url,
                           SourceInfo source, String type, boolean active, boolean isPublic){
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

        /**
         * Equality covers all ten fields; source is compared with its own equals, so two summaries
         * whose sources are CaseParticipant objects with matching fields are equal, while a
         * SourceInfo type without its own equals compares by identity.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CaseSummary that = (CaseSummary) o;
            return active == that.active
                    && isPublic == that.isPublic
                    && Objects.equals(url, that.url)
                    && Objects.equals(owner, that.owner)
                    && Objects.equals(filter, that.filter)
                    && Objects.equals(id, that.id)
                    && Objects.equals(columns, that.columns)
                    && Objects.equals(source, that.source)
                    && Objects.equals(title, that.title)
                    && Objects.equals(type, that.type);
        }

        @Override
        public int hashCode() {
            // Hashes the same ten fields that equals compares, so equal summaries share a hash;
            // since the fields are public, changing one on a summary already used as a HashSet
            // element or HashMap key changes its hash.
            return Objects.hash(url, owner, filter, id, active, isPublic, columns, source, title, type);
        }
    }



    /**
     * A label plus a selected flag implementing Selectable, with value equality on both.
     */
    public static class CaseUserRef implements Selectable{
        public boolean selected;
        public String label;

        public CaseUserRef(String label, boolean selected){
            this.selected = selected;
            this.label = label;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CaseUserRef caseUserRef = (CaseUserRef) o;
            // Two references are equal only when both the selected flag and the label match; a
            // null label equals another null label.
            return selected == caseUserRef.selected && Objects.equals(label, caseUserRef.label);
        }

        @Override
        public int hashCode() {
            return Objects.hash(selected, label);
        }
    }


    /**
     * Contact details for a participant, implementing SourceInfo so it can serve as a
     * CaseSummary's source.
     */
    public static class CaseParticipant implements SourceInfo{

        public String name, role, company;
        public String address, email, phone;

        public CaseParticipant(final String name, final String role, final String company,
        final String address, final String email, final String phone){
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

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CaseParticipant caseParticipant = (CaseParticipant) o;
            // All six strings are compared through Objects.equals, so null fields match null
            // fields; hashCode below hashes the same six.
            return Objects.equals(name, caseParticipant.name)
                    && Objects.equals(role, caseParticipant.role)
                    && Objects.equals(company, caseParticipant.company)
                    && Objects.equals(address, caseParticipant.address)
                    && Objects.equals(email, caseParticipant.email)
                    && Objects.equals(phone, caseParticipant.phone);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, role, company, address, email, phone);
        }
    }

}
