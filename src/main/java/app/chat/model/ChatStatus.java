package app.chat.model;

/**
 * The states of a chat session, in the order a session goes through them.
 */
public enum ChatStatus {
    Ready,
    Verification,
    Initializing,
    Connecting,
    InQueue,
    Connected,
    Ending,
    Disconnected
}
