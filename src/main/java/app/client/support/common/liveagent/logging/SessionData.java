/*
 * Holds pending event strings in a copy-on-write list, so readers can iterate while others add.
 */
package app.client.support.common.liveagent.logging;

/**
 * The logging session of a live chat: the events that are waiting to be sent to the service.
 */
public class SessionData {
    public final java.util.List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();
}
