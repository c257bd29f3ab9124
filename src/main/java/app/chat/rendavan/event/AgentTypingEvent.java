package app.chat.rendavan.event;

/**
 * The "AgentTyping" message: the agent is typing. It carries nothing.
 */
public class AgentTypingEvent {
}
