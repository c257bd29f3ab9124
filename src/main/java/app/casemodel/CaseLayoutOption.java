/*
 * Holds a label and value pair exposed through Option2's getters. toString returns the label, so
 * string rendering shows the label rather than the value.
 */
package app.casemodel;

import d.a.a.b.a.model.Option2;

public class CaseLayoutOption implements Option2 {
    public String label;

    public CaseLayoutOption(String label, String value) {
        this.label = label;
        this.value = value;
    }


    @Override
    public String getLabel() { return this.label; }


    public String value;

    @Override
    public String getValue() { return this.value; }

    @Override
    public String toString() {
        return this.label;
    }
}
