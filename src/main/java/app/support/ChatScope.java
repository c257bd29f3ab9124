/*
 * Two chat scopes, each carrying a display label.
 */
package app.support;

public enum ChatScope {
    DEFAULT("Customer"),
    ALL("All");

    public String label;

    private ChatScope(String label) {
        this.label = label;
    }
}
