/*
 * EndSessionHandler starts at Unknown and switches to ChatNetworkFailure when the channel fails or
 * the server check fails.
 */
package app.chat.model;

/**
 * Why a chat session ended. EndedByClient makes the session tell the server; the next three end it
 * locally; the others delete it.
 */
public enum ChatEndEvent {
    Unknown,
    EndedByClient,
    EndedByAgent,
    NoAgentsAvailable,
    ChatNetworkFailure,
    ChatServiceError,
    ChatFailureServiceError
}
