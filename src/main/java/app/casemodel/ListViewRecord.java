/*
 * An immutable value: both strings are fixed by the constructor, and the class has no behaviour.
 */
package app.casemodel;

/**
 * A kept case list view: who it covers and its filter condition.
 */
public class ListViewRecord {
    public final String scope;
    public final String filterCondition;

    public ListViewRecord(String scope, String filterCondition) {
        this.scope = scope;
        this.filterCondition = filterCondition;
    }
}
