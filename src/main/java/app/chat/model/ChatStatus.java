/*
 * Declares only names, so each state carries nothing but its name and ordinal, and no state holds
 * data of its own.
 */
package app.chat.model;

/**
 * The states of a chat session, in the order a session goes through them; then the states that the
 * chat UI shows: the session being established, in chat, connecting to an agent, ended here.
 */
public enum ChatStatus {
    Ready,
    Verification,
    Initializing,
    Connecting,
    InQueue,
    Connected,
    Ending,
    Disconnected,
    EstablishingChatSession,
    InChat,
    ConnectingToAgent,
    LocalEnd
}
