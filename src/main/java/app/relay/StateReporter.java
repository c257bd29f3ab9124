/*
 * Sends chat status updates to every listener in the set. Once stop has been called, report does
 * nothing, and stop also empties the set. The shown code never clears the flag again.
 */
package app.relay;

import app.chat.StatusListener;
import app.chat.model.ChatStatus;
import app.util.AppUtils;

import java.util.Set;

/**
 * Reports the chat's status to its listeners until it is stopped; after stop no update goes out.
 */
public class StateReporter {
    public final Set<StatusListener> listeners = AppUtils.newConcurrentSet();
    public boolean stopped;

    public void report(ChatStatus status) {
        // The flag is checked before the loop, so nothing is sent after a stop even if listeners
        // were added again.
        if (stopped) {
            return;
        }
        for (StatusListener listener : listeners) {
            listener.onStatusChanged(status);
        }
    }

    public void stop() {
        stopped = true;
        listeners.clear();
    }
}
