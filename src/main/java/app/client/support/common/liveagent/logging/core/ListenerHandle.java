/*
 * An empty marker object; its nested factory hands out a new handle on every create call.
 */
package app.client.support.common.liveagent.logging.core;

/**
 * A listener registered with the logging service.
 */
public class ListenerHandle {

    public static class ListenerFactory {
        public ListenerHandle create() {
            return new ListenerHandle();
        }
    }
}
