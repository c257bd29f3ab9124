/*
 * Backed by a ConcurrentHashMap: registering a type again replaces its class, and a null type or
 * class throws NullPointerException.
 */
package app.chat.handlers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps each message type name that the service sends to the class its content is read into.
 */
public class MessageHandler {
    public final Map<String, Class<?>> types = new ConcurrentHashMap<>();

    public void register(String type, Class<?> eventClass) {
        types.put(type, eventClass);
    }
}
