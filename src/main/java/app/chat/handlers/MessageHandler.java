package app.chat.handlers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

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

    /**
     * Reads one message's content into the class registered for its type; null for a type that
     * is not registered.
     */
    public Object parse(String type, JsonElement message, Gson gson) {
        Class<?> eventClass = types.get(type);
        return eventClass == null ? null : gson.fromJson(message, eventClass);
    }
}
