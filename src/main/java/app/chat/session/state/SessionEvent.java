/*
 * Lists the session events, where SessionCreated and EnteredChatQueue carry a timeout of 10,000
 * and the rest leave value null, so getTimeout returns null for them.
 */
package app.chat.session.state;

import app.state.machine.TimeoutProvider;

public enum SessionEvent implements TimeoutProvider {
    ServerSwitchChecked,
    SessionInitialized,
    SessionCreated(10_000),
    EnteredChatQueue(10_000),
    AgentJoined,
    ChatEnding,
    SessionDeleted;

    public Integer value;

    SessionEvent(int timeout) {
        this.value = timeout;
    }

    SessionEvent() {
    }

    @Override
    public Integer getTimeout() {
        return value;
    }
}
