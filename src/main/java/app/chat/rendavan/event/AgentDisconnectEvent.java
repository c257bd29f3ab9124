package app.chat.rendavan.event;

/**
 * The "AgentDisconnect" message: the agent lost the connection. It carries nothing.
 */
public class AgentDisconnectEvent {
}
