/*
 * Marks an object that can be told to reload its content.
 */
package app.listeners;

public interface Refreshable {
    public void refresh();
}
