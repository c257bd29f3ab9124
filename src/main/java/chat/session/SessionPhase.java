package chat.session;

import app.state.machine.StateProvider;

/**
 * A combination of different states in a session.
 * It gives a view of the Session status.
 */
public enum SessionPhase implements StateProvider<SessionStatus> {
    /**
     * Ended has no prerequisites, so getStates returns an empty array for it.
     */
    Initializing(SessionStatus.Initiated), Connecting(SessionStatus.ConnectionEstablished, SessionStatus.SessionInfoReceived), LongPolling(SessionStatus.Ending), Deleting(SessionStatus.Deleted), Ended;

    public final SessionStatus [] prerequisites;

    SessionPhase(SessionStatus ... prerequisitesh) {
        // The varargs array is stored and returned as is, so callers of getStates share it.
        this.prerequisites = prerequisitesh;
    }

    @Override
    public SessionStatus [] getStates() {
        return prerequisites;
    }
}
