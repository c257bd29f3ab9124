package app.chat.api;

/**
 * Whether agents can take a chat now, with the message that came with the answer.
 */
public interface AgentAvailability {

    enum Status {
        Available,
        NoAgentsAvailable,
        Unknown
    }

    String getMessage();

    Status getStatus();
}
