/*
 * Broadcaster of connection state: each notify call walks the listener set and calls every
 * ConnectionStateListener with the same arguments.
 */
package app.sdk.service.common.lib.connection;

import java.util.Set;

import app.client.ConnectionStateListener;
import app.client.state.ConnectionState;
import app.util.AppUtils;

/**
 * Tells the registered listeners of the connection's state changes and errors.
 */
public class Notifier {
    public final Set<ConnectionStateListener> listeners = AppUtils.newConcurrentSet();

    public void notifyStateChanged(ConnectionState previous, ConnectionState current) {
        // An exception from one listener leaves this loop, so the listeners after it miss that
        // notice.
        for (ConnectionStateListener l : listeners) {
            l.onStateChanged(previous, current);
        }
    }

    public void notifyError(Throwable reason) {
        for (ConnectionStateListener l : listeners) {
            l.onError(reason);
        }
    }
}
