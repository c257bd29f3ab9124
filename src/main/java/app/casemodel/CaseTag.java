/*
 * Holds a tag id and its string values; getId exposes the id, and values is a public field read
 * directly.
 */
package app.casemodel;

import d.a.a.b.a.model.Identified;

import java.util.List;

public class CaseTag implements Identified {

    public String id;
    public List<String> values;

    public CaseTag(String id, boolean pinned, boolean userControlled, List<String> values) {
        this.id = id;
        this.values = values;
    }


    @Override
    public String getId() {
        return id;
    }
}
