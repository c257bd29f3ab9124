/*
 * Groups a named, labelled list of Field2 entries as a FieldSection. getFields returns the stored
 * list itself, so unlike CaseGroup.getFields a null list stays null and the caller can modify it.
 */
package app.casemodel;

import d.a.a.b.a.model.Field2;
import d.a.a.b.a.model.FieldSection;

import java.util.List;

public class CaseSection implements FieldSection {

    public String name;
    public String label;

    public List<Field2> attributes;

    public CaseSection(String name, String label, List<Field2> attributes) {
        this.name = name;
        this.label = label;
        this.attributes = attributes;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public List<? extends Field2> getFields() {
        return this.attributes;
    }

    @Override
    public String getName() {
        return name;
    }

}
