/*
 * Holds a record id, display name and label behind Reference. Constructor arguments come in the
 * order recordId, displayName, label. getUrl returns the label field, and getName returns
 * displayName.
 */
package app.casemodel;

import d.a.a.b.a.model.Reference;

public class FeedRecord implements Reference {
    public String label;

    public FeedRecord(String recordId, String displayName, String label) {
        this.label = label;
        this.recordId = recordId;
        this.displayName = displayName;
    }


    public String displayName;
    public String recordId;
    @Override
    public String getName() { return this.displayName; }


    @Override
    public String getId() { return this.recordId; }


    @Override
    public String getUrl() {
        return this.label;
    }
}
