/*
 * Lists session states, each exposing a timeout through getTimeout. Only ConnectionEstablished
 * sets one (30_000); the rest keep the int default of 0.
 */
package chat.session;

import app.state.machine.TimeoutProvider;

/**
 * Different state of the Session.
 */
public enum SessionStatus implements TimeoutProvider {
    Initiated, SessionInfoReceived, ConnectionEstablished(30_000), Ending, Deleted;

    public int timeout;

    SessionStatus() {
    }

    @Override
    public Integer getTimeout() {
        // The int is boxed, so the result is never null.
        return timeout;
    }

    SessionStatus(int timeout) {
        this.timeout = timeout;
    }
}
