/*
 * A serializable form field with read-only, required and hidden flags, a type, name, label,
 * editable string value, an int length and its options.
 */
package d.a.a.b.a.model;

import java.io.Serializable;
import java.util.List;

public interface Field2 extends Serializable {
    boolean isReadOnly();
    boolean isRequired();
    boolean isHidden();
    void setHidden(boolean hidden);
    FieldType getType();

    String getName();
    String getLabel();
    String getValue();
    void setValue(String value);

    int getLength();
    List<? extends Option2> getOptions();
}
