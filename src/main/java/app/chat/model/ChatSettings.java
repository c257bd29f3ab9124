/*
 * Five transfer states declared as bare names; TranscriptHolder keeps the latest one it is told
 * of.
 */
package app.chat.model;

/**
 * The status of a file transfer that the agent asked for.
 */
public enum ChatSettings {
    Requested,
    Sending,
    Completed,
    Cancelled,
    Failed
}
