/*
 * Pair of no-argument callbacks, one for disconnection and one for connection.
 */
package d.v.callbacks;

public interface ConnectionListener {
    void onDisconnected ();
    void onConnected ();
}
