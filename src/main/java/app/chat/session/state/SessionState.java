/*
 * Lists the session states, each bound to the events passed to its constructor. Ready and Ended
 * pass none and get an empty array, while each state between them holds exactly one event, in the
 * same order as SessionEvent.
 */
package app.chat.session.state;

import app.state.machine.StateProvider;

public enum SessionState implements StateProvider<SessionEvent> {
    Ready,
    Verification((SessionEvent.ServerSwitchChecked)),
    Initializing((SessionEvent.SessionInitialized)),
    CreatingSession((SessionEvent.SessionCreated)),
    RequestingChat((SessionEvent.EnteredChatQueue)),
    InQueue((SessionEvent.AgentJoined)),
    Chatting((SessionEvent.ChatEnding)),
    EndingSession((SessionEvent.SessionDeleted)),
    Ended;


    /**
     * A state given no arguments gets a zero-length array from the varargs call, never null.
     */
    public final SessionEvent[] events;

    SessionState(SessionEvent... events) {
        this.events = events;
    }

    @Override
    public SessionEvent[] getStates() {
        return events;
    }
}
