/*
 * Single-method callback that signals some operation has completed.
 */
package app.capture;

public interface Callback {
    void onComplete();
}
