/*
 * Pairs an id with a name as an Identifiable; getPath returns the name field as given, not a
 * computed path.
 */
package app.casemodel;

import d.a.a.b.a.model.Identifiable;

public class CaseIdentifier implements Identifiable {
    public String id;
    public String name;

    public CaseIdentifier(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getPath() {
        return this.name;
    }
}
