package app.chat.rendavan.event;

/**
 * The "AgentNotTyping" message: the agent stopped typing. It carries nothing.
 */
public class AgentNotTypingEvent {
}
