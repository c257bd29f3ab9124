/*
 * Bundles a case's record, details attributes, field group and ownership section into one Layout2,
 * with the id serving as the title. It has no constructor, so every field stays null until a
 * caller assigns it, and each getter returns whatever was last set.
 */
package app.casemodel;

import d.a.a.b.a.model.Attributes;
import d.a.a.b.a.model.CaseRecord;
import d.a.a.b.a.model.FieldGroup;
import d.a.a.b.a.model.FieldSection;
import d.a.a.b.a.model.Layout2;

public class CaseDetailsResponse implements Layout2 {

    public String id;
    public FieldGroup group;
    public CaseRecord caseRecord;
    public FieldSection ownership;
    public Attributes attributeMap;

    @Override
    public CaseRecord getRecord() {
        return caseRecord;
    }


    @Override
    public Attributes getDetails() {
        return attributeMap;
    }

    @Override
    public FieldSection getSection() {
        return ownership;
    }


    @Override
    public FieldGroup getGroup() {
        return group;
    }

    @Override
    public String getTitle() {
        return id;
    }

}
