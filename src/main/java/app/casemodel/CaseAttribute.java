/*
 * Describes one form field of a case as a Field2: its name, label, current value, required,
 * read-only and hidden flags, a FieldType, a maximum length and a list of choices. Values come in
 * through the constructor and are read back through the interface getters; the interface methods
 * that change state here are setHidden and setValue.
 */
package app.casemodel;

import d.a.a.b.a.model.Field2;
import d.a.a.b.a.model.FieldType;
import d.a.a.b.a.model.Option2;

import java.util.Collections;
import java.util.List;

public class CaseAttribute implements Field2 {


    public String name;
    public String value;
    public boolean required, readOnly;

    public boolean hidden;
    public FieldType type;
    public int length;
    public String hiddenValue;
    public List<Option2> options;


    public CaseAttribute(String name, String label, boolean required,
                         boolean readOnly, boolean hidden, FieldType fieldType,
                         int maxLength, String value, List<Option2> options) {
        this.name = name;
        // The label argument is stored in the field named value and the value argument in
        // hiddenValue; getLabel and getValue read them back in that pairing, and setValue changes
        // hiddenValue, never the label.
        this.value = label;
        this.required = required;
        this.readOnly = readOnly;
        this.hidden = hidden;
        this.type = fieldType;
        this.length = maxLength;
        this.hiddenValue = value;
        this.options = options;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    @Override
    public List<? extends Option2> getOptions() {
        // A null options list reads as an empty immutable list, so callers can iterate without a
        // null check.
        return options == null ? Collections.emptyList() : options;
    }

    @Override
    public void setValue(String value) {
        this.hiddenValue = value;
    }

    @Override
    public String getLabel() {
        return value;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public FieldType getType() {
        return type;
    }

    @Override
    public String getValue() {
        return hiddenValue;
    }
}
