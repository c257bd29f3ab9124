/*
 * Anything that can be told to dismiss through one no-argument call.
 */
package d.v.callbacks;

public interface Dismissable {
    void dismiss();
}
