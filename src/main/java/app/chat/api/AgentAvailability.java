/*
 * A read-only answer. Routing on Status relies on declaration order, so reordering the constants
 * changes which one counts as Available.
 */
package app.chat.api;

/**
 * Whether agents can take a chat now, with the message that came with the answer.
 */
public interface AgentAvailability {

    // OrderStatusCallback routes by ordinal: 1 (Available) opens the chat.
    enum Status {
        NoAgentsAvailable,
        Available,
        Unknown
    }

    String getMessage();

    Status getStatus();
}
