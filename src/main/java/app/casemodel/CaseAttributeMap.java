/*
 * Wraps a string-to-string map as Attributes; getMap returns the same map instance it was given,
 * so changes made through either side are shared.
 */
package app.casemodel;

import d.a.a.b.a.model.Attributes;

import java.util.Map;

public class CaseAttributeMap implements Attributes {
    public Map<String, String> attributes;

    public CaseAttributeMap(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    @Override
    public Map<String, String> getMap() {
        return attributes;
    }
}
