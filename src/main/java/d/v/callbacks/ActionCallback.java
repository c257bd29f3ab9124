/*
 * Callback with one method that takes no arguments and returns nothing, so a lambda can implement
 * it.
 */
package d.v.callbacks;

public interface ActionCallback {
    void run ();
}
