/*
 * Groups a title with a case record, attributes, one field section and one field group.
 */
package d.a.a.b.a.model;

public interface Layout2 {
    String getTitle();
    CaseRecord getRecord();
    Attributes getDetails();
    FieldSection getSection();
    FieldGroup getGroup();
}
