/*
 * Can be reset through onReset and reports through isActive whether it is active.
 */
package d.v.callbacks;

public interface StateListener {
    void onReset ();
    boolean isActive ();
}
